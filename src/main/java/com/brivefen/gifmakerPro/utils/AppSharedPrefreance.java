/*
 * Wraps the app's default SharedPreferences with static methods that read and save int, String and
 * boolean values, plus the key names used with them. Each call looks the preferences up again
 * through AppGlobalContext, so that context must exist first. Each call also stores the instance
 * and a new editor in the shared static fields. Saves use apply, so a read right after a save
 * already sees the new value while the disk write finishes in the background.
 */
package com.brivefen.gifmakerPro.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSharedPrefreance {

	/**
	 * Both fields are reassigned at the start of every method, so no method depends on what an
	 * earlier call left in them.
	 */
	private static SharedPreferences sharedPref;

	private static SharedPreferences.Editor editor;

	public static final String IF_FROM_KEY = "IF_FROM_KEY";
	public static final String IMAGES_ACTIVITY = "IMAGES_ACTIVITY";

	public static final String GIFFY_CUREENT = "GIFFY_CUREENT";
	/**
	 * The GIF search service's address, without its "/search" path.
	 */
	public static final String GIFFY_SERVER = "GIFFY_SERVER";
	public static final String SELECTED_FILE_SIZE = "SELECTED_FILE_SIZE";
	public static final String SHOWAD_COUNT = "SHOWAD_COUNT";
	public static final String DONTSHOW_RATE_US = "DONTSHOW_RATE_US";
	public static final String BACK_BUTTON_COUNT = "BACK_BUTTON_COUNT";

	/**
	 * Stores an index into AppConstants.GIF_CATEGORIES.
	 */
	public static final String SELECTED_POS = "SELECTED_POS";

	/**
	 * Returns defValue when the key is absent; a key stored with another type makes getInt throw
	 * ClassCastException.
	 */
	public static int fetchIntPrefernce(String key, int defValue) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		return sharedPref.getInt(key, defValue);
	}

	/**
	 * apply returns at once and does not report whether the write to disk succeeded.
	 */
	@SuppressLint("NewApi")
	public static void saveIntPrefernce(String key, int value) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		editor.putInt(key, value);
		editor.apply();

	}

	/**
	 * When the key is absent the result is defValue, which may itself be null.
	 */
	public static String fetchStringPrefernce(String key, String defValue) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		return sharedPref.getString(key, defValue);
	}

	@SuppressLint("NewApi")
	public static void saveStringPrefernce(String key, String value) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		editor.putString(key, value);
		editor.apply();

	}

	@SuppressLint("NewApi")
	public static boolean fetchBooleanPrefernce(String key, boolean defValue) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		return sharedPref.getBoolean(key, defValue);
	}

	@SuppressLint("NewApi")
	public static void saveBooleanPrefernce(String key, boolean value) {
		sharedPref = PreferenceManager.getDefaultSharedPreferences(AppGlobalContext.getContext());
		editor = sharedPref.edit();
		editor.putBoolean(key, value);
		editor.apply();

	}

	
	
}
