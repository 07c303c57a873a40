/*
 * Shows a "please wait" ProgressDialog on the given Activity and hands it back; the back key
 * cannot close it, so the caller must dismiss it.
 */
package com.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 等待对话框
 */
public class CustomProgressDialog {

	/** 显示并返回等待框，由调用者关闭 */
	public static Dialog showWaitDialog(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("请稍候...");
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
