/*
 * Lazily created singleton whose pickDistinct returns at most count pictures, in time order. It
 * works on a sorted copy, so the caller's list is not changed.
 */
package com.tencent.ipai.browser.file.utils;

import com.tencent.ipai.browser.db.storyalbum.ImageFileInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks pictures that differ from each other. Pictures taken moments apart (a burst, the same
 * scene shot again) look alike, so the picks are spread evenly over the time the pictures were
 * taken.
 */
public class ImageSimilarity {

    private static ImageSimilarity instance = null;

    public static synchronized ImageSimilarity getInstance() {
        if (instance == null) {
            instance = new ImageSimilarity();
        }
        return instance;
    }

    public List<ImageFileInfo> pickDistinct(List<ImageFileInfo> images, int count) {
        ArrayList<ImageFileInfo> picked = new ArrayList<ImageFileInfo>();
        if (images == null || images.isEmpty() || count <= 0) {
            return picked;
        }
        ArrayList<ImageFileInfo> sorted = new ArrayList<ImageFileInfo>(images);
        Collections.sort(sorted, new Comparator<ImageFileInfo>() {
            @Override
            public int compare(ImageFileInfo a, ImageFileInfo b) {
                // Pictures with neither a shooting time nor a modify time sort first, at time 0.
                return Long.compare(takenAt(a), takenAt(b));
            }
        });
        if (count >= sorted.size()) {
            // Asking for as many pictures as there are, or more, returns them all, sorted.
            return sorted;
        }
        long first = takenAt(sorted.get(0));
        long span = takenAt(sorted.get(sorted.size() - 1)) - first;
        int next = 0;
        for (int i = 0; i < count; i++) {
            // The picture nearest to the i-th of count evenly spaced moments, not picked before.
            long target = count == 1 ? first : first + span * i / (count - 1);
            int best = next;
            // The scan starts after the last pick and stops early enough to leave one picture for
            // each pick still to come, so no picture is picked twice and count picks are always
            // found; for example, with times 0, 10, 50, 100 and count 3, the targets 0, 50, 100
            // pick 0, 50 and 100.
            for (int j = next; j <= sorted.size() - (count - i); j++) {
                // The comparison is strict, so on a tie the earlier picture stays the best.
                if (Math.abs(takenAt(sorted.get(j)) - target) < Math.abs(takenAt(sorted.get(best)) - target)) {
                    best = j;
                }
            }
            picked.add(sorted.get(best));
            next = best + 1;
        }
        return picked;
    }

    private static long takenAt(ImageFileInfo info) {
        if (info.shootingTime != null) {
            return info.shootingTime.getTime();
        }
        // A picture with no time of either kind counts as time 0.
        return info.modifyTime != null ? info.modifyTime : 0;
    }
}
