package com.quanorex.mcg.mcguitarmusic.model;

import java.util.Comparator;

/**
 * One chord of a category (id, image name, category id); also the comparator that orders chords
 * by id.
 */
public class ItemChordList implements Comparator<ItemChordList> {
    private int mChordId;
    private String mImgUrl;
    private int mParentId;

    public void setmChordId(int chordId) {
        mChordId = chordId;
    }

    public String getmImgUrl() {
        return mImgUrl;
    }

    public void setmImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setmParentId(int parentId) {
        mParentId = parentId;
    }

    @Override
    public int compare(ItemChordList a, ItemChordList b) {
        return Integer.compare(a.mChordId, b.mChordId);
    }
}
