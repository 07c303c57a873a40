/*
 * Builds, shows and returns a two-button AlertDialog, and each button reports true or false to one
 * CallBack. The caller gets the shown Dialog back to dismiss or keep.
 */
package com.lib.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.trinea.android.common.util.StringUtils;

/**
 * 确认对话框：确定回调true，取消回调false
 */
public class CustomDialog {
	private Context context;

	public interface CallBack {
		void isConfirm(boolean isConfirm);
	}

	public CustomDialog(Context context) {
		this.context = context;
	}

	/** 按钮文字为空时用“确定”“取消” */
	public Dialog createDialog(String ok, String cancel, String message, final CallBack callBack) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(message)
				.setPositiveButton(StringUtils.isBlank(ok) ? "确定" : ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Closing the dialog with back or by touching outside fires neither button
						// listener, so in that case the callback is not called at all.
						callBack.isConfirm(true);
					}
				})
				.setNegativeButton(StringUtils.isBlank(cancel) ? "取消" : cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callBack.isConfirm(false);
					}
				}).create();
		dialog.show();
		return dialog;
	}
}
