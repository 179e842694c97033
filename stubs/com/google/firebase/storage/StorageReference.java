/*
 * Names an object by a slash-joined path in FirebaseStorage's shared map, stores a copy of bytes
 * there, and reads them back as a copy or a cache file.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A stored object's path in the storage replacement. */
public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String child) {
        StringBuilder joined = new StringBuilder();
        for (String segment : (path + "/" + child).split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    public UploadTask putBytes(byte[] bytes) {
        synchronized (storage) {
            storage.objects.put(path, bytes.clone());
        }
        return new UploadTask(new UploadTask.TaskSnapshot(this), null);
    }

    /** Stores the bytes behind the Uri, read through the app's ContentResolver. */
    public UploadTask putFile(Uri uri) {
        try (InputStream in = storage.getContext().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return putBytes(bytes.toByteArray());
        } catch (IOException | RuntimeException e) {
            return new UploadTask(null, e);
        }
    }

    /** A file Uri holding a copy of the object, which the app can read and play; fails for a missing object. */
    public Task<Uri> getDownloadUrl() {
        TaskCompletionSource<Uri> result = new TaskCompletionSource<>();
        byte[] bytes = stored();
        if (bytes == null) {
            result.setException(new FileNotFoundException("No object at " + getPath()));
            return result.getTask();
        }
        // Unlike Firebase Storage, whose download URL is an https address on its server, this stub
        // returns a file Uri to a copy in the app's cache folder.
        File file = new File(storage.getContext().getCacheDir(), "storage/" + path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            result.setResult(Uri.fromFile(file));
        } catch (IOException e) {
            result.setException(e);
        }
        return result.getTask();
    }

    /** The stored bytes, up to the given size; fails for a missing or larger object. */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> result = new TaskCompletionSource<>();
        byte[] bytes = stored();
        if (bytes == null || bytes.length > maxDownloadSizeBytes) {
            result.setException(new IOException((bytes == null ? "No object at " : "Too large: ") + getPath()));
        } else {
            result.setResult(bytes.clone());
        }
        return result.getTask();
    }

    private byte[] stored() {
        synchronized (storage) {
            return storage.objects.get(path);
        }
    }
}
