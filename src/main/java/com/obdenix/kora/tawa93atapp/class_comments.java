/*
 * Plain holder pairing a comment's text with the commenter's name and image URL.
 */
package com.obdenix.kora.tawa93atapp;

public class class_comments {

     String comment;
     String nameuser;
     String urlimg;
    class_comments (String comment,String nameuser,String urlimg){
        this.comment=comment;
        this.nameuser=nameuser;
        this.urlimg=urlimg;
    }


}
