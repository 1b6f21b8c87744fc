/*
 * Backs a list of ItemChordList entries in the item_list row layout. getView reuses or inflates a
 * row, then fills its text views with the adapter's category id, a 1-based position and the item's
 * image path. It passes the row's image view to ImageLoader with a URL under the server's uploads
 * path.
 */
package com.quanorex.mcg.framework.lazylist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanorex.mcg.R;
import com.quanorex.mcg.mcguitarmusic.api.API;
import com.quanorex.mcg.mcguitarmusic.model.ItemChordList;

import java.util.List;

public class LazyAdapter extends BaseAdapter {

    private Activity activity;
    private List<ItemChordList> data;
    /**
     * Static, so one inflater is shared by every instance and replaced by each new constructor
     * call.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private int mCategoryId = 0;

    public LazyAdapter(Activity a, Object datas, int category_id) {
        activity = a;
        // Only the List cast is checked here; a list of another element type fails later in
        // getView.
        data = (List<ItemChordList>) datas;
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
        // Returns the position rather than the list element, so callers get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.item_list, null);
        ImageView image = (ImageView) vi.findViewById(R.id.imgTest);
        TextView category_id = (TextView) vi.findViewById(R.id.textCategoryId);
        category_id.setText(String.valueOf(mCategoryId));
        TextView chord_id = (TextView) vi.findViewById(R.id.textChordId);
        // Rows are numbered from 1: position 0 shows "1".
        chord_id.setText(String.valueOf(position+1));
        TextView chord_url = (TextView) vi.findViewById(R.id.textChordUrl);
        chord_url.setText(data.get(position).getmImgUrl());
        // For an image path "a.png" the URL is BASE_URL + "/api/uploads/a.png".
        imageLoader.DisplayImage(API.BASE_URL+"/api/uploads/"+data.get(position).getmImgUrl(), image);
        return vi;
    }
}
