/*
 * Answers media queries from the files on external storage. query checks that the path has the
 * shape external/TABLE/media with an optional ID, then walks the storage directory for files whose
 * extension maps to the table's MIME prefix. It sorts those files, numbers them from 1 and fills a
 * MatrixCursor in the caller's projection. Nothing is cached, so files added or removed between
 * queries show at once, and ids can shift.
 */
package start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stand-in for the host's media index (MediaStore, authority "media"), which Robolectric leaves empty as it has
 * no media scanner. Its external images, audio and video tables (content://media/external/{images,audio,video}/media
 * and /ID) list the card's files whose type (from the extension) is a picture, sound or video, hidden ones left out,
 * read from the card at each query: _id (the file's place in path order), _data, _size, _display_name,
 * date_modified (seconds), mime_type, title, artist ("<unknown>", as the index has it for a file without tags) and
 * duration (null, not read). A query selects all rows or "_data=?". Other tables answer null; writes change nothing.
 */
public class MediaIndex extends ContentProvider {
    /**
     * The full column order. The values array in query is built in this order, and each projection
     * column is looked up here to pick its value.
     */
    private static final String[] COLUMNS = {"_id", "_data", "_size", "_display_name", "date_modified", "mime_type",
            "title", "artist", "duration"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Accepts segments like [external, images, media] or [external, images, media, 3].
        // Anything else, such as an internal table, gives null.
        List<String> path = uri.getPathSegments();
        List<String> tables = Arrays.asList("audio", "images", "video");
        if (path.size() < 3 || path.size() > 4 || !path.get(0).equals("external") || !tables.contains(path.get(1))
                || !path.get(2).equals("media")) {
            return null;
        } else if (selection != null && !selection.trim().equals("_data=?")) {
            throw new UnsupportedOperationException("the media index stand-in selects no rows by " + selection);
        }
        List<File> files = new ArrayList<>();
        // The table's place in the list picks its prefix from the parallel array: audio gives
        // audio/, images gives image/, video gives video/.
        list(Environment.getExternalStorageDirectory(), new String[] {"audio/", "image/", "video/"}[tables.indexOf(path.get(1))], files);
        // File's natural order sorts by path, so the same set of files always gets the same ids.
        files.sort(null);
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        // Ids count every file of the table, including those skipped below. A row therefore keeps
        // the same _id whether it is asked for alone or with all the others.
        for (int id = 1; id <= files.size(); id++) {
            File file = files.get(id - 1);
            // With an ID segment, only the file at that 1-based position passes. With the
            // selection, only the file whose path equals selectionArgs[0] passes.
            if (path.size() == 4 && !path.get(3).equals(String.valueOf(id))
                    || selection != null && !file.getPath().equals(selectionArgs[0])) {
                continue;
            }
            String name = file.getName();
            // date_modified is lastModified in milliseconds divided by 1000, so 12345 ms gives 12.
            // The title drops the last extension unless the only dot leads the name.
            Object[] values = {id, file.getPath(), file.length(), name, file.lastModified() / 1000, mimeType(file),
                    name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name, "<unknown>", null};
            MatrixCursor.RowBuilder row = cursor.newRow();
            for (String column : cursor.getColumnNames()) {
                // A projection column that is not in COLUMNS gets null rather than failing.
                int i = Arrays.asList(COLUMNS).indexOf(column);
                row.add(i < 0 ? null : values[i]);
            }
        }
        return cursor;
    }

    private static String mimeType(File file) {
        String name = file.getName();
        // The extension is the text after the last dot, lowercased, so Song.MP3 gives mp3.
        // MimeTypeMap gives null for an extension it does not know.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
    }

    private static void list(File dir, String type, List<File> files) {
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            // Hidden names are skipped whether file or folder, so nothing under a dot folder is
            // ever listed.
            if (children[i].getName().startsWith(".")) {
                continue;
            } else if (children[i].isDirectory()) {
                list(children[i], type, files);
            } else if (mimeType(children[i]) != null && mimeType(children[i]).startsWith(type)) {
                files.add(children[i]);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
