/*
 * Lists download entries one row each, filling a reused or newly inflated row with a 1-based row
 * number, the adapter's category id, the entry's image reference, and the bitmap from the matching
 * local file when that file exists. The constructor takes the entry list as a plain Object and
 * casts it, so callers must pass a List of DownloadEntity. The category id is fixed for the
 * adapter and shown on every row.
 */
package com.quanorex.mcg.mcguitarmusic.adapter;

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
import com.quanorex.mcg.framework.lazylist.ImageLoader;
import com.quanorex.mcg.mcguitarmusic.db.DownloadEntity;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

import java.util.List;

public class DownloadAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Static, so each newly built adapter replaces the inflater that every other instance uses.
	 */
	private static LayoutInflater inflater = null;
	private List<DownloadEntity> data;
	private int mCategoryId = 0;
	public ImageLoader imageLoader ;

	public DownloadAdapter(Activity a, Object d, int category_id) {
		activity = a;
		// Unchecked cast: anything that is not a List fails here, while wrong element types only
		// fail when a row reads its entry.
		data = (List<DownloadEntity>) d;
		mCategoryId = category_id;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself, not the entry, so callers that need the entity must index the
	 * list they passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parentItme) {
		
		View vi = convertView;
		Logger.startLog("DownloadAdapter", "finally"+data.get(position).getDownloadImage());
		if (convertView == null) {
			vi = inflater.inflate(R.layout.item_list, null);
		}
		ImageView image = (ImageView) vi.findViewById(R.id.imgTest);
		TextView category_id = (TextView) vi.findViewById(R.id.textCategoryId);
		TextView item_id = (TextView) vi.findViewById(R.id.textChordId);
		// Shown 1-based, so position 0 reads "1".
		item_id.setText(String.valueOf(position + 1));
		category_id.setText(String.valueOf(mCategoryId ));
		TextView chord_url = (TextView) vi.findViewById(R.id.textChordUrl);
		chord_url.setText(data.get(position).getDownloadImage());
		Logger.startLog("DownloadAdapter", ""+ data.get(position).getDownloadImage() );
		// show the image only when it has already been saved locally
		if(ImageDownloader.getImage(data.get(position).getDownloadImage()).exists()){
			// The file is decoded again each time the row is bound, because nothing keeps the
			// bitmap between binds.
			Bitmap myBitmap = BitmapFactory.decodeFile(ImageDownloader.getImage(data.get(position).getDownloadImage()).getAbsolutePath());
			image.setImageBitmap(myBitmap);
		} else {
			// A reused row drops the image of the entry it showed before.
			image.setImageDrawable(null);
		}
		return vi;
		
	}
}
