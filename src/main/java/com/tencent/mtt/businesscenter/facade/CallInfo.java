/*
 * A plain mutable holder for one call: a tab, window parameters, a one-byte origin code, a URL and
 * a background flag.
 */
package com.tencent.mtt.businesscenter.facade;

import com.tencent.mtt.browser.window.FunctionWindowParams;
import com.tencent.mtt.browser.window.TabItem;

public class CallInfo {

    public TabItem tab;
    
    public FunctionWindowParams window;
    
    public byte fromWhere;
    
    public String url;
    
    public boolean isBackground;
}
