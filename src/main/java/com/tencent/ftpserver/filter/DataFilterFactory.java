/*
 * Trims and upper-cases the type first: " i " gives null, "a n" gives an allowed "A N" filter and
 * "E" a denied one.
 */
package com.tencent.ftpserver.filter;

/**
 * Gives the filter of a transfer type: null for binary (I, L), which is written as sent.
 */
public class DataFilterFactory {

    public DataFilter getFilter(String type) {
        String t = type.trim().toUpperCase();
        if (t.startsWith("I") || t.startsWith("L")) {
            return null;
        }
        return new DataFilter(t, !t.startsWith("A"));
    }

}
