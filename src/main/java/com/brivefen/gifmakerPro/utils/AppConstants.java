/*
 * Holds the string keys and integer codes that screens pass to each other in intents, broadcasts
 * and bundles, along with the category list, the shape and filter enums and two helpers.
 * setFontStyle puts an icon font from the assets onto a TextView. scaleImage resizes a bitmap to
 * fit a square box of 250 dp, using the private dpToPx. dpToPx reads the screen density through
 * AppGlobalContext, so that context must be set before scaleImage runs.
 */
package com.brivefen.gifmakerPro.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import java.util.NoSuchElementException;

public class AppConstants {

	/**
	 * Key for an int extra whose value is one of the IS_FROM_* codes below; the codes are not
	 * consecutive, so compare them by name and never by range.
	 */
	public static final String IS_FROM = "isfrom";
	public static final int IS_FROM_VIDEO = 0;
	public static final int IS_FROM_MAIN = 1;
	public static final int IS_FROM_EDIT = 2;
	public static final int IS_FROM_CAMERA = 5;
	public static final int IS_FROM_ADD_IMAGES = 8;
	public static final int IS_FROM_GALLERY = 10;

	public final static String TRIM_VIDEO_PATH = "TRIM_VIDEO_PATH";
	public static final String EDIT_PATH = "EDIT_PATH";

	public static final String FROM_TIME = "from_time";
	public static final String END_TIME = "to_time";

	public static final String tranding="trending";

	public static final int GRID_SPIN_COUNT=3;


	/**
	 * The order matters because a saved position is an index into this array, so inserting or
	 * reordering entries changes what a stored index refers to; the category dialog matches the
	 * last entry by its exact text.
	 */
	public static final CharSequence[] GIF_CATEGORIES = { "Trending", "Funny",
			"Cute", "Animals", "Reactions", "Search.." };
	public final static String KEY_API_KEY = "YOUR_API_KEY";
	public  static final String KEY_FILEPATH = "KEY_FILEPATH";

	public static final String CREATEING_GIF_IMAGE = "CREATEING_GIF_IMAGE";
	public static final String GIF_IMAGE_IS_READY = "GIF_IMAGE_IS_READY";

	public static final String DIALOG_DATA_KEY = "items";

	public static final String LAST_IMAGE_BROADCAST_ACTION = "LAST_IMAGE_BROADCAST_ACTION";
	public static final String FIRST_IMAGE_BROADCAST_ACTION = "FIRST_IMAGE_BROADCAST_ACTION";
	public static final String REFRESH_IMAGE_BROADCAST_ACTION = "REFRESH_IMAGE_BROADCAST_ACTION";


	public static final String SELECTED="selected";
	public static final String SECETED_ARRAY="selected_array";
	public static final String TITLE="title";

	/**
	 * Built once when the class loads, by joining the external storage directory with a sub-path;
	 * the trailing slash lets a file name be appended directly.
	 */
	public static final String GIF_FOLDER = Environment
			.getExternalStorageDirectory() + "/BrivefenGIFMaker/GIF/";


	public static String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";

	public static String[] appLink={"brivefen.com.searchapp","brivefen.applocker","com.brivefen.screenrecorder","com.brivefen.ringtonemaker","brivefen.appsbackup"};


	public static int TYPE_Ad = 0;
	public static int TYPE_ITEM = 1;

	public enum SHAPES {
		Star, Heart, Circle,RoundedCorners,Diamond,Apple,Butterfly,Rabbit,Eagle,Lion,Monkey,PawPrint
	}


	public enum Type {None, Brightness, Contrast, Sketch, Vignette,ColorFilter,ColorFilter1,ColorFilter2,ColorFilter3, Grayscale, Blur, Toon, Sepia, Invert, Pixel, Swirl, Vignette1, Vignette2, Vignette3}

	/**
	 * Loads icomoon.ttf from the assets on every call. If that fails, for example because the
	 * asset is missing, the exception is only logged and setText never runs. The same TextView is
	 * returned either way; a null value is shown as "null" because String.valueOf is used.
	 */
	public static TextView setFontStyle(Context mContext, TextView mTextView, String mTextValue) {
		Typeface iconFont=null;

		try {
			iconFont = Typeface.createFromAsset(mContext.getAssets(), "icomoon.ttf");
			mTextView.setTypeface(iconFont);
			mTextView.setText(String.valueOf(mTextValue));
		} catch (Exception e) {
			Log.d("test==", "setFontStyle: "+e);
		}
		return mTextView;

	}

	/**
	 * Converts DP to native pixels
	 * 
	 * @param dp
	 *            - A number in DP
	 * @return - A number in native pixels which is the same physical size on
	 *         every device.
	 */
	private static int dpToPx(int dp) {
		float density = AppGlobalContext.getContext().getResources()
				.getDisplayMetrics().density;
		// Density is pixels per dp, so with density 2.0, 250 dp becomes 500 px; Math.round takes a
		// fractional result such as 250 × 1.5 = 375.0 to the nearest int.
		return Math.round(dp * density);
	}



	/**
	 * Returns a new bitmap whose longer side equals the 250 dp bound and whose aspect ratio is
	 * kept, so a small source is enlarged as well as a large one shrunk; a null bitmap fails at
	 * getWidth and is rethrown as NoSuchElementException.
	 */
	public static Bitmap scaleImage(Bitmap bitmap)
			throws NoSuchElementException {
		int width;
		try {
			width = bitmap.getWidth();
		} catch (NullPointerException e) {
			throw new NoSuchElementException(
					"Can't find bitmap on given view/drawable");
		}

		int height = bitmap.getHeight();
		int bounding = AppConstants.dpToPx(250);
		Log.i("Test", "original width = " + Integer.toString(width));
		Log.i("Test", "original height = " + Integer.toString(height));
		Log.i("Test", "bounding = " + Integer.toString(bounding));

		// Determine how much to scale: the dimension requiring less scaling is
		// closer to the its side. This way the image always stays inside your
		// bounding box AND either x/y axis touches it.
		float xScale = ((float) bounding) / width;
		float yScale = ((float) bounding) / height;
		// Example with a bound of 500 px and a 1000×400 source: xScale is 0.5 and yScale is 1.25,
		// so scale is 0.5 and the result is 500×200.
		float scale = (xScale <= yScale) ? xScale : yScale;
		Log.i("Test", "xScale = " + Float.toString(xScale));
		Log.i("Test", "yScale = " + Float.toString(yScale));
		Log.i("Test", "scale = " + Float.toString(scale));

		// Create a matrix for the scaling and add the scaling data
		Matrix matrix = new Matrix();
		// Scaling both axes by the same factor keeps the proportions; createBitmap applies it to
		// the whole width×height source with filtering on.
		matrix.postScale(scale, scale);

		// Create the scaled bitmap
		Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		Log.i("Test", "done");
		return scaledBitmap;

	}



}
