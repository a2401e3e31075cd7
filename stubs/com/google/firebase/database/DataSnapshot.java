// Stand-in for Firebase Realtime Database: an immutable copy of the data at a location, read with Jackson bean mapping.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    @NonNull
    public DatabaseReference getRef() {
        return ref;
    }

    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return node != null;
    }

    /** The data as plain Java: Map (HashMap), List (for array-like children), String, Long, Double, Boolean, or null. */
    @Nullable
    public Object getValue() {
        return JsonTree.toPlain(node);
    }

    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return JsonTree.convert(node, valueType);
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        return new DataSnapshot(ref.child(path), JsonTree.childOf(node, JsonTree.parsePath(path)));
    }

    public boolean hasChild(@NonNull String path) {
        return JsonTree.childOf(node, JsonTree.parsePath(path)) != null;
    }

    public boolean hasChildren() {
        return node instanceof Map && !((Map<?, ?>) node).isEmpty();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** Children in Firebase key order (integer keys first, then keys as strings; push keys in creation order). */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                String key = (String) e.getKey();
                children.add(new DataSnapshot(ref.child(key), e.getValue()));
            }
        }
        return children;
    }

    @NonNull
    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
