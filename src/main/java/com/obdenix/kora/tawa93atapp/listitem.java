/*
 * Holds one list row's title, set once when the row is made.
 */
package com.obdenix.kora.tawa93atapp;

public class listitem {

    String title;
    listitem(String title){
        this.title=title;
    }
}
