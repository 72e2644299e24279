/*
 * Declares an extension contract, tagged with @Extension, whose implementations return a list of
 * WUPRequest objects for boot.
 */
package com.tencent.mtt.base.wup.facade;

import com.tencent.common.manifest.annotation.Extension;
import com.tencent.mtt.base.wup.WUPRequest;

import java.util.List;

@Extension
public interface IBootWupBusinessReqExtension {
    public List<WUPRequest> provideBootBusinessReq();
}
