/*
 * A process-wide singleton whose one public field holds the listener told of deletions. The field
 * is null until something assigns it, so callers must check it before use.
 */
package com.tencent.mtt.external.reader.image.inhost;

/**
 * Carries to the page that opened the picture reader what the reader did to its pictures.
 */
public class ImageReaderDataDelivery {

    public interface DeleteActionInterface {
        void deleteAction(String path, int index);
    }

    private static final ImageReaderDataDelivery instance = new ImageReaderDataDelivery();

    public DeleteActionInterface deleteActionInterface = null;

    public static ImageReaderDataDelivery instance() {
        return instance;
    }
}
