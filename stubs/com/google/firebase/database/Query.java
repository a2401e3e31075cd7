// Stand-in for Firebase Realtime Database Query: reading and listening at a location of the local JSON tree.
package com.google.firebase.database;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public class Query {
    final JsonTree tree;
    final List<String> path;

    Query(JsonTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    @NonNull
    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    /** The data is kept in this process, so it is always in sync; the flag is accepted for compatibility. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Lasting listener: called now with the current value and again after every change under this location. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        tree.addListener(path, listener, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        tree.addListener(path, listener, false);
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        tree.removeListener(path, listener);
    }

    @NonNull
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        if (tree.offline) {
            source.setException(new DatabaseException("Client is offline"));
            return source.getTask();
        }
        source.setResult(new DataSnapshot(getRef(), tree.read(path)));
        return source.getTask();
    }
}
