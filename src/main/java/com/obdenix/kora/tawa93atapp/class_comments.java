package com.obdenix.kora.tawa93atapp;

public class class_comments {

     String comment;
     String nameus;
     String ulrimg;
    class_comments (String comment,String name,String ulr){
        this.comment=comment;
        this.nameus=name;
        this.ulrimg=ulr;
    }


}
