/*
 * Gson-mapped list of Character entries for one language, filled from JSON "languageid" and
 * "characters". Each list element is parsed as a Character, and the no-argument constructor lets
 * Gson create instances.
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class Characters {

    @SerializedName("languageid")
    private int languageid;
    @SerializedName("characters")
    private List<Character> characters = null;

    public List<Character> getCharacters() {
        return characters;
    }

    public int getLanguageid() {
        return languageid;
    }

    public void setCharacters(List<Character> characters) {
        this.characters = characters;
    }

    public void setLanguageid(int languageid) {
        this.languageid = languageid;
    }



    public Characters(){

    }

    public Characters(int languageid,
                      List<Character> characters) {
        this.languageid = languageid;
        this.characters = characters;
    }
}
