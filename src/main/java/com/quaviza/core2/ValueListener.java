/*
 * Callback interface that receives one int through onValue.
 */
package com.quaviza.core2;

public interface ValueListener {
    void onValue(int value);
}
