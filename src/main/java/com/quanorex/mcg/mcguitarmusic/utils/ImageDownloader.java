package com.quanorex.mcg.mcguitarmusic.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image into the app's image folder off the main thread, then tells the listener
 * (whether or not the download worked: the file's existence says so).
 */
public class ImageDownloader extends AsyncTask<Void, Void, Void> {
    private String mUrl;
    private ItemChordList mChord;
    private String mFileName;
    private OnImageDownloader mListener;

    /** fileName "" means the url's last segment. */
    public ImageDownloader(Context context, String url, ItemChordList chord, String fileName) {
        mUrl = url;
        mChord = chord;
        mFileName = fileName.isEmpty() ? url.substring(url.lastIndexOf('/') + 1) : fileName;
    }

    /** The file of an image in the app's image folder. */
    public static File getImage(String name) {
        return new File(new File(Environment.getExternalStorageDirectory(), "MCGuitarMusic"), name);
    }

    /** Saves the bitmap as getImage(name): PNG for a ".png" name, JPEG otherwise. */
    public static void saveImage(Bitmap bitmap, String name) {
        File file = getImage(name);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        File file = getImage(mFileName);
        file.getParentFile().mkdirs();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // no partial file: a missing file tells the listener that the download failed
            file.delete();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (mListener != null) {
            mListener.onImageDownloadSuccess(mFileName, mChord);
        }
    }

    public void setOnImageDownloaderListener(OnImageDownloader listener) {
        mListener = listener;
    }

    public interface OnImageDownloader {
        void onImageDownloadSuccess(String image_name, ItemChordList chord);
    }
}
