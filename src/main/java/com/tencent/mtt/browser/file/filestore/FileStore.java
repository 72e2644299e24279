/*
 * A process-wide map from type id to FileStoreGroup, kept in insertion order. getGroup creates a
 * group on its first request, so it never returns null. getGroups returns a copy of the map that
 * later additions don't change, though the groups inside it are shared.
 */
package com.tencent.mtt.browser.file.filestore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files that the program's uploads know, in groups by type id.
 */
public class FileStore {

    private static FileStore instance;
    private final Map<String, FileStoreGroup> groups = new LinkedHashMap<String, FileStoreGroup>();

    public static synchronized FileStore getInstance() {
        if (instance == null) {
            instance = new FileStore();
        }
        return instance;
    }

    public synchronized Map<String, FileStoreGroup> getGroups() {
        return new LinkedHashMap<String, FileStoreGroup>(groups);
    }

    public synchronized FileStoreGroup getGroup(String typeId) {
        FileStoreGroup group = groups.get(typeId);
        if (group == null) {
            group = new FileStoreGroup();
            groups.put(typeId, group);
        }
        return group;
    }
}
