/*
 * Package-private holder for one add callback, one delete callback and one view-favorites
 * listener.
 */
package com.tencent.mtt.favnew.inhost;

import com.tencent.mtt.external.favnew.facade.IFavService;

class FavServiceHolder {
    IFavService.AddFavCallback primaryService;
    IFavService.DelFavCallback secondaryService;
    IFavService.ViewFavListener tertiaryService;
}
