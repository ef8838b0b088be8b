/*
 * Keeps a list of real files and serves them as a media content provider, where a file's id is its
 * position in the list plus one. add registers a photo that already exists, and insert creates an
 * empty file for a camera. Both register the file's uri through open, so that streams
 * Robolectric's resolver gives for that uri read or write the file itself. query turns the list
 * into cursor rows, paged by an offset taken from a limit or sort string, or narrowed to one id;
 * openFile and getType find the file by the same id. Ids follow the order of add and insert calls,
 * and no shown method removes an entry.
 */
package apphost;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's media store: the photos on the phone (the file step puts one there when the app asks
 * for none) and the pictures a camera takes into it, each a real file, listed as galleries read them.
 */
public class PhoneMedia extends ContentProvider {
    /**
     * Default columns when a query passes no projection; query adds values by column name, so a
     * caller's narrower projection simply drops the columns it leaves out.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.ORIENTATION, MediaStore.MediaColumns.DURATION};
    /**
     * Index i holds the file with id i + 1; the uris, the query rows and the file lookup all rely
     * on this order.
     */
    private final List<File> files = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A photo on the phone. */
    public void add(File file) {
        // The id is the list's size after the add, so the first photo gets id 1 and the third gets
        // id 3.
        files.add(file);
        open(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size()), file);
    }

    /** Robolectric's content resolver streams a uri's bytes only from what is registered for it: the file's. */
    private void open(Uri uri, File file) {
        // getContext supplies the resolver, so the provider must already be attached to a context
        // before add or insert runs.
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        // Each read opens a fresh stream, so a read sees whatever was last written to the file.
        resolver.registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                // A supplier cannot throw a checked exception, so a missing file surfaces
                // unchecked when the stream is asked for.
                throw new UncheckedIOException(e);
            }
        });
        // A FileOutputStream starts the file afresh, so each write through the resolver replaces
        // the whole picture.
        resolver.registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A new picture (a camera's): an empty file that the one who asked writes through openFile. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String name = values == null ? null : values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        // Without a display name the file is IMG_<next id>.jpg; with two files already listed it
        // is IMG_3.jpg. A name that already exists keeps its file as it is, because
        // createNewFile's result is ignored, and that file gets a second id.
        File file = new File(getContext().getCacheDir(), name == null ? "IMG_" + (files.size() + 1) + ".jpg" : name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            // insert cannot throw IOException, so a failed create is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        files.add(file);
        Uri picture = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, files.size());
        open(picture, file);
        return picture;
    }

    /** A page of the photos (from the offset that the query's limit clause gives), or the one that the uri's id names. */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancel) {
        // Only the SQL limit string of the bundle is read; selection and sort arguments are
        // ignored.
        return query(uri, projection, queryArgs == null ? null : queryArgs.getString(ContentResolver.QUERY_ARG_SQL_LIMIT));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // The sort string is read as the limit, so a sort such as "date_added DESC LIMIT 20 OFFSET
        // 40" pages from 40; selection and args are ignored.
        return query(uri, projection, sort);
    }

    private Cursor query(Uri uri, String[] projection, String limit) {
        // The match is case-insensitive: "20 offset 40" gives 40, and a null limit or no match
        // gives 0. Digits beyond int range throw NumberFormatException.
        Matcher offset = Pattern.compile("(?i)offset (\\d+)").matcher(limit == null ? "" : limit);
        return query(uri, projection, offset.find() ? Integer.parseInt(offset.group(1)) : 0);
    }

    private Cursor query(Uri uri, String[] projection, int offset) {
        MatrixCursor cursor = new MatrixCursor(projection == null ? COLUMNS : projection);
        // Rows run from id offset + 1 to the last file; the limit's count is not applied. With
        // offset 40 and 45 files the rows are ids 41 to 45, and an offset at or past the size
        // gives an empty cursor.
        for (int id = offset + 1; id <= files.size(); id++) {
            // A uri ending in an id keeps only that row; if the offset already passed that id, the
            // cursor is empty.
            if (isOne(uri) && ContentUris.parseId(uri) != id) {
                continue;
            }
            File file = files.get(id - 1);
            MatrixCursor.RowBuilder row = cursor.newRow();
            // Width and height are 0, every file is in one bucket named Camera with id 1, and both
            // dates are lastModified in seconds.
            row.add(MediaStore.MediaColumns._ID, id).add(MediaStore.MediaColumns.DATA, file.getPath())
                    .add(MediaStore.MediaColumns.DISPLAY_NAME, file.getName()).add(MediaStore.MediaColumns.MIME_TYPE, getType(file))
                    .add(MediaStore.MediaColumns.SIZE, file.length()).add(MediaStore.MediaColumns.WIDTH, 0)
                    .add(MediaStore.MediaColumns.HEIGHT, 0).add(MediaStore.MediaColumns.BUCKET_ID, 1)
                    .add(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
                    .add(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000)
                    .add(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000)
                    .add(MediaStore.MediaColumns.ORIENTATION, 0).add(MediaStore.MediaColumns.DURATION, 0);
        }
        return cursor;
    }

    private static boolean isOne(Uri uri) {
        // A numeric last segment marks a uri for a single item.
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    private File file(Uri uri) throws FileNotFoundException {
        // A collection uri maps to id 0 and so fails the range check below.
        int id = isOne(uri) ? (int) ContentUris.parseId(uri) : 0;
        if (id < 1 || id > files.size()) {
            throw new FileNotFoundException(uri.toString());
        }
        return files.get(id - 1);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        try {
            return getType(file(uri));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /**
     * Guesses the type from the name's extension, for example image/png for a .png; a name without
     * a known extension is reported as image/jpeg.
     */
    private static String getType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return type != null ? type : "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Nothing is changed, and 0 rows are reported.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }
}
