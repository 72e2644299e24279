/*
 * Holds a pair of float coordinates, with equality and hashing over both fields.
 */
package com.quaviza.wmf.device;

/**
 * Mutable x/y pair. DrawState fills one with a previous value or with a converted point.
 */
public class Point {
	public float x;
    public float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Point() {
    }

    /**
     * (1, 2) hashes to 31 * (31 + 1) + 2 = 994.
     */
    @Override
    public int hashCode() {
        // The int cast truncates fractions, so points that differ by less than 1 can share a hash.
        // equals still tells them apart.
        return (int) ((31 * ((31 * 1) + this.x)) + this.y);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so a subclass instance never equals a Point.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Point other = (Point) obj;
        // Float != makes 0.0 and -0.0 equal, and makes a NaN coordinate unequal even to NaN in
        // another point.
        if (this.x != other.x) {
            return false;
        }
        return this.y == other.y;
    }

    @Override
    public String toString() {
        return "Point [x=" + this.x + ", y=" + this.y + "]";
    }
}
