package com.quanorex.mcg.mcguitarmusic.model;

import java.util.Comparator;

/**
 * One favorite chord of a user (favorite id, category id, user id, image name); also the
 * comparator that orders them by favorite id.
 */
public class Favorites implements Comparator<Favorites> {
    private int favoId;
    private int catId;
    private int userId;
    private String chordImgUrl;

    public int getFavoId() {
        return favoId;
    }

    public void setFavoId(int favoId) {
        this.favoId = favoId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getChordImgUrl() {
        return chordImgUrl;
    }

    public void setChordImgUrl(String chordImgUrl) {
        this.chordImgUrl = chordImgUrl;
    }

    @Override
    public int compare(Favorites a, Favorites b) {
        return Integer.compare(a.favoId, b.favoId);
    }
}
