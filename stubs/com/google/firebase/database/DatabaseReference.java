/*
 * Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory
 * FirebaseDatabase of stubs/. Only the members that the app calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    final List<String> path = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) this.path.add(key);
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, String.join("/", path) + "/" + pathString);
    }

    /** Stores a String, Number or Boolean here; null removes the value. */
    public void setValue(Object value) {
        database.write(path, value);
    }

    /** Hears the current value, then again after every change at, above or below this path. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    /** Stops a listener that addValueEventListener added at this path. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(this, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, true);
    }
}
