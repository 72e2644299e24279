package org.apache.poi.b;

import android.graphics.RectF;

/**
 * A drawing object's client anchor on a sheet: first column and row with their offsets (Kl, Km,
 * Kn, Ko) and last column and row with theirs (Kp, Kq, Kr, Ks). Column offsets are in 1/1024 of
 * the column width, row offsets in 1/256 of the row height. The rectangle holds the anchor in
 * sheet pixels once iL is set.
 */
public class j extends RectF {
    public int Kl;
    public int Km;
    public int Kn;
    public int Ko;
    public int Kp;
    public int Kq;
    public int Kr;
    public int Ks;
    public boolean iL;
}
