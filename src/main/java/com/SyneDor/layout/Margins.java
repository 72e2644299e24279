/*
 * Top, left, bottom and right margins of a box, all zero by default.
 */
package com.SyneDor.layout;

public class Margins {
    public float top;
    public float left;
    public float bottom;
    public float right;

    public Margins() {
        super();
        this.top = 0;
        this.left = 0;
        this.bottom = 0;
        this.right = 0;
    }
}
