package com.garnozo.monazemadweya.Tools;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picking a medicine's image: from the gallery, or a new photo that the camera saves under a given
 * file name in the media store.
 */
public class Images
{
	public float convertDpToPixel(Context context, float dp)
	{
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Offers the gallery and the camera in one chooser. The result reaches the activity's
	 * onActivityResult under requestCode.
	 */
	public void OpenImageIntent(Activity activity, int requestCode, String fileName)
	{
		Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent chooser = Intent.createChooser(pick, "اختر صورة الدواء");

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		Uri photo = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		// Without a place for the photo only the gallery is offered.
		if (photo != null)
		{
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, photo);
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { camera });
		}
		activity.startActivityForResult(chooser, requestCode);
	}

	/**
	 * The picked image, or, when the camera returned no data, the photo saved as fileName. Null
	 * when neither is found.
	 */
	public Uri CloseImageIntent(Activity activity, Intent data, String fileName)
	{
		if (data != null && data.getData() != null)
			return data.getData();

		Uri photo = null;
		Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DISPLAY_NAME + "=?",
				new String[] { fileName }, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
				photo = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
			cursor.close();
		}
		return photo;
	}

	/**
	 * The file path the media store keeps for uri, else the uri's own path.
	 */
	public String UriToPath(Activity activity, Uri uri, Intent data)
	{
		String path = null;
		Cursor cursor = activity.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null,
				null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path == null ? uri.getPath() : path;
	}
}
