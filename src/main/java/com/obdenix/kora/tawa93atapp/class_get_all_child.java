/*
 * Stores the given question and builds a database reference to that question's node under
 * userscomments.
 */
package com.obdenix.kora.tawa93atapp;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class class_get_all_child {

    String question;
    class_get_all_child (String question1){
        this.question = question1;

        //firebase
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("userscomments");
        DatabaseReference ref = myRef.child(question1);
    }
}
