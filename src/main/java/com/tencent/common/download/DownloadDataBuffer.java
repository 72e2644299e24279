/*
 * Queues download chunks first in, first out. appendItem copies the caller's bytes into a new
 * Buffer and adds it at the tail, removeItem takes from the head, and size reports the count. All
 * three hold the same lock while they touch the list.
 */
package com.tencent.common.download;

import java.util.LinkedList;

public class DownloadDataBuffer {
    
    private volatile LinkedList<Buffer> items = new LinkedList<Buffer>();
    /**
     * Every read and change of items happens inside synchronized blocks on this object. Marking
     * items volatile does not make the LinkedList calls atomic, so this lock is what orders them.
     */
    private Object lock = new Object();
    
    public DownloadDataBuffer() {
    }
    
    /**
     * Copies the first len bytes so the caller may reuse data. A len above data.length throws,
     * and a negative len throws NegativeArraySizeException.
     */
    public static Buffer createBuffer(int taskId, int sectionId, long offset, byte[] data, long len) {
        byte[] unchangedData = new byte[(int) len];
        System.arraycopy(data, 0, unchangedData, 0, (int) len);
        return new Buffer(taskId, sectionId, offset, unchangedData, len);
    }
    
    public void appendItem(int taskId, int sectionId, long offset, byte[] data, long len) {
        synchronized (lock) {
            // 拷贝原有空间
            items.addLast(createBuffer(taskId, sectionId, offset, data, len));
        }
    }
    
    public Buffer removeItem() {
        synchronized (lock) {
            Buffer buffer = null;
            // An empty queue returns null rather than throwing, so callers must check for null.
            if (items.size() > 0) {
                buffer = items.removeFirst();
            }
            return buffer;
        }
    }
    
    public int size() {
        synchronized (lock) {
            return items.size();
        }
    }
    
    /**
     * Holds one chunk: its task and section ids, the offset it was given, and the copied bytes
     * with their length.
     */
    public static class Buffer {
        public int taskId;
        public int sectionId;
        public long offset;
        public byte[] data;
        public long len;
        
        public Buffer(int taskId, int sectionId, long offset, byte[] data, long len) {
            super();
            this.taskId = taskId;
            this.sectionId = sectionId;
            this.offset = offset;
            this.data = data;
            this.len = len;
        }
        
    }
    
}
