/*
 * Stops the given SlideView's scroller when run, if it exists and is still animating, so a running
 * fling ends where it is.
 */
package com.quaviza.drawing3;

/**
 * Posted by SlideView 100 ms after touch down to stop a fling in progress.
 */
class ScrollStopRunnable
  implements Runnable
{
  final SlideView view;

  ScrollStopRunnable(SlideView view)
  {
    this.view = view;
  }

  public void run() {
    // The scroller is null after finish.
    if((this.view.scroller != null) && (!this.view.scroller.isFinished()))
      this.view.scroller.abortAnimation();
  }
}
