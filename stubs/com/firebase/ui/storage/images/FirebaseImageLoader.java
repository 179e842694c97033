package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Stand-in for FirebaseUI's Glide 3 model loader, which no registry serves for Glide 3: it streams the bytes of a
 * StorageReference from the storage replacement, so the real Glide shows stored pictures.
 */
public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {

    @Override
    public DataFetcher<InputStream> getResourceFetcher(final StorageReference reference, int width, int height) {
        return new DataFetcher<InputStream>() {
            @Override
            public InputStream loadData(Priority priority) throws Exception {
                return new ByteArrayInputStream(Tasks.await(reference.getBytes(Long.MAX_VALUE)));
            }

            @Override
            public void cleanup() {
            }

            @Override
            public String getId() {
                return reference.getPath();
            }

            // Does nothing, so a dropped load still reads in full; FirebaseUI cancels its stream
            // task.
            @Override
            public void cancel() {
            }
        };
    }
}
