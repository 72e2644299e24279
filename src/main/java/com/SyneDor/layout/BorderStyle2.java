/*
 * Border settings: a kind number, 3 by default, and an optional label.
 */
package com.SyneDor.layout;

public class BorderStyle2 {
    public int kind;
    public String label;

    public BorderStyle2() {
        super();
        this.kind = 3;
        this.label = null;
    }
}
