/* Stand-in for Firebase Realtime Database's ValueEventListener, heard by the in-memory database of stubs/. */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
