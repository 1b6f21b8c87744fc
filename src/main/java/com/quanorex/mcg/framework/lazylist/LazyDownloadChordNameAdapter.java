/*
 * Backs a list of AllChordName entries whose images are read from local storage rather than the
 * network. For each row, getView asks ImageDownloader for the file matching the item's image path.
 * If the file exists, it decodes it into the row's image view; otherwise it clears the view. It
 * also writes the item's id into a text view. Decoding happens inside getView on the calling
 * thread, once per row bind.
 */
package com.quanorex.mcg.framework.lazylist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;

import java.util.List;

public class LazyDownloadChordNameAdapter extends BaseAdapter {

    private Activity activity;
    private List<AllChordName> data;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private int mCategoryId = 0;

    public LazyDownloadChordNameAdapter(Activity a, Object datas, int category_id) {
        activity = a;
        // A non-List argument fails here; a list of the wrong element type fails only in getView.
        data = (List<AllChordName>) datas;
        mCategoryId = category_id;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the list element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Rows are recycled through convertView, which is why the else branch below must clear
        // stale images.
        if (convertView == null)
            vi = inflater.inflate(R.layout.download_chord_name_item_list, null);
        ImageView image = (ImageView) vi.findViewById(R.id.chord_name_img_url);
        // Show the chord image only if it was already downloaded to local storage
        if (ImageDownloader.getImage(data.get(position).getChordImgUrl()).exists()) {
            // getImage is called again to get the path; BitmapFactory.decodeFile returns null for
            // a file it cannot decode, which leaves the view empty.
            Bitmap myBitmap = BitmapFactory.decodeFile(ImageDownloader.getImage(data.get(position).getChordImgUrl()).getAbsolutePath());
            image.setImageBitmap(myBitmap);
        } else {
            // A reused row drops the image of the item it showed before.
            image.setImageDrawable(null);
        }
        TextView chord_name_id = (TextView) vi.findViewById(R.id.chord_name_id);
        TextView chord_id = (TextView) vi.findViewById(R.id.chord_id);
        // Shows the item's own id, not its position, so it stays correct if the list order
        // changes.
        chord_id.setText(String.valueOf(data.get(position).getId()));
        TextView chord_name = (TextView) vi.findViewById(R.id.chord_name);
        TextView chord_name_url = (TextView) vi.findViewById(R.id.chord_name_url);
        return vi;
    }
}
