package com.CyvoFen;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

// <param name="Local" value="subcolorsparse.htm">
// <param name="ImageNumber" value="1">

public class DefaultPageFinder {

    private String cachePath = null;
    private ChmFile chmFile = null;
    private String chmPath = null;

    public DefaultPageFinder() {
        chmFile = new ChmFile();
    }

    /**
     * Returns the cache file path of the first page, or null when no page is found. The topics
     * list is used when present; otherwise the first HTML entry is used.
     */
    public String openChm(String path) {
        chmPath = path;
        chmFile.entries(path, "/html", 17);

        if (!chmFile.hasTopics()) {
            return findFirstHtmlPage();
        } else {
            return findPageFromTopics();
        }
    }

    public void setCachePath(String path) {
        cachePath = path;
    }

    public boolean hasTocFile() {
        return chmFile.hasTocFile();
    }

    public boolean hasIndexFile() {
        return chmFile.hasIndexFile();
    }

    private String findPageFromTopics() {
        String file;
        try {
            byte[] content = chmFile.topicsEntry.readContent(chmPath, chmFile.topicsEntry.mPath);
            if (content == null) {
                return null;
            }

            // GBK matches the charset that parseLocalPaths uses to decode the values.
            file = new String(content, "GBK");
        } catch (Exception e) {
            return null;
        }

        ArrayList output = LocalParamParser.parseLocalPaths(file);

        if (output.size() == 0) {
            return null;
        }

        // pageList is replaced only when at least one local path was found.
        chmFile.pageList = output;

        String firstItem = (String) output.get(0);

        if (firstItem == null) {
            return null;
        }

        setFilePath(firstItem);
        return extractEntry(firstItem);
    }

    /**
     * Pages come in entryMap iteration order, matched by a case-insensitive "htm"/"html" suffix.
     * One entry with a null path makes the whole search return null.
     */
    private String findFirstHtmlPage() {
        ArrayList list = new ArrayList();
        Iterator iterator = chmFile.entryMap.values().iterator();
        while (iterator.hasNext()) {
            ChmEntry entry = (ChmEntry) iterator.next();

            String path = entry.mPath;
            if (path == null) {
                return null;
            }

            String file = path.toLowerCase();
            if (file.endsWith("html") || file.endsWith("htm")) {
                list.add(path);
            }
        }

        if (list.size() > 0) {
            chmFile.pageList = list;
            setFilePath((String) chmFile.pageList.get(0));
            return extractEntry((String) chmFile.pageList.get(0));
        } else {
            return null;
        }
    }

    public String getHomePage() {
        String defaultPage = chmFile.getHomePage();
        // cachePath and the page are joined with no separator, so one of them must carry the
        // slash. The page is extracted only when it is not already cached.
        if (!fileExists(cachePath + defaultPage)) {
            extractEntry(defaultPage);
        }
        return defaultPage;
    }

    public String getIndexPage() {
        String indexPage = chmFile.getIndexPage();
        if (!fileExists(cachePath + indexPage)) {
            extractEntry(indexPage);
        }
        return indexPage;
    }

    public boolean fileExists(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    /**
     * The lookup uses the exact entry path. Any ".." segment is refused so the written file stays
     * under cachePath. Returns null for a missing entry, null content or a failed save.
     */
    public String extractEntry(String filePath) {
        ChmEntry entry = (ChmEntry) chmFile.entryMap.get(filePath);

        if ((entry == null) || (entry.mPath == null) || hasParentSegment(entry.mPath)) {
            return null;
        }

        String cacheFile = cachePath + entry.mPath;

        try {
            byte[] content = entry.readContent(chmPath, entry.mPath);

            if ((content == null) || !ChmEntry.saveStrBufToFile(content, cacheFile)) {
                return null;
            }

            return cacheFile;
        } catch (Exception e) {
            // null is returned when reading or saving fails
        }

        return null;
    }

    /**
     * The pages in reading order: the topics list's, else the HTML entries'.
     */
    public ArrayList getPageList() {
        return chmFile.pageList;
    }

    public void setFilePath(String path) {
        chmFile.setFilePath(path);
    }

    /**
     * Splits on both slash kinds, so "a/../b" and "a\..\b" match but "a..b" does not.
     */
    private static boolean hasParentSegment(String path) {
        String[] parts = path.split("[/\\\\]");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("..")) {
                return true;
            }
        }
        return false;
    }
}
