/*
 * Process-wide counts in an eagerly built singleton; getTypeCounts hands out the live concurrent
 * map, so every caller reads and writes the same counts from any thread.
 */
package com.tencent.mtt.file.secure.crypt.stat;

import java.util.concurrent.ConcurrentHashMap;

/**
 * How many files the crypt box holds, keyed by extension or category name.
 */
public class CryptFileStat {

    private static final CryptFileStat instance = new CryptFileStat();

    private final ConcurrentHashMap<String, Integer> typeCounts = new ConcurrentHashMap<>();

    public static CryptFileStat getInstance() {
        return instance;
    }

    public ConcurrentHashMap<String, Integer> getTypeCounts() {
        return typeCounts;
    }
}
