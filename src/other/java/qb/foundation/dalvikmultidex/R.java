package qb.foundation.dalvikmultidex;

public final class R {
    public static final class style {
        public static final int DexActivityTheme=0x7f0a0009;
    }
}
