/*
 * Converts one color between gamma-encoded RGB, a gamma-2.3 linear space and HSL, so that each
 * adjustment runs in the space it needs. Every adjust method first switches the stored color into
 * its space, so a chain of calls applies in call order with conversions between steps; getColor
 * converts back to RGB and packs the result. An amount of -1 means not given, and the scaling
 * methods treat 100000 as a factor of one.
 */
package com.SyneDor.render;

import android.graphics.Color;

public class ColorConverter {
    private static double gamma = 2.3f;
    private static double inverseGamma = 1.0 / gamma;

    private double alpha;
    private double red;
    private double green;
    private double blue;
    private double[] components;
    /**
     * In modes 0 and 1 the channels live in red, green and blue, as 0..255 or, when linear,
     * 0..100000; in mode 2 they live in components as degrees and percent.
     */
    private int mode;

    public ColorConverter(int color) {
        super();
        this.alpha = -1;
        this.red = -1;
        this.green = -1;
        this.blue = -1;
        this.components = new double[3];

        this.components[0] = 0;
        this.components[1] = 0;
        this.components[2] = 0;
        this.mode = 0;
        this.alpha = Color.alpha(color);
        this.red = Color.red(color);
        this.green = Color.green(color);
        this.blue = Color.blue(color);
    }

	/*
        mode: 0: RGB, 1: linear, 2: HSL
	 */

    public ColorConverter(int hue, int sat, int lum) {
        super();
        this.alpha = -1;
        this.red = -1;
        this.green = -1;
        this.blue = -1;
        this.components = new double[3];

        this.components[0] = 0;
        this.components[1] = 0;
        this.components[2] = 0;
        this.mode = 0;
        this.mode = 2;
        this.alpha = 255;
        // hue is an angle in 60000ths of a degree; sat and lum are in thousandths of a percent
        this.components[0] = hue / 60000.0;
        // For example, hue 5400000 becomes 90 degrees and sat 100000 becomes 100 percent, the
        // scale toRgb expects.
        this.components[1] = sat / 1000.0;
        this.components[2] = lum / 1000.0;
    }

    /**
     * Gives hue in 0..360 and saturation and lightness in percent: pure red (255, 0, 0) becomes 0,
     * 100, 50. Linear colors pass through RGB first.
     */
    void toHsl() {
        if (0 == this.mode) {
            double r = this.red / 255.0;
            double g = this.green / 255.0;
            double b = this.blue / 255.0;

            this.mode = 2;
            double min = Math.min(r, Math.min(g, b));
            double max = Math.max(r, Math.max(g, b));

            double h;
            if (max == min) {
                h = 0;
            } else if (max == r) {
                // Adding 360 before the modulo keeps hue positive: (255, 0, 255) gives -60 + 360 =
                // 300.
                h = (60 * (g - b) / (max - min) + 360) % 360;
            } else if (max == g) {
                h = 60 * (b - r) / (max - min) + 120;
            } else if (max == b) {
                h = 60 * (r - g) / (max - min) + 240;
            } else {
                h = 0;
            }

            double l = (max + min) / 2;
            double s;
            if (max == min) {
                s = 0;
            } else if (l <= 0.5) {
                s = (max - min) / (max + min);
            } else {
                s = (max - min) / (2 - max - min);
            }

            this.components[0] = h;
            this.components[1] = s * 100;
            this.components[2] = l * 100;
        } else if (1 == this.mode) {
            this.toRgb();
            this.toHsl();
        }
    }

    private static double hueToRgb(double p, double q, double t) {
        double t3 = t;
        if (t3 < 0) {
            t3 = t3 + 1;
        }
        if (t3 > 1) {
            t3 = t3 - 1;
        }
        if (6 * t3 < 1) {
            return p + t3 * ((q - p) * 6);
        } else if (2 * t3 < 1) {
            return q;
        } else if (3 * t3 < 2) {
            return p + (2.0 / 3 - t3) * ((q - p) * 6);
        }
        return p;
    }

    /**
     * Trace for 0, 100, 50: q = 1 and p = 0; red uses t = 1/3 and gets q, green uses t = 0 and
     * gets p, and blue wraps -1/3 to 2/3 and gets p, giving (255, 0, 0).
     */
    void toRgb() {
        if (2 == this.mode) {
            this.mode = 0;
            double h = this.components[0];
            double s = this.components[1];
            double l = this.components[2];

            // Folds hues of 360 and above, which addHue or scaleHue can produce, back into one
            // turn.
            h %= 360.0;
            h /= 360;
            s /= 100;
            l /= 100;

            double q;
            if (l < 0.5) {
                q = l * (s + 1);
            } else {
                q = l + s - l * s;
            }
            double p = 2 * l - q;
            double t1 = h + 1.0 / 3;
            double t2 = h;
            double t3 = h - 1.0 / 3;

            double red = hueToRgb(p, q, t1);
            red = Math.max(0, red);

            double green = hueToRgb(p, q, t2);
            green = Math.max(0, green);

            double blue = hueToRgb(p, q, t3);
            blue = Math.max(0, blue);

            // Clamping keeps channels valid when the add or scale methods have pushed saturation
            // or lightness past 100 percent.
            red = Math.min(red, 1.0);
            green = Math.min(green, 1.0);
            blue = Math.min(blue, 1.0);

            this.red = red * 255;
            this.green = green * 255;
            this.blue = blue * 255;
        } else if (1 == this.mode) {
            this.mode = 0;
            // Inverse of toLinear, so 100000 maps back to 255; min caps any channel above 100000.
            this.red = this.red / 100000.0;
            this.red = 255 * Math.pow(this.red, inverseGamma);
            this.red = Math.min(255, this.red);

            this.green = this.green / 100000.0;
            this.green = 255 * Math.pow(this.green, inverseGamma);
            this.green = Math.min(255, this.green);

            this.blue = this.blue / 100000.0;
            this.blue = 255 * Math.pow(this.blue, inverseGamma);
            this.blue = Math.min(255, this.blue);
        }
    }

    /**
     * Stores (c / 255)^2.3 * 100000, so a channel of 128 becomes about 20500.
     */
    void toLinear() {
        if (2 == this.mode) {
            this.toRgb();
            this.toLinear();
        } else if (0 == this.mode) {
            this.mode = 1;
            this.red = (this.red / 255);
            this.red = Math.pow(this.red, gamma) * 100000.0;
            this.green = (this.green / 255);
            this.green = Math.pow(this.green, gamma) * 100000.0;
            this.blue = (this.blue / 255);
            this.blue = Math.pow(this.blue, gamma) * 100000.0;
        }
    }

    /**
     * Scales alpha by amount / 100000 and clamps it: 50000 on opaque gives 127.5, which getColor
     * truncates to 127.
     */
    public void applyAlpha(int amount) {
        if (-1 != amount) {
            this.alpha = this.alpha * (amount / 100000.0);
            this.alpha = Math.min(255, Math.max(0, this.alpha));
        }
    }

    /**
     * 50000 halves linear light, so a 255 channel returns from toRgb as about 188, not 127.
     */
    public void applyShade(int shade) {
        if ((-1 != shade) && (100000 != shade)) {
            this.toLinear();

            double frag = shade / 100000F;
            this.red = this.red * frag;
            this.green = this.green * frag;
            this.blue = this.blue * frag;
        }
    }

    /**
     * Shrinks each channel's distance from 100000 by amount / 100000, so 25000 moves black from 0
     * to 75000.
     */
    public void applyTint(int amount) {
        if (-1 == amount) {
            amount = 100000;
        }

        if (100000 != amount) {
            this.toLinear();

            double max = 100000.0;
            double frag = amount / 100000F;
            this.red = max - (max - this.red) * frag;
            this.green = max - (max - this.green) * frag;
            this.blue = max - (max - this.blue) * frag;
        }
    }

    /**
     * Adds amount / 1000 points, so 10000 adds 10 percent; toRgb clamps the channels afterwards.
     */
    public void addLightness(int amount) {
        if (-1 == amount) {
            amount = 0;
        }

        if (0 != amount) {
            this.toHsl();
            this.components[2] = this.components[2] + amount / 1000.0;
        }
    }

    public void scaleLightness(int amount) {
        if (-1 == amount) {
            amount = 100000;
        }

        if (100000 != amount) {
            this.toHsl();
            this.components[2] = this.components[2]
                    * (amount / 100000.0);
        }
    }

    public void addSaturation(int amount) {
        if (-1 == amount) {
            amount = 0;
        }

        if (0 != amount) {
            this.toHsl();
            this.components[1] = this.components[1] + amount / 1000.0;
        }
    }

    public void scaleSaturation(int amount) {
        if (-1 == amount) {
            amount = 100000;
        }

        if (100000 != amount) {
            this.toHsl();
            this.components[1] = this.components[1]
                    * (amount / 100000.0);
        }
    }

    /**
     * amount is an angle in 60000ths of a degree, like the hue itself, so 600000 adds 10 degrees.
     */
    public void addHue(int amount) {
        if (-1 == amount) {
            amount = 0;
        }

        if (0 != amount) {
            this.toHsl();
            this.components[0] = this.components[0] + amount / 60000.0;
        }
    }

    /**
     * Multiplies the hue in degrees, so 50000 turns 240 into 120.
     */
    public void scaleHue(int amount) {
        if (-1 == amount) {
            amount = 100000;
        }

        if (100000 != amount) {
            this.toHsl();
            this.components[0] = this.components[0]
                    * (amount / 100000.0);
        }
    }

    /**
     * Casting truncates each channel, so 127.9 becomes 127.
     */
    public int getColor() {
        this.toRgb();
        return Color.argb((int) this.alpha, (int) this.red,
                (int) this.green, (int) this.blue);
    }
}
