/*
 * Backs a list of Favorites entries in the favorite_item_list row layout. getView reuses or
 * inflates a row and loads the chord image through ImageLoader from the server's uploads path. It
 * fills text views with the 0-based position and the item's category id, favorite id, user id and
 * image path.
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
import com.quanorex.mcg.mcguitarmusic.model.Favorites;

import java.util.List;

public class LazyFavoriteAdapter extends BaseAdapter {

    private Activity activity;
    private List<Favorites> data;
    /**
     * Static, so every instance shares one inflater, and each constructor replaces it.
     */
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;
    private int mCategoryId = 0;
    public LazyFavoriteAdapter(Activity a, Object datas, int category_id) {
        activity = a;
        // The element type is not checked by this cast; a list of another type fails when getView
        // reads an element.
        data = (List<Favorites>) datas;
        // Stored, but getView shows each favorite's own category id instead.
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
        // Returns the position itself, not the Favorites element.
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
            vi = inflater.inflate(R.layout.favorite_item_list, null);
        TextView item_list_id = (TextView) vi.findViewById(R.id.textListItemId);
        // Numbering starts at 0 here: the first row shows "0".
        item_list_id.setText(String.valueOf(position));
        ImageView image = (ImageView) vi.findViewById(R.id.imgChord);
        // Image path "f.png" gives BASE_URL + "/api/uploads/f.png".
        imageLoader.DisplayImage(API.BASE_URL+"/api/uploads/"+data.get(position).getChordImgUrl(), image);
        TextView category_id = (TextView) vi.findViewById(R.id.textCategoryId);
        category_id.setText(String.valueOf(data.get(position).getCatId()));
        TextView favo_id = (TextView) vi.findViewById(R.id.textFavoId);
        favo_id.setText(String.valueOf(data.get(position).getFavoId()));
        TextView user_id = (TextView) vi.findViewById(R.id.textUserId);
        user_id.setText(String.valueOf(data.get(position).getUserId()));
        TextView chord_url = (TextView) vi.findViewById(R.id.textChordUrl);
        chord_url.setText(data.get(position).getChordImgUrl());
        return vi;
    }
}
