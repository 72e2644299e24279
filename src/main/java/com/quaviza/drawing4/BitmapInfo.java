/*
 * Reads one BitmapHeader from the ByteReader when constructed and returns it from getInfo;
 * toString puts a label before the header's own text.
 */
package com.quaviza.drawing4;

import com.quaviza.binary.ByteReader;

import java.io.IOException;

public class BitmapInfo
{
    private BitmapHeader info2;

    public BitmapInfo(ByteReader byteReader) throws IOException {
        this.info2 = new BitmapHeader(byteReader);
    }
    
    @Override
    public String toString() {
        return "  BitmapInfo \n " + this.info2.toString();
    }
    
    public BitmapHeader getInfo() {
        return this.info2;
    }
}
