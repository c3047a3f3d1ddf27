/*
 * Stand-in for Firebase Realtime Database's DatabaseError: the in-memory database of stubs/
 * never cancels a listener, so nothing creates one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
