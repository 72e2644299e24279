/*
 * Holds one color and changes its alpha, channels, lightness, saturation and hue, then returns it
 * as an Android ARGB int. The color sits in one form at a time, chosen by mode: 0-255 channels,
 * gamma-linear channels on a 0-100000 scale, or hue in degrees with saturation and lightness in
 * percent. Each modifier first calls toHsl or toLinear to move the shared red/green/blue or
 * components fields into the form it edits, so modifiers chain in any order, and getColor converts
 * back through toRgb.
 */
package com.quaviza.canvas;

import android.graphics.Color;

public class HslColor {
    /**
     * Linear values are 100000 * (channel/255)^GAMMA; toRgb undoes this with INV_GAMMA.
     */
    private static double GAMMA = 2.3f;
    private static double INV_GAMMA = 1.0f / GAMMA;
    private double alpha = -1.0, red = -1.0, green = -1.0, blue = -1.0;
    /**
     * Hue in degrees, saturation and lightness in percent; read only while mode is 2.
     */
    private double[] components = new double[]{0, 0, 0};

    private int mode;//0-rgb 1-linear 2-HLS

        public HslColor(int color) {
            mode = 0;
            alpha = Color.alpha(color);
            red = Color.red(color);
            green = Color.green(color);
            blue = Color.blue(color);
        }

        /**
         * Inputs are scaled down: h is in 60000ths of a degree (7200000 gives 120.0), and s=100000
         * gives 100.0.
         */
        public HslColor(int h, int s, int l) {
            mode = 2;

            // Lightness scales like saturation, so l=50000 gives 50.0.
            components[0] = (double)h / 60000.0;
            components[1] = (double)s / 1000.0;
            components[2] = (double)l / 1000.0;
        }

        void toHsl() {
            if (mode == 0) {
                mode = 2;

                double h, s, l;
                double r = red / 255.0;
                double g = green / 255.0;
                double b = blue / 255.0;

                double min = Math.min(r, Math.min(g, b));
                double max = Math.max(r, Math.max(g, b));

                // Equal channels mean grey, which gets hue 0 here and saturation 0 below.
                if (max == min) {
                    h = 0;
                } else if (max == r) {
                    // The +360 and % 360 keep a red-max hue in [0,360): magenta (255,0,255) gives
                    // (60*-1+360)%360 = 300.
                    h = (60 * (g - b) / (max - min) + 360) % 360;
                } else if (max == g) {
                    h = 60 * (b - r) /(max - min) + 120;
                } else if (max == b) {
                    h = 60 * (r - g) / (max - min) + 240;
                } else h = 0;

                l = (max + min) / 2.0;

                if(max == min) s = 0;
                else if(l <= 0.5) s = (max - min) / (max + min);
                else s = (max - min) / (2.0 - max - min);

                // Example: pure red (255,0,0) gives max 1, min 0, h 0, l 0.5, s 1, stored as (0,
                // 100, 50).
                components[0] = h;
                components[1] = s * 100.0;
                components[2] = l * 100.0;
            } else if (1 == mode) {
                // Linear values go back to 0-255 channels first, so the recursive call takes the
                // mode 0 branch.
                toRgb();
                toHsl();
            }
        }

        /**
         * Returns one channel from the helper values p and q, with t the hue offset wrapped once
         * into [0,1]; the four branches are the rising, high, falling and low parts of the channel
         * curve.
         */
        private static double hueToChannel(double p, double q, double t) {

            if(t < 0) t = t + 1.0;

            if(t > 1) t = t - 1.0;

            if (6.0 * t < 1.0) return p + t * ((q - p) * 6.0);
            else if(2.0 * t < 1.0) return q;
            else if(3.0 * t < 2.0) return p + (2.0 / 3.0f - t) * ((q - p) * 6.0);

            return p;
        }

        void toRgb() {
            if (2 == mode) {
                mode = 0;

                double r, g, b;
                double h = components[0];
                double s = components[1];
                double l = components[2];

                // Hue becomes a fraction of a turn, so a hue pushed past 360 by addHue comes back
                // into range.
                h = (h % 360) / 360.0;
                s = s / 100.0;
                l = l / 100.0;

                double q;

                if (l < 0.5)
                {
                    q = l * (1.0 + s);
                }
                else
                {
                    q = l + s - l * s;
                }

                double p = 2 * l - q;

                // Channels sample the curve a third of a turn apart: for (0,100,50) q is 1 and p
                // is 0, red at t=1/3 gives 1, green at t=0 gives 0, blue wraps to t=2/3 and gives
                // 0, so (255,0,0).
                r = Math.max(0, hueToChannel(p, q, h + (1.0 / 3.0)));
                g = Math.max(0, hueToChannel(p, q, h));
                b = Math.max(0, hueToChannel(p, q, h - (1.0 / 3.0)));
                // Clamping covers saturation or lightness pushed outside 0-100 by the modifiers.
                r = Math.min(r, 1.0);
                g = Math.min(g, 1.0);
                b = Math.min(b, 1.0);

                red = r * 255.0;
                green = g * 255.0;
                blue = b * 255.0;
            } else if (1 == mode) {
                mode = 0;

                // The min caps channels that multiplyRgb or screenRgb pushed above 100000.
                red = Math.min(255.0, 255.0 * Math.pow(red / 100000.0, INV_GAMMA));
                green = Math.min(255.0, 255.0 * Math.pow(green / 100000.0, INV_GAMMA));
                blue = Math.min(255.0, 255.0 * Math.pow(blue / 100000.0, INV_GAMMA));
            }
        }

        void toLinear() {
            if (2 == mode) {
                toRgb();
                toLinear();
            } else if (0 == mode) {
                mode = 1;

                // 255 maps to 100000 and 0 to 0; values between fall below a straight line because
                // GAMMA is above 1.
                red = 100000.0 * Math.pow(red / 255.0, GAMMA);
                green = 100000.0 * Math.pow(green / 255.0, GAMMA);
                blue = 100000.0 * Math.pow(blue / 255.0, GAMMA);
            }
        }

        public void scaleAlpha(int dAlpha) {
            // -1 means no change; 50000 halves alpha.
            if (-1 != dAlpha)
            {
                alpha *= (double)(dAlpha) / 100000.0;
                alpha = Math.min(255.0, Math.max(0.0, alpha));
            }
        }

        public void multiplyRgb(int modAlpha) {
            if (-1 != modAlpha && 100000 != modAlpha)
            {
                toLinear();

                // Example: 50000 takes a 255 channel from 100000 to 50000 linear, which getColor
                // turns into about 188.7, cast to 188.
                double mod = modAlpha / 100000.0f;
                red *= mod;
                green *= mod;
                blue *= mod;
            }
        }

        public void screenRgb(int fAlpha) {
            if (-1 == fAlpha) fAlpha = 100000;

            if (100000 != fAlpha)
            {
                toLinear();

                double mod = fAlpha / 100000.0f;
                // Each channel moves toward 100000 by the factor: mod 0 gives full white, mod 0.5
                // halves the distance to white.
                red = 100000 - (100000 - red) * mod;
                green = 100000 - (100000 - green) * mod;
                blue = 100000 - (100000 - blue) * mod;
            }
        }

        public void addLightness(int defLum) {
            if (-1 == defLum) defLum = 0;

            if (0 != defLum)
            {
                toHsl();

                // defLum is in thousandths of a percent, so 10000 adds 10; no clamp here, toRgb
                // clamps the channels.
                components[2] += defLum / 1000.0;
            }
        }

        public void scaleLightness(int modLum) {
            if (-1 == modLum) modLum = 100000;

            if (100000 != modLum)
            {
                toHsl();

                // Example: modLum 50000 turns lightness 50 into 25.
                components[2] *= (double)modLum / 100000.0;
            }
        }

        public void addSaturation(int defSat) {
            if (-1 == defSat) defSat = 0;

            if (0 != defSat)
            {
                toHsl();

                components[1] += (double)defSat / 1000;
            }
        }

        public void scaleSaturation(int modSat) {
            if (-1 == modSat) modSat = 100000;

            if (100000 != modSat)
            {
                toHsl();

                components[1] *= (double)modSat / 100000.0;
            }
        }

        /**
         * defHue is in 60000ths of a degree, like the hue: 3600000 adds 60 degrees. Values past 360
         * are wrapped when converting back.
         */
        public void addHue(int defHue) {
            if (-1 == defHue) defHue = 0;

            if (0 != defHue)
            {
                toHsl();

                components[0] += (double)defHue / 60000;
            }
        }

        public void scaleHue(int modHue) {
            if (-1 == modHue) modHue = 100000;

            if (100000 != modHue)
            {
                toHsl();

                components[0] *= (double)modHue / 100000.0;
            }
        }

    public int getColor() {
        toRgb();
        // Casts truncate, so a channel of 188.7 becomes 188.
        return Color.argb((int) alpha, (int) red, (int) green, (int) blue);
    }

}
