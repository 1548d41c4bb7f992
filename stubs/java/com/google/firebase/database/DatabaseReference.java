// Stand-in for com.google.firebase:firebase-database (DatabaseReference), which no registry
// serves here: a path into a remote database that cannot be reached, so every write fails.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DatabaseReference {
    private final String path;

    public DatabaseReference(@NonNull String path) {
        this.path = path;
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        return new DatabaseReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    @NonNull
    public String getPath() {
        return path;
    }

    /** Fails: the remote database is not available. */
    @NonNull
    public Task<Void> setValue(Object value) {
        return Tasks.forException(new UnsupportedOperationException("Firebase Realtime Database is not available: " + path));
    }
}
