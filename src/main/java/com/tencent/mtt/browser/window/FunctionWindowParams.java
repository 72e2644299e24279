/*
 * A mutable bag of open options that load() hands as a whole to the framework delegate. The fields
 * are public, so callers may also write them directly; the setters only assign and check nothing.
 * Some setters write the same field (setExtra, setBundle and setExtras; setAnimated and
 * setNeedAnimation; setOpenNewWindow and setNewWindow), and open() is load(). Every default is the
 * Java zero value except requestCode, which is -1, and addToRecent, which is true.
 */
package com.tencent.mtt.browser.window;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mtt.browser.window.templayer.TempLayer;
import com.tencent.mtt.businesscenter.facade.IFrameworkDelegate;
import com.tencent.mtt.qbcontext.core.QBContext;

/**
 * What to open and how: the url (a "function/..." window, a qb:// page or a web address), the
 * extras handed to the page, and the window and animation options. Every setter returns this
 * so that calls chain.
 */
public class FunctionWindowParams {

    /**
     * Nothing here checks it for null or form.
     */
    public String url;
    /**
     * Null until set; getBundle returns this same reference, not a copy.
     */
    public Bundle extras;
    public int openType;
    public int windowType;
    public int loadType;
    public int type;
    public int openMode;
    public int flags;
    /**
     * Starts at -1 rather than 0, so an unset code differs from a code set to 0.
     */
    public int requestCode = -1;
    public int animation;
    public int statFrom;
    public byte fromWhere;
    public byte from;
    public byte source;
    public byte mode;
    public boolean needAnimation;
    public boolean newWindow;
    public boolean forceOpen;
    public boolean singleTop;
    public boolean entry;
    public boolean fromJump;
    public boolean loadFlag;
    public boolean flag;
    /**
     * On by default; only setAddToRecent(false) or a direct write turns it off.
     */
    public boolean addToRecent = true;
    public int pageType;
    public Class<? extends Activity> activityClass;

    /**
     * Set only by the two-argument constructor or by a direct write; the one-argument constructor
     * leaves it null.
     */
    public TempLayer tempLayer;

    /**
     * Every other option keeps its default.
     */
    public FunctionWindowParams(String url) {
        this.url = url;
    }

    /**
     * The url opens in the given layer, which says what its page shares.
     */
    public FunctionWindowParams(TempLayer tempLayer, String url) {
        this.url = url;
        this.tempLayer = tempLayer;
    }

    public Bundle getBundle() {
        return extras;
    }

    public FunctionWindowParams setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Writes the same field as setExtras and setBundle, so the last call of any of the three wins.
     */
    public FunctionWindowParams setExtra(Bundle extras) {
        return setExtras(extras);
    }

    public FunctionWindowParams setBundle(Bundle extras) {
        return setExtras(extras);
    }

    public FunctionWindowParams setOpenType(int openType) {
        this.openType = openType;
        return this;
    }

    public FunctionWindowParams setWindowType(int windowType) {
        this.windowType = windowType;
        return this;
    }

    public FunctionWindowParams setLoadType(int loadType) {
        this.loadType = loadType;
        return this;
    }

    public FunctionWindowParams setType(int type) {
        this.type = type;
        return this;
    }

    public FunctionWindowParams setOpenMode(int openMode) {
        this.openMode = openMode;
        return this;
    }

    public FunctionWindowParams setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public FunctionWindowParams setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public FunctionWindowParams setAnimation(int animation) {
        this.animation = animation;
        return this;
    }

    public FunctionWindowParams setStatFrom(int statFrom) {
        this.statFrom = statFrom;
        return this;
    }

    public FunctionWindowParams setFromWhere(byte fromWhere) {
        this.fromWhere = fromWhere;
        return this;
    }

    public FunctionWindowParams setFrom(byte from) {
        this.from = from;
        return this;
    }

    public FunctionWindowParams setSource(byte source) {
        this.source = source;
        return this;
    }

    public FunctionWindowParams setMode(byte mode) {
        this.mode = mode;
        return this;
    }

    public FunctionWindowParams setNeedAnimation(boolean needAnimation) {
        this.needAnimation = needAnimation;
        return this;
    }

    /**
     * Alias of setNeedAnimation; both write needAnimation.
     */
    public FunctionWindowParams setAnimated(boolean animated) {
        return setNeedAnimation(animated);
    }

    public FunctionWindowParams setNewWindow(boolean newWindow) {
        this.newWindow = newWindow;
        return this;
    }

    /**
     * Alias of setNewWindow; both write newWindow.
     */
    public FunctionWindowParams setOpenNewWindow(boolean newWindow) {
        return setNewWindow(newWindow);
    }

    public FunctionWindowParams setForceOpen(boolean forceOpen) {
        this.forceOpen = forceOpen;
        return this;
    }

    public FunctionWindowParams setSingleTop(boolean singleTop) {
        this.singleTop = singleTop;
        return this;
    }

    public FunctionWindowParams setEntry(boolean entry) {
        this.entry = entry;
        return this;
    }

    public FunctionWindowParams setFromJump(boolean fromJump) {
        this.fromJump = fromJump;
        return this;
    }

    public FunctionWindowParams setLoadFlag(boolean loadFlag) {
        this.loadFlag = loadFlag;
        return this;
    }

    public FunctionWindowParams setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * False keeps the window's activity out of the recent tasks list.
     */
    public FunctionWindowParams setAddToRecent(boolean addToRecent) {
        this.addToRecent = addToRecent;
        return this;
    }

    public FunctionWindowParams setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }

    public FunctionWindowParams setActivityClass(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
        return this;
    }

    /**
     * Hands these params to the framework, which opens the url as they say.
     */
    public void load() {
        // The delegate is looked up from QBContext at every call rather than held, and it receives
        // this object itself.
        QBContext.getInstance().getService(IFrameworkDelegate.class).doLoad(this);
    }

    public void open() {
        // Same as load().
        load();
    }
}
