package com.belteza.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves a picked or captured file's Uri to a file path, for APIs that only take paths.
 */
public class ImageFilePath {

    /**
     * The file behind a file Uri, or the file a content provider names for a content Uri. Content
     * with no file of its own is copied into the cache first.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        // The path is returned as it stands, without checking that the file exists.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        // query may return null. The cursor is closed on every path out.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A provider with no DATA column, or a null value in it, falls through to the copy.
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        }
        // Each such call writes a new file in the cache. Nothing here deletes it.
        File copy = new File(context.getCacheDir(), "picked-" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
