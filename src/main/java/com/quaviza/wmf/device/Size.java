/*
 * Holds a width and height as public mutable fields, with equality and a hash over both values.
 * Changing a field changes the hash, so an instance used as a map or set key must not be modified
 * while it is stored.
 */
package com.quaviza.wmf.device;

/**
 * Mutable size pair. DrawState writes the old extents or the old page size into it.
 */
public class Size {
	public int width;
    public int height;

    @Override
    public int hashCode() {
        // Hashes height before width. For example, width 2 and height 3 give 31 * 34 + 2 = 1056.
        int prime = 31 * ((31 * 1) + this.height);
        return prime + this.width;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain Size.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Size other = (Size) obj;
        if (this.height != other.height) {
            return false;
        }
        return this.width == other.width;
    }

    @Override
    public String toString() {
        return "Size [width=" + this.width + ", height=" + this.height + "]";
    }
}
