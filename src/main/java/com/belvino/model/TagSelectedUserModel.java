/*
 * Wraps one integer list position, set once through the constructor.
 */
package com.belvino.model;

public class TagSelectedUserModel {

    int position=0;

    public TagSelectedUserModel(int position) {
        this.position = position;
    }
}
