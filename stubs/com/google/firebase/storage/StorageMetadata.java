package com.google.firebase.storage;

/** What the storage replacement knows of a stored object: where it is. */
public class StorageMetadata {
    private final StorageReference reference;

    StorageMetadata(StorageReference reference) {
        this.reference = reference;
    }

    public StorageReference getReference() {
        return reference;
    }
}
