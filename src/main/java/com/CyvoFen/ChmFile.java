/*
 * Lists a CHM through Tika's ChmExtractor and reads its #SYSTEM records to find the topics file,
 * the index file and the default page. entries resets all listing state on each call, so the
 * getters report only the latest listing. The extractor is kept for the last path opened: entries
 * and later read calls on the same path share one parse, while another path is parsed again.
 */
package com.CyvoFen;

import org.apache.tika.exception.TikaException;
import org.apache.tika.parser.microsoft.chm.ChmCommons;
import org.apache.tika.parser.microsoft.chm.ChmExtractor;
import org.apache.tika.parser.microsoft.chm.DirectoryListingEntry;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The entries of one CHM file. The container (directory and LZX-compressed content) is read by
 * Tika's ChmExtractor.
 */
public class ChmFile {

    /**
     * LinkedHashMap keeps directory order, which the suffix fallback in findEntry relies on to
     * pick the first match.
     */
    public Map entryMap = new LinkedHashMap();
    public ChmEntry topicsEntry = null;
    public ArrayList pageList = new ArrayList();

    /**
     * chmPath and extractor together form a one-archive cache for open.
     */
    private String chmPath = null;
    private ChmExtractor extractor = null;
    private String homePage = null;
    private String indexPage = null;
    private String filePath = null;

    /**
     * Lists the CHM into entryMap in directory order. The flags pick the kinds of entry as chmlib
     * does: 1 normal, 2 meta ("::..."), 4 special ("/#...", "/$..."), 16 adds the folders. The whole
     * archive is listed, as the topics file may name pages outside path. A file that cannot be
     * read leaves entryMap empty.
     */
    public ChmEntry[] entries(String chmPath, String path, int flags) {
        // Every call starts empty, so nothing from an earlier listing, failed or not, survives.
        entryMap = new LinkedHashMap();
        topicsEntry = null;
        pageList = new ArrayList();
        homePage = null;
        indexPage = null;
        extractor = null;

        String tocFile = null;
        try {
            ChmExtractor reader = open(chmPath);

            byte[] system = null;
            Iterator iterator = reader.getChmDirList().getDirectoryListingEntryList().iterator();
            while (iterator.hasNext()) {
                DirectoryListingEntry entry = (DirectoryListingEntry) iterator.next();
                String name = entry.getName();
                // #SYSTEM is captured whatever the flags select, and only when it is stored
                // uncompressed; its bytes come straight from the file at the data offset plus the
                // entry offset.
                if (name.equals("/#SYSTEM") && (entry.getEntryType() == ChmCommons.EntryType.UNCOMPRESSED)) {
                    system = readStored(chmPath, reader.getChmDirList().getDataOffset() + entry.getOffset(),
                            entry.getLength());
                }
                // Example: flags 1 skips "::DataSpace/List" (kind 2) and "/#SYSTEM" (kind 4) and
                // keeps "/index.htm"; a folder "/img/" is skipped unless 16 is set too.
                if (((flags & kindOf(name)) == 0) || (name.endsWith("/") && ((flags & 16) == 0))) {
                    continue;
                }
                entryMap.put(name, new ChmEntry(this, name));
            }

            // #SYSTEM: a version, then records of code, length (little-endian shorts) and data.
            int pos = 4;
            // pos starts after the 4-byte version. Example: the bytes 02 00 0A 00 give code 2 and
            // length 10, so the next 10 bytes name the home page and pos advances 14 in all. A
            // length reaching past the end stops the scan.
            while ((system != null) && (pos + 4 <= system.length)) {
                int code = (system[pos] & 0xff) | ((system[pos + 1] & 0xff) << 8);
                int length = (system[pos + 2] & 0xff) | ((system[pos + 3] & 0xff) << 8);
                pos += 4;
                if (pos + length > system.length) {
                    break;
                }
                String value = systemPath(system, pos, length);
                // Unknown codes are skipped. A repeated code overwrites the earlier value, and an
                // empty name sets it to null.
                if (code == 0) {
                    tocFile = value;
                } else if (code == 1) {
                    indexPage = value;
                } else if (code == 2) {
                    homePage = value;
                }
                pos += length;
            }
        } catch (Exception e) {
            // Any failure discards the entries gathered so far; topicsEntry and indexPage stay
            // null.
            entryMap = new LinkedHashMap();
            return new ChmEntry[0];
        }

        // A named file is used only if it was listed. Otherwise the first listed path ending in
        // .hhc or .hhk, in any case, takes its place, and indexPage becomes that path or null.
        topicsEntry = findEntry(tocFile, ".hhc");
        ChmEntry index = findEntry(indexPage, ".hhk");
        indexPage = (index != null) ? index.mPath : null;

        return (ChmEntry[]) entryMap.values().toArray(new ChmEntry[0]);
    }

    public boolean hasTopics() {
        return topicsEntry != null;
    }

    public boolean hasTocFile() {
        return hasTopics();
    }

    public boolean hasIndexFile() {
        return indexPage != null;
    }

    /**
     * The default topic of the CHM, else the first page of pageList; null when there is neither.
     */
    public String getHomePage() {
        if (homePage != null) {
            return homePage;
        }
        return (pageList.size() > 0) ? (String) pageList.get(0) : null;
    }

    public String getIndexPage() {
        return indexPage;
    }

    public void setFilePath(String path) {
        filePath = path;
    }

    byte[] read(String chmPath, String entryPath) throws IOException, TikaException {
        // Names must match exactly, case included; the first directory entry with that name is
        // extracted.
        ChmExtractor reader = open(chmPath);
        Iterator iterator = reader.getChmDirList().getDirectoryListingEntryList().iterator();
        while (iterator.hasNext()) {
            DirectoryListingEntry entry = (DirectoryListingEntry) iterator.next();
            if (entry.getName().equals(entryPath)) {
                return reader.extractChmEntry(entry);
            }
        }
        return null;
    }

    private ChmExtractor open(String path) throws IOException, TikaException {
        // A failing constructor leaves the previous extractor and chmPath as they were. The stream
        // is needed only while the extractor is built.
        if ((extractor == null) || !path.equals(chmPath)) {
            try (InputStream in = new FileInputStream(path)) {
                extractor = new ChmExtractor(in);
            }
            chmPath = path;
        }
        return extractor;
    }

    /**
     * Reads an entry of section 0, which is stored as is. Tika's extractor gives nothing for the
     * special entries ("/#...") such as #SYSTEM.
     */
    private static byte[] readStored(String path, long offset, int length) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] data = new byte[length];
            file.seek(offset);
            file.readFully(data);
            return data;
        }
    }

    private ChmEntry findEntry(String path, String suffix) {
        // Exact path first, then the suffix scan; null when neither matches.
        if ((path != null) && entryMap.containsKey(path)) {
            return (ChmEntry) entryMap.get(path);
        }
        Iterator iterator = entryMap.values().iterator();
        while (iterator.hasNext()) {
            ChmEntry entry = (ChmEntry) iterator.next();
            if (entry.mPath.toLowerCase().endsWith(suffix)) {
                return entry;
            }
        }
        return null;
    }

    private static int kindOf(String name) {
        if (!name.startsWith("/")) {
            return 2;
        }
        if (name.startsWith("/#") || name.startsWith("/$")) {
            return 4;
        }
        return 1;
    }

    /**
     * A zero-terminated file name of #SYSTEM as an entry path ("/" + name), GBK like the topics file.
     */
    private static String systemPath(byte[] data, int start, int length) {
        int end = start;
        // Stops at the first zero byte or at the record end. Example: "index.htm" followed by a
        // zero gives "/index.htm"; a record that starts with zero gives null.
        while ((end < start + length) && (data[end] != 0)) {
            end++;
        }
        if (end == start) {
            return null;
        }
        String name = new String(data, start, end - start, Charset.forName("GBK"));
        return name.startsWith("/") ? name : "/" + name;
    }
}
