// Stand-in for the animation player library (Lottie): one picture that an animation's json names.
package com.tencent.mtt.lottie;

public class LottieImageAsset {
    private final String id;
    private final String fileName;

    LottieImageAsset(String id, String fileName) {
        this.id = id;
        this.fileName = fileName;
    }

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }
}
