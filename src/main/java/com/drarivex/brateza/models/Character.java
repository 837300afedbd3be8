package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import z0.b_2;

@Keep
public class Character {

    @b_2("id")
    private int id;
    @b_2("chars")
    private String _char;

    public String getChar() {
        return _char;
    }

    public int getId() {
        return id;
    }

    public void setChar(String chars) {
        this._char = chars;
    }

    public void setId(int id) {
        this.id = id;
    }



    /**
     * Lets an empty instance be created and filled through the setters.
     */
    public Character(){

    }

    public Character(int id,
                     String chars) {
        this.id = id;
        this._char = chars;
    }
}
