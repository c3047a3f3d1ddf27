/*
 * Comment record for a question. The three-argument constructor also writes the comment, name and
 * image URL to the database under userscomments/<question>/<userid>. The no-argument constructor
 * leaves every field null.
 */
package com.obdenix.kora.tawa93atapp;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class class_firebase {

    public String comments;
    public String iduser;
    public String question;
    public String nameuser;
    public String urlimag;

    class_firebase() {
    }

    class_firebase(String comment1,String question1,String urlimag1){
       this.comments = comment1;
       // The user id and name come from first_page.myshares rather than from parameters, each with
       // a fixed fallback.
       this.iduser = first_page.myshares.getString("userid", "knhd");
       this.question = question1;
       this.nameuser = first_page.myshares.getString("usename","user name");
       this.urlimag = urlimag1;
       //firebase
       FirebaseDatabase database = FirebaseDatabase.getInstance();
       DatabaseReference myRef = database.getReference("userscomments");
       // Keyed by question and then user id, so a second comment by the same user on the same
       // question overwrites the first.
       DatabaseReference commentref = myRef.child(question1).child(iduser).child("comment");
       DatabaseReference nameref = myRef.child(question1).child(iduser).child("name");
       DatabaseReference urlimagref = myRef.child(question1).child(iduser).child("urlimag");

        commentref.setValue(comment1);
        urlimagref.setValue(urlimag1);
        nameref.setValue(nameuser);

    }

    public void complitedata() {

    }
}
