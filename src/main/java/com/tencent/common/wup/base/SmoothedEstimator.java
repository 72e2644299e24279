/*
 * Keeps a running geometric mean of positive samples. The first sample becomes the estimate, and
 * each later one is blended in log space. While the sample count is at most the window, the new
 * sample's weight shrinks with the count; after that it stays fixed at the smoothing factor.
 */
package com.tencent.common.wup.base;

/**
 * Smoothed geometric average of positive samples.
 */

class SmoothedEstimator {

    public SmoothedEstimator(double alpha) {
        this.smoothing = alpha;

        double factor = this.smoothing;
        if (factor == 0.0D) {
            this.window = Integer.MAX_VALUE;
        } else {
            // The window is the sample count at which weighting switches to the fixed factor. For
            // example, alpha 0.25 gives a window of 4. Alpha 0 gives Integer.MAX_VALUE, so the
            // first branch is never reached.
            this.window = (int) Math.ceil(1.0D / factor);
        }
    }

    protected double getEstimate() {
        return this.estimate;
    }

    protected void addSample(double timespan) {
        // Logs of zero or negative values are undefined, so such samples are dropped without
        // counting.
        if (timespan <= 0) {
            return;
        }

        double smoothing = this.smoothing;
        double width = 1.0D - smoothing;
        if (this.sampleCount > this.window) {
            this.estimate =
                    Math.exp(width * Math.log(this.estimate) + smoothing * Math
                            .log(timespan));
        } else if (this.sampleCount > 0L) {
            // Example with alpha 0.25 and one prior sample: width is 0.75*1/2 = 0.375, so the new
            // sample's log weight is 0.625. With alpha 0 this reduces to weights n/(n+1) and
            // 1/(n+1), which is the plain geometric mean of all samples.
            width = width * this.sampleCount / (1L + this.sampleCount);
            this.estimate =
                    Math.exp(width * Math.log(this.estimate) + (1.0D - width) * Math
                            .log(timespan));
        } else {
            // no samples yet
            this.estimate = timespan;
        }
        this.sampleCount = this.sampleCount + 1L;
    }

    protected void reset() {
        // -1 marks that no estimate exists yet; the next valid sample replaces it outright.
        this.estimate = -1L;
        this.sampleCount = 0L;
    }

    private double estimate = -1D;
    private long sampleCount = 0L;
    private final double smoothing;
    private final int window;
}
