/*
 * Plain data for one splash, filled elsewhere and read by SplashController, SplashBaseView and
 * SplashWaitController; it has no behavior of its own.
 */
package com.tencent.mtt.boot.browser.splash;

import MTT.AdsSplashInfo;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One splash to show: its kind (type), where it came from, the pictures or video, where a click
 * leads and how long it stays.
 */
public class SplashConfig {
    /**
     * SplashController treats 4 as the version splash, 7 as the snapshot and 11 as the commercial
     * splash.
     */
    public byte type;
    public int source;
    /**
     * 0 marks a splash the boot shows, which SplashBaseView runs in splash mode.
     */
    public int showFrom;
    public int id;
    public int splashId;
    public byte splashType;
    public int businessType;
    public int logoType;
    public int freqControl;
    public int displayMode;
    public boolean isStatic;
    public boolean inBrowser;

    public Bitmap bitmap;
    public Bitmap backgroundBitmap;
    public Bitmap fallbackBitmap;
    public Bitmap extraBitmap;
    public Bitmap markImage;
    public Bitmap extraImage;
    public Bitmap footerImage;
    public String markText;
    public int offsetX;
    public int offsetY;
    /**
     * Defaults to 1 so that a config without a scale draws its picture at natural size.
     */
    public float scale = 1.0f;

    public String imageUrl;
    public String videoUrl;
    public String videoPath;
    public String extraImageUrl;
    public String linkUrl;
    public String extra;
    public String resKey;
    public String skipButtonText;

    public int showSeconds;
    public long showDuration;
    /**
     * getMaxDisplayMillis checks durationMs first, then showDuration, then showSeconds; a value of
     * zero or less falls through to the next.
     */
    public long durationMs;

    public ArrayList<SplashButton> buttons;
    public AdsSplashInfo splashInfo;
    public SplashWaitController waitController;
}
