/*
 * Writes and reads plain text on the system clipboard through the older
 * android.text.ClipboardManager, which each method fetches from the given Context on every call,
 * so no state is kept between calls.
 */
package com.lib.utils;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 剪贴板
 *
 */
public class ClipboardUtil {
	public static final String TAG = "ClipboardHelper";

	public static boolean setClipboard(Context context,String text){
		android.text.ClipboardManager clipboard=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(text);
		return true;
	 }

	
	@SuppressWarnings("deprecation")
	public static String getClipboard(Context context){
		android.text.ClipboardManager clipboard=(android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		CharSequence text = clipboard.getText();
		// A clipboard that holds no text gives null, not an empty string.
		return text == null ? null : text.toString();
	}
}
