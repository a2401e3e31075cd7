// Stand-in for Firebase Realtime Database: the in-process JSON tree (immutable nodes, copied on write) and its listeners.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Array;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class JsonTree {
    /** Firebase key order: keys that are 32-bit integers first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asIndex(a), ib = asIndex(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;
        boolean active = true;

        Registration(List<String> path, ValueEventListener listener, Object last) {
            this.path = path;
            this.listener = listener;
            this.last = last;
        }
    }

    private Object root;
    volatile boolean offline;
    private final List<Registration> registrations = new ArrayList<>();

    // ---------------------------------------------------------------- paths

    static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 10) return null;
        if (key.length() > 1 && key.charAt(0) == '0') return null;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9') return null;
        }
        long v = Long.parseLong(key);
        return v > Integer.MAX_VALUE ? null : (int) v;
    }

    static List<String> parsePath(String path) {
        if (path == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        List<String> out = new ArrayList<>();
        for (String seg : path.split("/")) {
            if (seg.isEmpty()) continue;
            checkKey(seg, path);
            out.add(seg);
        }
        return out;
    }

    static void checkKey(String key, String context) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                throw new DatabaseException("Invalid Firebase Database path: " + context
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
    }

    static String join(List<String> path) {
        return String.join("/", path);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        for (int i = 0; i < n; i++) if (!a.get(i).equals(b.get(i))) return false;
        return true;
    }

    // ---------------------------------------------------------------- values in

    /** Converts a value given to setValue into a tree node: TreeMap branches, String/Long/Double/Boolean leaves, null = absent. */
    static Object toNode(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Number) return number((Number) value);
        if (value instanceof Map) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                String key = String.valueOf(e.getKey());
                if (key.isEmpty() || key.contains("/")) {
                    throw new DatabaseException("Invalid key: " + key + ". Keys must not be empty or contain '/'");
                }
                checkKey(key, key);
                Object child = toNode(e.getValue());
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> out = new TreeMap<>(KEY_ORDER);
            int i = 0;
            for (Object item : (Collection<?>) value) {
                Object child = toNode(item);
                if (child != null) out.put(String.valueOf(i), child);
                i++;
            }
            return out.isEmpty() ? null : out;
        }
        if (value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) items.add(Array.get(value, i));
            return toNode(items);
        }
        // A bean: mapped through its public getters/setters and public fields.
        Object plain;
        try {
            plain = MAPPER.convertValue(value, Object.class);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName(), e);
        }
        if (plain != null && plain.getClass() == value.getClass()) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName());
        }
        return toNode(plain);
    }

    private static Object number(Number n) {
        if (n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte) return n.longValue();
        if (n instanceof BigInteger) return n.longValue();
        double d = n.doubleValue();
        if (!Double.isNaN(d) && !Double.isInfinite(d) && d == Math.rint(d)
                && d >= Long.MIN_VALUE && d <= Long.MAX_VALUE && Math.abs(d) < 9.007199254740992E15) {
            return (long) d;
        }
        return d;
    }

    // ---------------------------------------------------------------- values out

    /** Plain Java value of a node: HashMap, ArrayList (for array-like branches), String, Long, Double, Boolean. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = (Map<String, Object>) node;
        int max = -1;
        boolean allIndexes = true;
        for (String key : map.keySet()) {
            Integer idx = asIndex(key);
            if (idx == null) {
                allIndexes = false;
                break;
            }
            max = Math.max(max, idx);
        }
        if (allIndexes && max >= 0 && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<String, Object> e : map.entrySet()) list.set(asIndex(e.getKey()), toPlain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) out.put(e.getKey(), toPlain(e.getValue()));
        return out;
    }

    static <T> T convert(Object node, Class<T> type) {
        if (node == null) return null;
        Object plain = toPlain(node);
        try {
            return MAPPER.convertValue(plain, type);
        } catch (IllegalArgumentException e) {
            throw new DatabaseException("Failed to convert value to " + type.getName() + ": " + e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    static Object childOf(Object node, List<String> path) {
        Object cur = node;
        for (String key : path) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(key);
        }
        return cur;
    }

    // ---------------------------------------------------------------- reads and writes

    synchronized Object read(List<String> path) {
        return childOf(root, path);
    }

    @SuppressWarnings("unchecked")
    private static Object replaced(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        String key = path.get(depth);
        Object child = replaced(copy.get(key), path, depth + 1, value);
        if (child == null) copy.remove(key);
        else copy.put(key, child);
        return copy.isEmpty() ? null : copy;
    }

    /** Sets the value at each path (already converted to nodes), then tells the listeners concerned. */
    void write(Map<List<String>, Object> writes) {
        synchronized (this) {
            for (Map.Entry<List<String>, Object> w : writes.entrySet()) {
                root = replaced(root, w.getKey(), 0, w.getValue());
            }
            for (Registration reg : registrations) {
                boolean touched = false;
                for (List<String> p : writes.keySet()) {
                    if (related(p, reg.path)) {
                        touched = true;
                        break;
                    }
                }
                if (!touched) continue;
                Object now = childOf(root, reg.path);
                if (Objects.equals(now, reg.last)) continue;
                reg.last = now;
                deliver(reg, now);
            }
        }
    }

    private void deliver(Registration reg, Object node) {
        DatabaseReference ref = new DatabaseReference(this, reg.path);
        DataSnapshot snapshot = new DataSnapshot(ref, node);
        Task.postToMain(() -> {
            if (reg.active) reg.listener.onDataChange(snapshot);
        });
    }

    synchronized void addListener(List<String> path, ValueEventListener listener, boolean lasting) {
        Object now = childOf(root, path);
        if (lasting) {
            Registration reg = new Registration(path, listener, now);
            registrations.add(reg);
            deliver(reg, now);
        } else {
            deliver(new Registration(path, listener, now), now);
        }
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration reg = registrations.get(i);
            if (reg.listener == listener && reg.path.equals(path)) {
                reg.active = false;
                registrations.remove(i);
            }
        }
    }

    synchronized void clear() {
        root = null;
        offline = false;
        for (Registration reg : registrations) reg.active = false;
        registrations.clear();
    }
}
