/*
 * Stand-in for the phone's media store, which is the host's and which nothing answers under
 * Robolectric: a content provider for the "media" authority that lists the image and video files
 * in external storage (_id, _data, orientation, mime_type, date_added) and answers a query on
 * them with its projection, selection and sort order, through an in-memory SQLite table.
 * Register it as the phone would: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStoreProvider extends ContentProvider {

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("webm", "video/webm");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * content://media/external/images/media or .../video/media, with an _id at the end for one
     * file; the internal volume holds no files here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, orientation INTEGER, mime_type TEXT, date_added INTEGER)");
        List<String> segments = uri.getPathSegments();
        String id = TextUtils.isDigitsOnly(uri.getLastPathSegment()) ? uri.getLastPathSegment() : null;
        if ("external".equals(segments.get(0))) {
            String kind = segments.get(1).equals("images") ? "image/" : "video/";
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStorageDirectory(), files);
            Collections.sort(files);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String mimeType = mimeType(file);
                if (mimeType != null && mimeType.startsWith(kind) && (id == null || id.equals(String.valueOf(i + 1)))) {
                    ContentValues values = new ContentValues();
                    // _id is the file's 1-based place among every file under external storage,
                    // media or not, sorted by path, so it shifts as files come and go, unlike the
                    // media store's lasting row ids.
                    values.put("_id", i + 1);
                    values.put("_data", file.getAbsolutePath());
                    // Always 0 here, whereas the media store gives an image's rotation in degrees.
                    values.put("orientation", 0);
                    values.put("mime_type", mimeType);
                    values.put("date_added", file.lastModified() / 1000);
                    db.insert("media", null, values);
                }
            }
        }
        try (Cursor cursor = db.query("media", projection, selection, selectionArgs, null, null, sortOrder)) {
            MatrixCursor rows = new MatrixCursor(cursor.getColumnNames());
            while (cursor.moveToNext()) {
                Object[] row = new Object[cursor.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    // Every value comes back as text, where the media store keeps _id, orientation
                    // and date_added as integers.
                    row[i] = cursor.getString(i);
                }
                rows.addRow(row);
            }
            return rows;
        } finally {
            db.close();
        }
    }

    private static void collect(File folder, List<File> files) {
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        return MIME_TYPES.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT));
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, whereas the media store names a MIME type for its image and video
        // lists.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The stand-in media store is read-only");
    }
}
