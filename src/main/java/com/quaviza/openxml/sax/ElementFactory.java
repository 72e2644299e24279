/*
 * Base factory whose create method returns no Page for any node type or manager.
 */
package com.quaviza.openxml.sax;

import com.quaviza.ooxml.slidemgr.SlideMgr;
import com.quaviza.render.Page;

public abstract class ElementFactory {

    public Page create(int nodeType, SlideMgr mgr) {
        return null;
    }

}
