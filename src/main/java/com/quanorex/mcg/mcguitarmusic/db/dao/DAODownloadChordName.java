package com.quanorex.mcg.mcguitarmusic.db.dao;

import android.app.Activity;
import android.database.Cursor;

import com.quanorex.mcg.mcguitarmusic.db.DMO;
import com.quanorex.mcg.mcguitarmusic.db.Database;
import com.quanorex.mcg.mcguitarmusic.db.DbConfig;
import com.quanorex.mcg.mcguitarmusic.db.DownloadChordName;
import com.quanorex.mcg.mcguitarmusic.model.AllChordName;
import com.quanorex.mcg.mcguitarmusic.utils.ImageDownloader;
import com.quanorex.mcg.mcguitarmusic.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and prunes the saved chord-name rows. Each call opens its own database connection and
 * closes it before returning.
 */
public class DAODownloadChordName {

	/** 
	 * Database connection
	 */
	private DMO connection;

	/* 
	 * Create Instance DAODownloadChordName class
	 */
	public DAODownloadChordName(){}

	/**
	 * Read All Download Chord Name from database
	 * 
	 * @param activity - Context for connect database
	 * @return list all downloaded chord name
	 */
	public List<AllChordName> readAllDownloadChordNameEntity(Activity activity)
	{
		AllChordName allChordName;
		Cursor cusor;
		List<AllChordName> allDownloadChordName = new ArrayList<AllChordName>();
		connection = new Database(activity, new DownloadChordName(activity));
		cusor = connection.selectAll(DbConfig.TABLE_CHORD_NAME.name());
		// An empty table or a null cursor returns null rather than an empty list, so callers must
		// check for null.
		if (cusor == null || !cusor.moveToFirst()) {
			allDownloadChordName = null;
		}
		else{
			do {
				Logger.startLog("DAO", "DAODownload"+cusor.getString(cusor.getColumnIndex(DbConfig.TableChordName.CHORD_IMG_URL.name())));
				allChordName =  new AllChordName(); 
				final String url = cusor.getString(cusor.getColumnIndex(DbConfig.TableChordName.CHORD_IMG_URL.name()));
				int id_chord_name = cusor.getInt(cusor.getColumnIndex(DbConfig.TableChordName.ID.name()));
				allChordName.setChordImgUrl(cusor.getString(cusor.getColumnIndex(DbConfig.TableChordName.CHORD_IMG_URL.name())));
				allChordName.setId(cusor.getInt(cusor.getColumnIndex(DbConfig.TableChordName.ID.name())));
				// A row is kept only while its image file still exists. Rows whose file is gone
				// are deleted from the table, so later reads no longer return them.
				if(ImageDownloader.getImage(url).exists())
				{
					allDownloadChordName.add(allChordName);
				}
				else
				{
					deleteDownloadChordName(activity, id_chord_name);
				}
			} while (cusor.moveToNext());
		}
		if (cusor != null) {
			cusor.close();
		}
		connection.close();
		return allDownloadChordName;
	}
	/**
	 * Delete Downloaded Chord Name
	 * 
	 * @param activity - Context for connect database
	 * @param id_chord_name - id of the chord name to delete
	 */
	public void deleteDownloadChordName(Activity activity, int id_chord_name)
	{
		// Opens and closes a separate connection on every call, leaving the field's connection to
		// the read that may be calling this.
		DMO connection = new Database(activity, new DownloadChordName(activity));
		connection.deleteById(DbConfig.TABLE_CHORD_NAME.name(), id_chord_name);
		connection.close();
	}
}
