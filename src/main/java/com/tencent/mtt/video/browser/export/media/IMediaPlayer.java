/*
 * Declares the decode and player kinds as enums tied to fixed int codes. value() gives the code,
 * and DecodeType.valueOf(int) maps a code back.
 */
package com.tencent.mtt.video.browser.export.media;

/**
 * The kinds of decoder and player that a video player is made with, by their numbers in a
 * player's bundle ("decodetype", "playertype").
 */
public interface IMediaPlayer {

    enum DecodeType {
        UNKNOW(-1), SW_SW(0), SW_HW(1), HW_HW(2);

        private final int value;

        DecodeType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * A linear search over the four constants. A code that is not listed, such as 5, gives
         * UNKNOW instead of an exception, unlike the enum's name-based valueOf.
         */
        public static DecodeType valueOf(int value) {
            for (DecodeType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOW;
        }
    }

    enum PlayerType {
        /**
         * PlayerType has no lookup by code, and its codes skip from 0 to 8.
         */
        UNKNOW(-1), WONDER_PLAYER(0), SYSTEM_PLAYER(8);

        private final int value;

        PlayerType(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
