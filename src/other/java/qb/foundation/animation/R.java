package qb.foundation.animation;

public final class R {
    public static final class attr {
        public static final int lottie_autoPlay=2130771971;
        public static final int lottie_colorFilter=2130771978;
        public static final int lottie_enableMergePathsForKitKatAndAbove=2130771977;
        public static final int lottie_fileName=2130771968;
        public static final int lottie_imageAssetsFolder=2130771975;
        public static final int lottie_loop=2130771972;
        public static final int lottie_progress=2130771976;
        public static final int lottie_rawRes=2130771969;
        public static final int lottie_repeatCount=2130771974;
        public static final int lottie_repeatMode=2130771973;
        public static final int lottie_scale=2130771979;
        public static final int lottie_url=2130771970;
    }
    public static final class id {
        public static final int lottie_layer_name=2131558437;
        public static final int restart=2131558448;
        public static final int reverse=2131558449;
    }
    public static final class styleable {
        public static final int[] LottieAnimationView={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b
        };
        public static final int LottieAnimationView_lottie_autoPlay=3;
        public static final int LottieAnimationView_lottie_colorFilter=10;
        public static final int LottieAnimationView_lottie_enableMergePathsForKitKatAndAbove=9;
        public static final int LottieAnimationView_lottie_fileName=0;
        public static final int LottieAnimationView_lottie_imageAssetsFolder=7;
        public static final int LottieAnimationView_lottie_loop=4;
        public static final int LottieAnimationView_lottie_progress=8;
        public static final int LottieAnimationView_lottie_rawRes=1;
        public static final int LottieAnimationView_lottie_repeatCount=6;
        public static final int LottieAnimationView_lottie_repeatMode=5;
        public static final int LottieAnimationView_lottie_scale=11;
        public static final int LottieAnimationView_lottie_url=2;
    }
}
