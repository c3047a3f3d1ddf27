/*
 * Stand-in for Firebase Realtime Database's FirebaseDatabase (not served by any registry here):
 * a small working database held in memory in the app's process, a tree of values by path.
 * Only the members that the app calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final Map<String, Object> root = new TreeMap<>();
    private final List<DatabaseReference> watched = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at a path: a String, a Number, a Boolean or a key-ordered Map of children; null when missing. */
    @SuppressWarnings("unchecked")
    Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<String, Object>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        Map<String, Object> node = root;
        List<Map<String, Object>> parents = new ArrayList<>();
        for (String key : path.subList(0, path.size() - 1)) {
            parents.add(node);
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new TreeMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        String last = path.get(path.size() - 1);
        if (value == null) node.remove(last); else node.put(last, value);
        // a node left without children is gone, as in the real database
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
        for (int i = 0; i < watched.size(); i++) {
            List<String> at = watched.get(i).path;
            int n = Math.min(at.size(), path.size());
            if (at.subList(0, n).equals(path.subList(0, n))) deliver(watched.get(i), listeners.get(i));
        }
    }

    void listen(DatabaseReference ref, ValueEventListener listener, boolean once) {
        if (!once) {
            watched.add(ref);
            listeners.add(listener);
        }
        deliver(ref, listener);
    }

    void unlisten(DatabaseReference ref, ValueEventListener listener) {
        for (int i = watched.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener && watched.get(i).path.equals(ref.path)) {
                watched.remove(i);
                listeners.remove(i);
            }
        }
    }

    /** A copy of a value, so that a snapshot keeps the value it was delivered with. */
    @SuppressWarnings("unchecked")
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    /** Reports the value on the main thread after the current call returns, as the real client does. */
    private void deliver(final DatabaseReference ref, final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(copy(read(ref.path))));
            }
        });
    }
}
