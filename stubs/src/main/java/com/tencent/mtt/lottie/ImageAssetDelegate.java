// Stand-in for the animation player library (Lottie): how the player gets a picture of an
// animation from elsewhere than the app's assets.
package com.tencent.mtt.lottie;

import android.graphics.Bitmap;

public interface ImageAssetDelegate {
    Bitmap fetchBitmap(LottieImageAsset asset);
}
