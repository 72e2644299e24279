// Stands in for the game center service, which keeps the games' downloaded pages; there is no
// game center here, so it keeps nothing and has no cache to clear.
package com.tencent.mtt.external.wegame;

import com.tencent.mtt.external.wegame.facade.IWeGameService;

public class WeGameService implements IWeGameService {

    @Override
    public void clearCache() {
    }
}
