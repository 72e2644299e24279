/*
 * Runnable that deletes a DocumentFileHandler's extracted temp file, if it exists, then clears its
 * path.
 */
package com.quaviza.file;

import java.io.File;

class TempFileCleaner implements Runnable{
    final DocumentFileHandler owner;

    TempFileCleaner(DocumentFileHandler owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        File file = new File(owner.extractedPath);
        if(file.isFile() && file.exists()) {
            file.delete();
        }
        owner.extractedPath = "";
    }
}
