/*
 * Reads up to the first 20 bytes of a file and compares the first eight, taken as a little-endian
 * long, with two known header values. readSignature turns the result into a label string, while
 * readHeaderValue returns the raw number. Both use readLittleEndianLong, which keeps only the
 * first four bytes when they match the ZIP value. Open and read failures are printed and leave the
 * byte count at 0.
 */
package com.quaviza.embed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSniffer  {

    // OLE2 compound document header
    private static final long OLE_DOC_SIGNATURE = -2226271756974174256L;
    // ZIP local file header
    private static final long ZIP_DOC_SIGNATURE = 67324752L;
    private static final int ZIP_DOC_SIGNATURE_INT = 67324752;

    /**
     * Returns a fixed label for either known header, otherwise "read:" followed by the byte count
     * and a hex dump of the buffer.
     */
    public static String readSignature(String filePath) {
        String sig = "read:";
        File file = new File(filePath);

        if (!file.isFile() || !file.exists()) {
            return "";
        }

        // One read call fills up to 20 bytes and returns -1 on an empty file, so an empty file
        // gives "read:-1:" followed by the dump of the untouched buffer.
        byte bytes[] = new byte[20];       
        InputStream is = null;
        int read = 0;
        try {
            is = new FileInputStream(file);
             read = is.read(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
               try {
                  is.close();
               } catch (IOException e) {

                  e.printStackTrace();
               }
            }
        }
        long signature = 0;
        // Fewer than 8 bytes, whether from a short file, -1 or a failed read that left read at 0,
        // keeps the signature at 0, which matches neither constant.
        if (read >= 8) {
            signature = readLittleEndianLong(bytes, 0);
        }
        if (signature == OLE_DOC_SIGNATURE) {
            sig = "0xE11AB1A1E011CFD0L";
        } else if (signature == ZIP_DOC_SIGNATURE) {
            sig = "0x04034b50";
        } else {
            // The dump covers all 20 buffer bytes, so bytes past the count read show as zeros.
            sig += read+":"+org.apache.poi.util.HexDump.toHex(bytes);
        }

       return sig;
    }
    /**
     * Performs the same read and conversion as readSignature but returns the number itself, or 0
     * for a path that is not a file, a short file or a failed read.
     */
    public static long readHeaderValue(String filePath) {


        File file = new File(filePath);

        if (!file.isFile() || !file.exists()) {
            return 0;
        }

        byte bytes[] = new byte[20];
        InputStream is = null;
        int read = 0;
        try {
            is = new FileInputStream(file);
            read = is.read(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        long signature = 0;
        if (read >= 8) {
            signature = readLittleEndianLong(bytes, 0);
        }

        return signature;
    }

    static long readLittleEndianLong(byte data[], int offset) {
      // Protect from buffer over run
      if (data.length + offset < 8)
         return -1;
      long res = 0;
      int intNum = (data[offset + 3] << 24) + (data[offset + 2] << 16) + (data[offset + 1] << 8) + (data[offset]);
      // When bytes 0 to 3 equal the ZIP value the result is that int alone, so a ZIP header equals
      // ZIP_DOC_SIGNATURE whatever bytes 4 to 7 hold.
      if (intNum == ZIP_DOC_SIGNATURE_INT) {
            res = intNum;
      } else {
         // Otherwise byte 7 goes in first and each lower byte is shifted in after it, so byte 0
         // ends up least significant: bytes 01 00 00 00 00 00 00 00 give 1.
         res = data[offset + 7] & 0xff;
         for (int j = 7+offset-1; j >= offset; j--) {
            res <<= 8;
            res |= (data[j] & 0xff);
         }
      }
      return res;
   }


}
