// Stand-in for Firebase Realtime Database DatabaseReference: a location in the local JSON tree that can be written.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    public interface CompletionListener {
        void onComplete(@Nullable DatabaseError error, @NonNull DatabaseReference ref);
    }

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    DatabaseReference(JsonTree tree, List<String> path) {
        super(tree, path);
    }

    @NonNull
    public DatabaseReference child(@NonNull String pathString) {
        List<String> p = new ArrayList<>(path);
        p.addAll(JsonTree.parsePath(pathString));
        return new DatabaseReference(tree, p);
    }

    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A child with a new unique key; keys sort in creation order. */
    @NonNull
    public DatabaseReference push() {
        return child(nextPushId());
    }

    static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        boolean duplicateTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        if (!duplicateTime) {
            for (int i = 0; i < 12; i++) lastRandChars[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) {
                lastRandChars[i] = 0;
                i--;
            }
            if (i >= 0) lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandChars[i]);
        return new String(id);
    }

    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, JsonTree.toNode(value));
        return apply(writes, null);
    }

    public void setValue(@Nullable Object value, @Nullable CompletionListener listener) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, JsonTree.toNode(value));
        apply(writes, listener);
    }

    /** Writes each entry; keys may be paths relative to this location ("a/b"). */
    @NonNull
    public Task<Void> updateChildren(@NonNull Map<String, Object> update) {
        // Overlapping keys such as "a" and "a/b" are written one after another in map order,
        // whereas Firebase rejects an update with one path inside another.
        return apply(updates(update), null);
    }

    @NonNull
    public Task<Void> removeValue() {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, null);
        return apply(writes, null);
    }

    private Map<List<String>, Object> updates(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            List<String> p = new ArrayList<>(path);
            p.addAll(JsonTree.parsePath(e.getKey()));
            writes.put(p, JsonTree.toNode(e.getValue()));
        }
        return writes;
    }

    private Task<Void> apply(Map<List<String>, Object> writes, @Nullable CompletionListener listener) {
        // The write lands in the local tree at once and the returned task is already complete,
        // whereas Firebase completes it only after the server acknowledges the write.
        tree.write(writes);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        if (listener != null) {
            Task.postToMain(() -> listener.onComplete(null, this));
        }
        return source.getTask();
    }

    @NonNull
    @Override
    public String toString() {
        return "https://giftworld-local.firebaseio.local/" + JsonTree.join(path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && ((DatabaseReference) other).tree == tree
                && ((DatabaseReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
