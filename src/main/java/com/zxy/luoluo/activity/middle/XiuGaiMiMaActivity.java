/*
 * Changes the password. Tapping submit copies the three trimmed fields into a map and checks the
 * network. It then requires the old and new passwords to be at least 6 characters and the
 * confirmation to match the new one. When all checks pass, it posts the map to the change endpoint
 * and closes the screen on success. Each failed check shows one toast and sends nothing.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.utils.NetWork;
import com.zxy.luoluo.utils.T;

import java.util.HashMap;
import java.util.Map;

public class XiuGaiMiMaActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldpassword,npassword,qpassword;
	private LinearLayout submit;
	private String URL_updata="https://app.sample.example:8080/api/user/chage_pwd";
	/**
	 * The map is reused across taps, and each submit overwrites all three keys before they are
	 * read.
	 */
	private Map<String,String> map=new HashMap<String,String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xiugaimima);
		super.onCreate(savedInstanceState);
		setTitle("修改密码");
		init();
	}
	private void init() {
		oldpassword=(EditText)findViewById(R.id.xiugaimima_oldpassword);
		npassword=(EditText)findViewById(R.id.xiugaimima_npassword);
		qpassword=(EditText)findViewById(R.id.xiugaimima_qpassword);
		submit=(LinearLayout)findViewById(R.id.xiugaimima_submit);
		submit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.xiugaimima_submit:
			map.put("oldPassWord", oldpassword.getText().toString().trim());
			map.put("nPassWord", npassword.getText().toString().trim());
			map.put("qPassWord", qpassword.getText().toString().trim());
			//判断网络
			if(!NetWork.isNetworkAvailable(mContext)){
				T.showShort(mContext, "无网络");
				return;
			}
			// Lengths are measured after trimming, so "12345 " becomes 5 characters and is
			// rejected.
			if(map.get("oldPassWord").length()<6)
			{
				T.showShort(mContext, "旧密码太短");
			}
			else if(map.get("nPassWord").length()<6)
			{
				T.showShort(mContext, "新密码太短");
			}
			else if(!map.get("nPassWord").equals(map.get("qPassWord")))
			{
				T.showShort(mContext, "确认密码不正确");
			}else{
				// The whole map, including the confirmation entry, is handed to HttpLib.post.
				HttpLib.post(this, URL_updata, map, new HttpLib.RequestListener() {
					
					@Override
					public void onSuccess(String result) {
						XiuGaiMiMaActivity.this.finish();
						T.showShort(mContext, "修改成功");
							
					}
					
					// On error nothing is shown and the screen stays open with the fields intact.
					@Override
					public void onError(String error) {
						
					}
				});
				
			}
			
			break;
		}
		
	}
	
	class DataThread extends Thread
	{
		
		@Override
		public void run(){
			super.run();
		}
	}
		
}
