/*
 * Reads four bytes and unpacks them through RKUtil.decodeNumber; formatting and alignment come
 * from NumberCell.
 */
package com.quaviza.drawing.sax;

import com.quaviza.ooxml.RecordReader;

import org.apache.poi.hssf.util.RKUtil;

import java.io.IOException;

/**
 * RK record: a number packed into 32 bits.
 */
public class RkCell extends NumberCell {
    @Override
    protected void readValue(RecordReader reader, int endOffset) throws IOException {
        value = RKUtil.decodeNumber(reader.readInt());
    }
}
