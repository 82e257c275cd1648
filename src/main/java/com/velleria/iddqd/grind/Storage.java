/*
 * Gives the current activity a small persistence layer: key/value pairs in that activity's private
 * preferences, and files in the app's private directory on external storage. One shared instance
 * exists; each getInstance(Activity) call rebinds it to the given activity, and the no-argument
 * getInstance returns null until that has happened once. Before copying a raw resource out, it
 * compares the free space on external storage with the resource size and shows an alert instead of
 * copying when space is short.
 */
package com.velleria.iddqd.grind;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Storage {
	private static Storage instance = null;

	private Activity owner;
	
    public static final String STORAGE_HISTORY_COUNT = "storage_history_count";
    public static final String STORAGE_HISTORY = "storage_history_";
	
	private Storage(Activity the_owner) {
		this.owner = the_owner;
	}

	public static Storage getInstance(Activity the_owner) {
		if( instance == null ) {
			instance = new Storage(the_owner);
		}
		// getPreferences reads a file tied to the owning activity, so values saved while one
		// activity owns the instance are not seen after rebinding to another.
		instance.owner = the_owner;
		return instance;
	}
	
	public static Storage getInstance() {
		return instance;
	}
	
	public void setString(String tag, String value) {		
		SharedPreferences sharedPref = owner.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putString(tag, value);
		// commit writes to disk before returning.
		editor.commit();
	}
	
	public String getString(String tag, String def) {
		SharedPreferences sharedPref = owner.getPreferences(Context.MODE_PRIVATE);
		return sharedPref.getString(tag, def);
	}
	
	public void setInt(String tag, int value) {		
		SharedPreferences sharedPref = owner.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		
		editor.putInt(tag, value);
		editor.commit();
	}
	
	public int getInt(String tag, int def) {
		SharedPreferences sharedPref = owner.getPreferences(Context.MODE_PRIVATE);
		return sharedPref.getInt(tag, def);
	}
	
	public String getExternalPrivateRoot() {
		return owner.getExternalFilesDir(null).getAbsolutePath();
	}
	
	public void createExternalStoragePrivateFile(int fileId, String fileName)
			throws IOException {
		File file = new File(owner.getExternalFilesDir(null), fileName);

		InputStream is = owner.getResources().openRawResource(fileId);
		OutputStream os = new FileOutputStream(file);
		byte[] data;

		// available() is taken as the resource's size, both for the space check and as the copy
		// buffer length.
		int required = is.available();
		
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		// Both factors are widened to long before multiplying so large cards do not overflow int:
		// 4096-byte blocks times 1,000,000 free gives 4,096,000,000 bytes.
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();

		if (bytesAvailable >= required) {
			// A zero-length buffer would never reach end of stream
			data = new byte[Math.max(required, 1)];

			int actuallyRead;
			// Copies in chunks until read returns -1 at end of stream, writing only the bytes
			// actually read each time.
			while ((actuallyRead = is.read(data)) != -1) {
				os.write(data, 0, actuallyRead);
			}
		} else {
			// When space is short the copy is skipped and only the alert is shown.
			showNoSpaceLeftOnSDCardAlert();
		}
		is.close();
		os.close();
	}

	public File getExternalStoragePrivateFile(String fileName) {
		return new File(owner.getExternalFilesDir(null), fileName);
	}

	public void deleteExternalStoragePrivateFile(String fileName) {
		File file = new File(owner.getExternalFilesDir(null), fileName);
		// A missing file makes delete return false, which is discarded.
		if (file != null) {
			file.delete();
		}
	}

	public boolean hasExternalStoragePrivateFile(String fileName) {
		File file = new File(owner.getExternalFilesDir(null), fileName);
		return (file != null) ? file.exists() : false;
	}

	public boolean isSDCardPresent() {
		// Only a read-write mount counts; a read-only card gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public void showNoSDCardAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(R.string.error_no_sdcard_title)
				.setInverseBackgroundForced(true)
				.setMessage(R.string.error_no_sdcard_msg)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							// The button only dismisses the dialog.
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void showNoSpaceLeftOnSDCardAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(R.string.error_no_space_left_sdcard_title)
				.setInverseBackgroundForced(true)
				.setMessage(R.string.error_no_space_left_sdcard_msg)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns true when the alert was shown. With 5000 bytes required and 4096 free, it shows the
	 * alert and returns true; with 4096 required it returns false.
	 */
	public boolean showNoSpaceLeftOnSDCardAlert(int required) {
		boolean result = false;

		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long bytesAvailable = (long) stat.getBlockSize()
				* (long) stat.getAvailableBlocks();

		if (bytesAvailable < required) {
			showNoSpaceLeftOnSDCardAlert();
			result = true;
		}
		
		return result;
	}
}
