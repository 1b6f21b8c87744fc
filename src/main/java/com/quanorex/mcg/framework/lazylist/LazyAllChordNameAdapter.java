/*
 * Backs a list of AllChordName entries in the allchord_name_item_list row layout. getView reuses a
 * row or inflates a new one. It asks ImageLoader to load the chord image from the server's uploads
 * path into the row's image view, and writes the raw image path into a text view. Unlike the other
 * adapters here, the constructor takes no category id.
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
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;

import java.util.List;

public class LazyAllChordNameAdapter extends BaseAdapter {

    private Activity activity;
    private List<AllChordName> data;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private int mCategoryId = 0;

    public LazyAllChordNameAdapter(Activity a, Object datas) {
        activity = a;
        // The List cast is checked now, the element type only when getChordImgUrl runs in getView.
        data = (List<AllChordName>) datas;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AllChordName element.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled convertView is reused as is; only a missing one is inflated.
        if (convertView == null)
            vi = inflater.inflate(R.layout.allchord_name_item_list, null);
        ImageView image = (ImageView) vi.findViewById(R.id.img_chord_name_url);
        // An image path "c.png" becomes BASE_URL + "/api/uploads/c.png".
        imageLoader.DisplayImage(API.BASE_URL+"/api/uploads/"+data.get(position).getChordImgUrl(), image);
        TextView chord_name_id = (TextView) vi.findViewById(R.id.chord_name_id);
        TextView chord_name = (TextView) vi.findViewById(R.id.chord_name);
        TextView chord_name_url = (TextView) vi.findViewById(R.id.chord_name_url);
        chord_name_url.setText(data.get(position).getChordImgUrl());
        return vi;
    }
}
