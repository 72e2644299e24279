// Stands in for the carrier card SDK: it finds no carrier card on the device and sends no
// verification request, so a phone number is never verified.
package com.tencent.mtt.network.kingcard;

public class KingCardManager {
    private static KingCardManager sInstance;

    public static synchronized KingCardManager getInstance() {
        if (sInstance == null) {
            sInstance = new KingCardManager();
        }
        return sInstance;
    }

    public boolean isKingCardUser() {
        return false;
    }

    /**
     * Asks for a verification code by text message to the number; false, nothing is sent.
     */
    public boolean requestVerifyCode(String phoneNumber) {
        return false;
    }

    /**
     * Checks the code sent to the number; false, as none was sent.
     */
    public boolean verify(String phoneNumber, String code) {
        return false;
    }
}
