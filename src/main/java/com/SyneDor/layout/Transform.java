/*
 * Translation, scale and a flip flag, starting at no offset, unit scale and unflipped.
 */
package com.SyneDor.layout;

public class Transform {
    public float translateX;
    public float translateY;
    public float scaleX;
    public float scaleY;
    public boolean flipped;

    public Transform() {
        super();
        this.translateX = 0;
        this.translateY = 0;
        this.scaleX = 1;
        this.scaleY = 1;
        this.flipped = false;
    }
}
