package com.tencent.archiver.base;

/**
 * Marks the object an entry hands its events to; ArchiveEntry keeps one in its handler field.
 */
public interface EntryHandler {
}
