/*
 * A ContentProvider registered under the "media" authority that tests fill through add. Each row
 * is kept in memory under its table Uri and backed by a file written to the app's cache directory.
 * query copies the requested columns out of the stored rows, ignoring selection and sort order,
 * and openFile records the Uri in opened before returning a read-only descriptor on the row's
 * file.
 */
package com.example.sa.mirror.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Files.FileColumns;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device's MediaStore in a test: rows of the "media" authority that point at files the test wrote. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Rows per table Uri in insertion order; each row maps a column name to its value.
     */
    private final Map<Uri, List<Map<String, Object>>> tables = new HashMap<>();
    /**
     * Maps each row Uri returned by add to the file behind it.
     */
    private final Map<Uri, File> files = new HashMap<>();
    private static int lastId; // ids stay unique across tests, as Glide caches by Uri
    /** The Uris whose files were opened, in order. */
    public final List<Uri> opened = new CopyOnWriteArrayList<>();

    /**
     * Creates the provider under the "media" authority, so resolver calls on MediaStore Uris reach
     * it; each call gives a new instance with empty tables.
     */
    public static FakeMediaStore install() {
        return Robolectric.buildContentProvider(FakeMediaStore.class).create("media").get();
    }

    /** Adds a row to the table and writes its file (none for null bytes); returns the row's Uri. */
    public Uri add(Uri table, String name, String bucketId, String bucketName, byte[] bytes) throws IOException {
        int id = ++lastId;
        // The id prefix keeps two rows with the same display name from sharing a file.
        File file = new File(getContext().getCacheDir(), id + "_" + name);
        if (bytes != null) Files.write(file.toPath(), bytes);
        Map<String, Object> row = new HashMap<>();
        row.put(FileColumns._ID, id);
        row.put(FileColumns.DISPLAY_NAME, name);
        // A row added with null bytes reports size 0 and has no file written.
        row.put(FileColumns.SIZE, bytes == null ? 0L : (long) bytes.length);
        // The modified time is a fixed base plus the id, so later rows are newer.
        row.put(FileColumns.DATE_MODIFIED, 1_700_000_000L + id);
        row.put(FileColumns.BUCKET_ID, bucketId);
        row.put(FileColumns.BUCKET_DISPLAY_NAME, bucketName);
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
        Uri uri = Uri.withAppendedPath(table, String.valueOf(id));
        files.put(uri, file);
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The projection must be non-null, since its length sizes every row.
        MatrixCursor cursor = new MatrixCursor(projection);
        // An unknown table gives an empty cursor, and a column absent from a row comes out as
        // null.
        for (Map<String, Object> row : tables.getOrDefault(uri, new ArrayList<>())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The Uri is recorded before the check, so failed opens also appear in opened.
        opened.add(uri);
        // A row added with null bytes has no file, so opening it throws FileNotFoundException.
        if (!files.get(uri).exists()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up; true reports a successful create.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows only come from add; insert, delete and update change nothing.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
