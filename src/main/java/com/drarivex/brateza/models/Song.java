/*
 * Gson-mapped song entry with ids for language, character, rule and song, the current and next
 * character strings, a url, a status flag and a record number. Each field is filled from the JSON
 * key in its @SerializedName, so getNextCharid and getNextCharacter read "nextcharid" and
 * "nextchar".
 */
package com.drarivex.brateza.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Song {

    @SerializedName("languageid")
    private int languageid;
    @SerializedName("charid")
    private int charid;

    @SerializedName("ruleid")
    private int ruleid;

    @SerializedName("songid")
    private int songid;

    /**
     * JSON "chars" fills this field, the same key Character uses for its string.
     */
    @SerializedName("chars")
    private String character;

    @SerializedName("nextcharid")
    private int nextcharid;

    @SerializedName("nextchar")
    private String nextcharacter;

    @SerializedName("url")
    private String url;
    /**
     * Gson skips absent keys, so a missing "status" leaves false and missing int keys leave 0.
     */
    @SerializedName("status")
    private boolean status;

    @SerializedName("record")
    private int record;

    public int getLanguageid() {
        return languageid;
    }

    public int getCharid() {
        return charid;
    }

    public int getRuleid() {
        return ruleid;
    }

    public String getCharacter() {
        return character;
    }

    public int getNextCharid() {
        return nextcharid;
    }

    public String getNextCharacter() {
        return nextcharacter;
    }

    public int getSongid() {
        return songid;
    }

    public int getRecord() {
        return record;
    }

    public String getUrl() {
        return url;
    }

    public boolean isStatus() {
        return status;
    }

    public void setLanguageid(int languageid) {
        this.languageid = languageid;
    }

    public void setCharid(int charid) {
        this.charid = charid;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setNextCharid(int nextcharid) {
        this.nextcharid = nextcharid;
    }

    public void setNextCharacter(String nextcharacter) {
        this.nextcharacter = nextcharacter;
    }

    public void setSongid(int songid) {
        this.songid = songid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setRecord(int record) {
        this.record = record;
    }


    public Song(){

    }

    /**
     * Parameter order differs from field order: record comes before status, so positional calls
     * must pass the int record ninth and the boolean status last.
     */
    public Song(int languageid, int charid, int ruleid, int songid, String character, int nextcharid,
                String nextcharacter, String url, int record, boolean status) {
        this.languageid = languageid;
        this.charid = charid;
        this.ruleid = ruleid;
        this.songid = songid;
        this.character = character;
        this.nextcharid = nextcharid;
        this.nextcharacter = nextcharacter;
        this.url = url;
        this.status = status;
        this.record = record;
    }


}
