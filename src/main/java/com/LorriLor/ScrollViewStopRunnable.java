/*
 * view.scroller is read when the runnable runs, not when it is posted, so it stops whichever
 * scroller the view holds at that moment.
 */
package com.LorriLor;

/**
 * When posted, stops a running scroller animation of the scrolling view. Does nothing if the
 * scroller is null or already finished.
 */
class ScrollViewStopRunnable implements Runnable {

    final PPTScrollView view;

    ScrollViewStopRunnable(PPTScrollView view) {
        this.view = view;
    }

    public void run() {
        if(view.scroller != null && !view.scroller.isFinished()) {
            view.scroller.abortAnimation();
        }
    }
}
