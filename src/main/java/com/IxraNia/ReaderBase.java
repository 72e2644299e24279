/*
 * Base for the document readers: declares the lifecycle hooks each reader implements, supplies
 * no-op defaults for optional ones, and adds two pieces of state. A static alive flag is shared by
 * every reader, and checkAlive turns a false flag into a ServiceException. A per-instance
 * reference count lets several users share one reader, and destroy is called when the last one
 * releases it.
 */
package com.IxraNia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaviza.sheet.ErrorCodes;
import com.quaviza.sheet.ServiceException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ReaderBase {
    /**
     * Static, so setAlive on any instance changes the flag for every reader.
     */
    public static AtomicBoolean alive =new AtomicBoolean(true);
    private final AtomicInteger refCount=new AtomicInteger(0);

    public boolean isTopLevel(){
        return false;
    }
    public void setAlive(boolean val){
        alive.set(val);
    }
    /**
     * Throws ServiceException with CODE_90001 through throwUnchecked, so callers don't have to
     * declare it.
     */
    public static void checkAlive() {
        if (!alive.get()) {
            throwUnchecked(new ServiceException(ErrorCodes.CODE_90001,""));
        }
    }
    // Takes a kept view out of its old parent, so a second onCreateView can add it again
    protected static void detachFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void throwUnchecked(Throwable error) throws T {
        throw (T) error;
    }
    public abstract void onCreateView(FrameLayout parentLayout);
    public abstract void handleMessage(int cmdId, Object param1, Object param2);
    public abstract void loadDocument();
    public abstract void destroy();
    public abstract void onRelease();

    /**
     * Each acquire should be matched by exactly one release.
     */
    public int acquire(){
        return refCount.incrementAndGet();
    }
    /**
     * destroy runs only when the count reaches exactly 0. A release without a matching acquire
     * pushes the count below 0, and destroy is not called.
     */
    public int release(){
        int ref=refCount.decrementAndGet();
        if(ref==0){
            destroy();
        }
        return ref;
    }
	public void applyPageStyle(String backgroundColor, int navigationBarColor, int titleTextColor, boolean darkMode){
		//nop
	}
	public void onPause() {
		//nop
	}
	public boolean isDocumentTop(){
		return false;
	}
	public boolean isModified(){
		return false;
	}

}
