/*
 * Parses one HLINK record with POI's HyperlinkRecord and records the covered cells and the target
 * address, both on this object and in the shared links map.
 */
package com.quaviza.openxml.sax;

import android.graphics.Rect;

import com.quaviza.ooxml.RecordReader;

import org.apache.poi.hssf.record.HyperlinkRecord;
import org.apache.poi.hssf.record.RecordInputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Map;

/**
 * An HLINK record: the cells it covers, as a Rect of first column, first row, last column and
 * last row, mapped to the link's address.
 */
public class SheetHyperlink {
    public Rect cells;
    public String address;

    /**
     * Reads the record whose length word is at lengthOffset and adds its link to links.
     */
    public void read(RecordReader reader, int lengthOffset, Map links) {
        try {
            reader.seek(lengthOffset);
            // The length word sits 2 bytes after the record id, so the full record, header
            // included, starts at lengthOffset - 2 and spans 4 + recordSize bytes.
            int recordSize = reader.readLength();
            reader.seek(lengthOffset - 2);
            RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(reader.readBytes(4 + recordSize)));
            // nextRecord reads the copied id and length so HyperlinkRecord can read the body.
            in.nextRecord();
            HyperlinkRecord link = new HyperlinkRecord(in);
            cells = new Rect(link.getFirstColumn(), link.getFirstRow(), link.getLastColumn(), link.getLastRow());
            address = link.getAddress();
            // A link with no address is left out of links, though cells and address are still set
            // here.
            if (address != null) {
                links.put(cells, address);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
