/*
 * Gson-mapped character entry: JSON "id" and "chars" fill id and _char, and @Keep stops shrinking
 * from removing or renaming the members that reflection needs.
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Character {

    @SerializedName("id")
    private int id;
    @SerializedName("chars")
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



    public Character(){

    }

    public Character(int id,
                     String chars) {
        this.id = id;
        this._char = chars;
    }
}
