/*
 * Parses a comma-separated id string into a list of integers and keeps it with a type id, a
 * primary id and a title. For example, "3,x,7" yields [3, 7] because pieces that Integer.valueOf
 * rejects are skipped, and null or empty input leaves the list empty.
 */
package com.tencent.ipai.browser.db.storyalbum;

import java.util.ArrayList;

public class ImageIdListHolder
{
    public int primaryId;
    public String title;
    public ArrayList<Integer> imageIds;
    public int typeId;
    
    ImageIdListHolder(final int typeId, final int primaryId, final String s, final String title) {
        this.primaryId = 0;
        this.typeId = -1;
        this.title = "";
        this.imageIds = new ArrayList<Integer>();
        this.typeId = typeId;
        this.primaryId = primaryId;
        this.title = title;
        if (s != null && !s.isEmpty()) {
            for (final String s2 : s.split(",")) {
                try {
                    this.imageIds.add(Integer.valueOf(s2));
                }
                catch (Exception ex) {}
            }
        }
    }
}
