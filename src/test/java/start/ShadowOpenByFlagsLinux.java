/*
 * Opens a file according to its open(2) flags using RandomAccessFile. It checks whether the file
 * exists against O_CREAT and O_EXCL, picks read-only or read-write mode from the access bits,
 * truncates when O_TRUNC asks, and reports I/O failures as EIO.
 */
package start;

import android.system.ErrnoException;
import android.system.OsConstants;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import libcore.io.Linux;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinux;

/**
 * Linux.open by its flags, as the platform opens a file: ShadowLinux opens it for writing unless the
 * permission bits are 0, so reading a missing file (BitmapFactory.decodeFile) created it empty.
 */
@Implements(value = Linux.class, isInAndroidSdk = false)
public class ShadowOpenByFlagsLinux extends ShadowLinux {
    @Implementation
    @Override
    protected FileDescriptor open(String path, int flags, int mode) throws ErrnoException {
        File file = new File(path);
        // Without O_CREAT, a missing file answers ENOENT, so a read never creates the file.
        if ((flags & OsConstants.O_CREAT) == 0 && !file.exists()) {
            throw new ErrnoException("open", OsConstants.ENOENT);
        }
        // O_CREAT together with O_EXCL on an existing file answers EEXIST.
        if ((flags & (OsConstants.O_CREAT | OsConstants.O_EXCL)) == (OsConstants.O_CREAT | OsConstants.O_EXCL)
                && file.exists()) {
            throw new ErrnoException("open", OsConstants.EEXIST);
        }
        // O_WRONLY and O_RDWR both open as rw, since RandomAccessFile has no write-only mode. rw
        // also creates a missing file, which happens only when O_CREAT was given.
        boolean write = (flags & OsConstants.O_ACCMODE) != OsConstants.O_RDONLY;
        try {
            RandomAccessFile opened = new RandomAccessFile(file, write ? "rw" : "r");
            // Truncation applies only to a file opened for writing.
            if (write && (flags & OsConstants.O_TRUNC) != 0) {
                opened.setLength(0);
            }
            return opened.getFD();
        } catch (IOException e) {
            throw new ErrnoException("open", OsConstants.EIO, e);
        }
    }
}
