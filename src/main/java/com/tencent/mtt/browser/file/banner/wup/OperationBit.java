/*
 * Describes one record: an int type, four strings, and a start and end time. readFrom and writeTo
 * map them to Jce tags 0 to 6 in the same order, and every tag is required on read.
 */
package com.tencent.mtt.browser.file.banner.wup;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;
import com.taf.JceStruct;

public final class OperationBit extends JceStruct {
    public String description;
    public long endTime;
    public String iconUrl;
    public long startTime;
    public String title;
    public int type;
    public String url;

    /**
     * Strings start empty and numbers at 0, which are the values writeTo emits for an instance
     * that readFrom never filled.
     */
    public OperationBit() {
        this.type = 0;
        this.title = "";
        this.url = "";
        this.iconUrl = "";
        this.description = "";
        this.startTime = 0L;
        this.endTime = 0L;
    }

    /**
     * Each tag must match the one writeTo uses for the same field, or values land in the wrong
     * field.
     */
    public void readFrom(JceInputStream jceInputstream) {
        this.type = jceInputstream.read(this.type, 0, true);
        this.title = jceInputstream.readString(1, true);
        this.url = jceInputstream.readString(2, true);
        this.iconUrl = jceInputstream.readString(3, true);
        this.description = jceInputstream.readString(4, true);
        this.startTime = jceInputstream.read(this.startTime, 5, true);
        this.endTime = jceInputstream.read(this.endTime, 6, true);
    }

    public void writeTo(JceOutputStream jceOutputstream) {
        jceOutputstream.write(this.type, 0);
        jceOutputstream.write(this.title, 1);
        jceOutputstream.write(this.url, 2);
        jceOutputstream.write(this.iconUrl, 3);
        jceOutputstream.write(this.description, 4);
        jceOutputstream.write(this.startTime, 5);
        jceOutputstream.write(this.endTime, 6);
    }
}
