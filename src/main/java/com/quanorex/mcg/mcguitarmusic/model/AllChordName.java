/*
 * A plain data holder filled through setters. compare ignores the instance it is called on, so any
 * instance, even an empty one, can serve as the comparator that sorts chord names.
 */
package com.quanorex.mcg.mcguitarmusic.model;

import java.util.Comparator;

/**
 * One chord name (id, name, image name); also the comparator that orders them by id.
 */
public class AllChordName implements Comparator<AllChordName> {
    private int id;
    private String chordName;
    private String chordImgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChordName() {
        return chordName;
    }

    public void setChordName(String chordName) {
        this.chordName = chordName;
    }

    public String getChordImgUrl() {
        return chordImgUrl;
    }

    public void setChordImgUrl(String chordImgUrl) {
        this.chordImgUrl = chordImgUrl;
    }

    @Override
    public int compare(AllChordName a, AllChordName b) {
        // Integer.compare cannot overflow where a.id - b.id would, for example with ids
        // Integer.MIN_VALUE and 1.
        return Integer.compare(a.id, b.id);
    }
}
