/*
 * Holds an enabled flag and a colour int for one border; a border starts disabled.
 */
package com.SyneDor.layout;

public class BorderSpec {
    public boolean enabled = false;
    public int color = 0xFF000000;
}
