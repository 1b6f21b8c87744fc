/*
 * Holds a category's id and name. DAO.readCategoryEntity fills one from each row of the category
 * table.
 */
package com.quanorex.mcg.mcguitarmusic.db;

/**
 * A row of the category table.
 */
public class CategoryEntity {
    /**
     * The server's id, stored as the table key without autoincrement.
     */
    private int catId;
    private String name;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
