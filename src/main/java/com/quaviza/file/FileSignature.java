/*
 * Reads up to 20 bytes from a file's start, turns the first 8 into a long and compares it with two
 * fixed signature constants, recording which one matched, or the bytes read in hex, in a static
 * field.
 */
package com.quaviza.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.util.HexDump;

public final class FileSignature {
    /**
     * Set by each readFileSignature call on an existing file.
     */
    public static String signatureName = "";
    public static long readFileSignature(String fileName){
        long result = 0;
        File file = new File(fileName);
        if(!file.isFile() || !file.exists())
            return result;

        InputStream is = null;
        byte[] buffer = new byte[20];
        int len = 0;

        try {
            is = new FileInputStream(file);
            len = is.read(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Fewer than 8 bytes read leaves result 0, which matches neither constant.
        if(len >= 8)
            result = readLittleEndianLong(buffer, 0);
        if(result == 0xE11AB1A1E011CFD0L){
            signatureName = "0xE11AB1A1E011CFD0L";
        }else if(result == 0x04034b50){
            signatureName = "0x04034b50";
        }else{
            signatureName = "read:" + len + ":" + HexDump.toHex(buffer);
        }

        return result;
    }

    /**
     * First builds a 4-byte little-endian value; if it equals the 4-byte constant it is returned
     * as is, otherwise all 8 bytes are reread as a little-endian long.
     */
    static long readLittleEndianLong(byte[] data, int offset) {
        long result = -1;

        if ((data.length + offset) < 8) {
            return result;
        }

        result = (data[offset+3] << 24);
        result += (data[offset+2] << 16);
        result += (data[offset+1] << 8);
        result += (data[offset+0]);

        if(result != 0x04034b50) {
            result = (data[offset+7] & 0xFF);
            // Walks from byte 7 down to byte 0, shifting left each step, so byte 0 ends up lowest.
            for (int ix = (8 + offset) - 1; ix >= offset; ix--) {
                result = ((result << 8) | (data[ix] & 0xFF));
            }
        }

        return result;
    }
}
