/*
 * Shows non-cancelable dialogs. One is a static re-login prompt whose button restarts the app at
 * LoginActivity. The other is an instance-held dialog shown by getDialogUpload and closed by
 * getUploadDismess.
 */
package com.zxy.luoluo.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.LoginActivity;

public class DialogReLogin {
	private Context mContext;
	private Dialog upload;
	
	public static void getDialog(Context context){
		final Context mContext=context;
		final Dialog dialog =new Dialog(mContext, R.style.dialog);
		View v= LayoutInflater.from(mContext).inflate(R.layout.dialog_relogin,null);
		Button btn=(Button) v.findViewById(R.id.queding_relogin);
		dialog.setContentView(v);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent();
				i.setClass(mContext, LoginActivity.class);
				// NEW_TASK lets a non-Activity context start it, and CLEAR_TASK removes the
				// existing task's activities so back cannot return past login. The dialog is not
				// dismissed here.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mContext.startActivity(i);
				 
			}
		});
		// Back press or outside touch cannot close it, so the button is the only way out.
		dialog.setCancelable(false);
		dialog.show();
		
	}
	
	
	public void getDialogUpload(Context context){
		mContext=context;
		upload =new Dialog(mContext, R.style.dialog);
		View v= LayoutInflater.from(mContext).inflate(R.layout.dialog_dismess,null);
		upload.setContentView(v);
		upload.setCancelable(false);
		upload.show();
	}
	
	/**
	 * Must follow getDialogUpload on the same instance, since upload is only assigned there.
	 */
	public void getUploadDismess(){
		upload.dismiss();
	}
}
