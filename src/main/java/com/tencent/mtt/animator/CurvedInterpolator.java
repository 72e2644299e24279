/*
 * Maps elapsed time t (0 to 1) onto progress along one of two curves, chosen by type; both run
 * from 0 to 1.
 */
package com.tencent.mtt.animator;

import android.view.animation.Interpolator;

/**
 * A curve for sliding panels: type 1 starts fast and slows into place, any other type speeds up
 * and slows down again.
 */
public class CurvedInterpolator implements Interpolator {
    private final int type;

    public CurvedInterpolator(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float t) {
        if (type == 1) {
            float r = 1 - t;
            // Ease-out cubic: at t = 0.5 this gives 1 - 0.5³ = 0.875, so most of the motion
            // happens early.
            return 1 - r * r * r;
        }
        // Smoothstep: t = 0.5 gives 0.5, and the slope is zero at both ends.
        return t * t * (3 - 2 * t);
    }
}
