/*
 * The constructor walks the raw records in order, decrypting each body in place once a FILEPASS
 * record has set up a decryptor, and copies every record except FILEPASS into a separate buffer
 * that POI then parses into the global records. Records that come before FILEPASS stay as stored,
 * because prepareRecord does nothing while decryptor is null. Sheet readers call prepareRecord on
 * each record before they read it, and the preparedRecords bit set turns repeated calls into
 * no-ops. getStyleAt builds a Style from an XF record, its font, its number format and the palette
 * only once per index, and formatNumber hands the style's format to DataFormatter together with
 * the 1904 date flag.
 */
package com.quaviza.openxml.sax;

import android.graphics.Color;
import android.graphics.Typeface;

import com.quaviza.ooxml.RecordReader;
import com.quaviza.openxml.sax.style.Style;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.record.DateWindow1904Record;
import org.apache.poi.hssf.record.ExtendedFormatRecord;
import org.apache.poi.hssf.record.FilePassRecord;
import org.apache.poi.hssf.record.FontRecord;
import org.apache.poi.hssf.record.FormatRecord;
import org.apache.poi.hssf.record.PaletteRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordFactory;
import org.apache.poi.hssf.record.RecordInputStream;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.crypto.Biff8EncryptionKey;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.DataFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The workbook stream of an xls file held in memory, with the global records the cells are drawn
 * from: shared strings, fonts, number formats, cell formats and the palette. A stream protected
 * with RC4 is decrypted record by record, in place, as the records are first read.
 */
public class Workbook {
    /**
     * The key stream is keyed again every 1024 bytes of stream position: a byte at position p uses
     * block p / 1024, at offset p % 1024 within it.
     */
    private static final int RC4_BLOCK_SIZE = 1024;

    /**
     * Decrypted in place, so any record not yet passed to prepareRecord still holds its stored
     * bytes.
     */
    public byte[] data;

    private Decryptor decryptor;
    /**
     * Held so that each initCipherForBlock call is handed the previous cipher.
     */
    private Cipher cipher;
    /**
     * Keyed by the offset of each record body; since RC4 XORs the key stream into the data, a
     * second pass would restore the stored bytes, so every body is decrypted at most once.
     */
    private final BitSet preparedRecords = new BitSet();

    private SSTRecord sharedStrings;
    private final List fonts = new ArrayList();
    private final List formats = new ArrayList();
    /**
     * Format index to format string from FORMAT records; applyFormat checks these before the
     * built-in formats.
     */
    private final Map formatStrings = new HashMap();
    /**
     * A default palette, used when the stream has no PALETTE record.
     */
    private PaletteRecord palette = new PaletteRecord();
    private boolean date1904 = false;
    /**
     * XF index to Style, so every caller asking for an index gets the same object; indexes with no
     * XF record are cached as well.
     */
    private final Map styleCache = new HashMap();
    private final DataFormatter formatter = new DataFormatter();

    /**
     * Reads the globals substream, from the start of data to its EOF record. An encrypted stream
     * is opened with the password set in Biff8EncryptionKey, or the default one.
     */
    public Workbook(byte[] data) {
        this.data = data;
        ByteArrayOutputStream globals = new ByteArrayOutputStream();
        int offset = 0;
        // A record needs at least its 4-byte header to be read; a shorter tail ends the scan.
        while (offset + 4 <= data.length) {
            int recordId = RecordReader.readUnsignedShort(data, offset);
            int recordSize = RecordReader.readUnsignedShort(data, offset + 2);
            // A record whose body runs past the end of data ends the scan without being copied.
            if (offset + 4 + recordSize > data.length) {
                break;
            }
            // FILEPASS is left out of globals because the records after it are decrypted here
            // before they are copied.
            if (recordId == FilePassRecord.sid) {
                openDecryptor(offset, recordSize);
            } else {
                if ((recordId != 2057) && (recordSize > 0)) {
                    // The stream position of a sheet's BOF stays readable in BOUNDSHEET records.
                    prepareRecord(offset + 4, recordSize, (recordId == 133) ? 4 : 0);
                }
                // Copied only after prepareRecord, so globals holds the decrypted body next to its
                // plain header.
                globals.write(data, offset, 4 + recordSize);
            }
            offset += 4 + recordSize;
            // The record with id 10 is copied before the loop stops, so it ends the globals buffer
            // too.
            if (recordId == 10) {
                break;
            }
        }

        // FontRecords and XF records are appended in stream order, which the XF font index and
        // getStyleAt's index both rely on; if a stream had two SST or PALETTE records, the later
        // one would win.
        for (Object item : RecordFactory.createRecords(new ByteArrayInputStream(globals.toByteArray()))) {
            Record record = (Record)item;
            if (record instanceof SSTRecord) {
                sharedStrings = (SSTRecord)record;
            } else if (record instanceof FontRecord) {
                fonts.add(record);
            } else if (record instanceof ExtendedFormatRecord) {
                formats.add(record);
            } else if (record instanceof FormatRecord) {
                FormatRecord format = (FormatRecord)record;
                // A FORMAT record reusing an index replaces the earlier string.
                formatStrings.put(Integer.valueOf(format.getIndexCode()), format.getFormatString());
            } else if (record instanceof PaletteRecord) {
                palette = (PaletteRecord)record;
            } else if (record instanceof DateWindow1904Record) {
                // Windowing 1 counts date serials from 1904, and formatNumber passes that on to
                // the formatter.
                date1904 = ((DateWindow1904Record)record).getWindowing() == 1;
            }
        }
    }

    /**
     * Reads the FILEPASS record from its place in data and builds the decryptor from its
     * encryption info. When the password does not verify, EncryptedDocumentException is thrown,
     * which ends the constructor.
     */
    private void openDecryptor(int offset, int recordSize) {
        try {
            RecordInputStream in = new RecordInputStream(new ByteArrayInputStream(data, offset, 4 + recordSize));
            in.nextRecord();
            decryptor = Decryptor.getInstance(new FilePassRecord(in).getEncryptionInfo());
            String password = Biff8EncryptionKey.getCurrentUserPassword();
            if (!decryptor.verifyPassword((password != null) ? password : Decryptor.DEFAULT_PASSWORD)) {
                throw new EncryptedDocumentException("password does not match");
            }
        } catch (GeneralSecurityException e) {
            throw new EncryptedDocumentException(e);
        }
    }

    /**
     * Makes the body of the record starting at start readable: in an encrypted stream its bytes
     * after the first plainBytes are decrypted once, with the key stream at their stream
     * position.
     */
    public void prepareRecord(int start, int size, int plainBytes) {
        if ((decryptor == null) || preparedRecords.get(start)) {
            return;
        }
        preparedRecords.set(start);
        int position = start + plainBytes;
        // The end is clamped to data.length, so a size that runs past the stream cannot overrun
        // the array.
        int end = Math.min(start + size, data.length);
        try {
            // Example: start 1020, size 10, plainBytes 0 gives end 1030; the first pass uses block
            // 0, skips 1020 key bytes and decrypts 4 bytes up to 1024, and the second uses block 1
            // with no skip and decrypts the last 6.
            while (position < end) {
                int block = position / RC4_BLOCK_SIZE;
                int blockEnd = Math.min(end, (block + 1) * RC4_BLOCK_SIZE);
                cipher = decryptor.initCipherForBlock(cipher, block);
                int skip = position % RC4_BLOCK_SIZE;
                if (skip > 0) {
                    // Pushes zero bytes through the cipher only to move the key stream to the
                    // position inside the block; the output is thrown away.
                    cipher.update(new byte[skip]);
                }
                // Input and output are the same array range, so the bytes are replaced in place.
                cipher.update(data, position, blockEnd - position, data, position);
                position = blockEnd;
            }
        } catch (GeneralSecurityException e) {
            throw new EncryptedDocumentException(e);
        }
    }

    public String getString(int index) {
        // A missing SST or an index out of range gives an empty string, so such a cell draws empty
        // instead of failing.
        if ((sharedStrings == null) || (index < 0) || (index >= sharedStrings.getNumUniqueStrings())) {
            return "";
        }
        return sharedStrings.getString(index).getString();
    }

    public String formatNumber(double value, Style style) {
        // style must not be null; formatIndex and formatString come from applyFormat, or stay at
        // "General" for the default style.
        return formatter.formatRawCellContents(value, style.formatIndex, style.formatString, date1904);
    }

    /**
     * The cell format at index; an index with no XF record gets the default format.
     */
    public Style getStyleAt(int index) {
        Integer key = Integer.valueOf(index);
        Style style = (Style)styleCache.get(key);
        // An index with no XF record gets only a text size: that of the first font, or 200 twips
        // when there are no fonts.
        if (style == null) {
            style = new Style();
            if ((index >= 0) && (index < formats.size())) {
                applyFormat(style, (ExtendedFormatRecord)formats.get(index));
            } else {
                style.textPaint.setTextSize(fontSize(fonts.isEmpty() ? null : (FontRecord)fonts.get(0)));
            }
            styleCache.put(key, style);
        }
        return style;
    }

    private void applyFormat(Style style, ExtendedFormatRecord xf) {
        // Codes 4, 5 and 7 draw from the left and keep their text inside the cell; 6 is centred
        // like 2, and any code not listed falls back to general alignment.
        switch (xf.getAlignment()) {
            case 1:
                style.alignment = Style.ALIGN_LEFT;
                break;
            case 2:
            case 6:
                style.alignment = Style.ALIGN_CENTER;
                break;
            case 3:
                style.alignment = Style.ALIGN_RIGHT;
                break;
            case 4:
            case 5:
            case 7:
                style.alignment = Style.ALIGN_LEFT;
                style.clipText = true;
                break;
            default:
                style.alignment = Style.ALIGN_GENERAL;
        }
        if (xf.getWrapText()) {
            style.clipText = true;
        }
        style.formatIndex = xf.getFormatIndex();
        // A FORMAT record from the stream takes priority; when there is none, the built-in format
        // for the index is used, and when neither exists formatString keeps "General".
        String format = (String)formatStrings.get(Integer.valueOf(style.formatIndex));
        if (format == null) {
            format = BuiltinFormats.getBuiltinFormat(style.formatIndex);
        }
        if (format != null) {
            style.formatString = format;
        }
        // Only a fill pattern of 1 sets fillColor; every other pattern leaves it 0, which Style
        // treats as no fill, and a colour missing from the palette falls back to white.
        if (xf.getAdtlFillPattern() == 1) {
            style.fillColor = colorAt(xf.getFillForeground(), Color.WHITE);
        }

        // There is no font record 4: indexes from 5 on count one less.
        int fontIndex = xf.getFontIndex();
        // Example: an XF font index of 6 reads fonts.get(5), while indexes 0 to 3 are used as they
        // are.
        if (fontIndex > 4) {
            fontIndex--;
        }
        // A font index outside the list keeps the default size and leaves the paint's typeface and
        // colour unchanged.
        FontRecord font = ((fontIndex >= 0) && (fontIndex < fonts.size())) ? (FontRecord)fonts.get(fontIndex) : null;
        style.textPaint.setTextSize(fontSize(font));
        if (font != null) {
            // Weights of 700 and above count as bold; bold and italic combine into one of the four
            // Typeface styles.
            boolean bold = font.getBoldWeight() >= 700;
            style.textPaint.setTypeface(Typeface.create(font.getFontName(), bold ? (font.isItalic() ? Typeface.BOLD_ITALIC : Typeface.BOLD) : (font.isItalic() ? Typeface.ITALIC : Typeface.NORMAL)));
            style.textPaint.setUnderlineText(font.getUnderline() != 0);
            style.textPaint.setStrikeThruText(font.isStruckout());
            // A font colour missing from the palette draws black.
            style.textPaint.setColor(colorAt(font.getColorPaletteIndex(), Color.BLACK));
        }
    }

    /**
     * Font heights are in twips and sheet pixels are 15 twips, the scale of the row heights.
     */
    private static float fontSize(FontRecord font) {
        // Example: a height of 220 twips gives 220 / 15, about 14.67 pixels; with no font the
        // 200-twip default gives about 13.33.
        return (font != null) ? font.getFontHeight() / 15.0F : 200 / 15.0F;
    }

    private int colorAt(int index, int automatic) {
        // When getColor returns null, the caller's automatic colour is used instead of a palette
        // entry.
        byte[] rgb = palette.getColor(index);
        if (rgb == null) {
            return automatic;
        }
        return Color.rgb(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF);
    }
}
