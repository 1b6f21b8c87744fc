package com.quanorex.mcg.mcguitarmusic.db;

/**
 * A row of the download table: the downloaded chord's image name.
 */
public class DownloadEntity {
    private String downloadImage;

    public String getDownloadImage() {
        return downloadImage;
    }

    public void setDownloadImage(String downloadImage) {
        this.downloadImage = downloadImage;
    }
}
