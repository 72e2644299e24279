// Stand-in for the animation player library (Lottie, in the app's own package): a composition's
// size, frames and pictures are read from its json; the player shows its first picture for the
// animation's length instead of drawing its vector layers.
package com.tencent.mtt.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
