// Stand-in for the animation player library (Lottie): plays an animation for its length (looped
// or once, telling its listeners) and shows the animation's first picture while it plays.
package com.tencent.mtt.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private LottieComposition composition;
    private ImageAssetDelegate imageAssetDelegate;
    private String imageAssetsFolder;
    private boolean playWhenLoaded = false;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public void loop(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        imageAssetDelegate = delegate;
    }

    public void setImageAssetsFolder(String folder) {
        imageAssetsFolder = folder;
    }

    /**
     * Reads the animation from the app's assets; without it the view stays empty.
     */
    public void setAnimation(String assetName) {
        try {
            LottieComposition read = LottieComposition.read(getContext().getAssets().open(assetName));
            if (read != null) {
                setComposition(read);
            }
        } catch (IOException ignored) {
        }
    }

    public void setComposition(LottieComposition composition) {
        this.composition = composition;
        animator.setDuration(composition.getDuration());
        if (!composition.images.isEmpty()) {
            setImageBitmap(fetchBitmap(composition.images.get(0)));
        }
        if (playWhenLoaded) {
            playWhenLoaded = false;
            animator.start();
        }
    }

    private Bitmap fetchBitmap(LottieImageAsset asset) {
        if (imageAssetDelegate != null) {
            return imageAssetDelegate.fetchBitmap(asset);
        }
        if (imageAssetsFolder == null) {
            return null;
        }
        try {
            InputStream in = getContext().getAssets().open(imageAssetsFolder + "/" + asset.getFileName());
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Plays now, or as soon as an animation is set.
     */
    public void playAnimation() {
        if (composition == null) {
            playWhenLoaded = true;
            return;
        }
        animator.start();
    }

    public void cancelAnimation() {
        playWhenLoaded = false;
        animator.cancel();
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }
}
