/*
 * Lets the logged-in user switch their visibility type between 0 and 2 and saves it to the server.
 * type is read from the login user at start and the two icons are drawn from it. A click on either
 * icon flips type and the icons, then getData starts a DataThread that posts the new type
 * synchronously off the main thread. The thread reports back through mHandler: message 1 updates
 * the cached user list and shows success, message 2 shows the server's message.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.activity.before.UserApplication;
import com.zxy.luoluo.database.AppData;
import com.zxy.luoluo.database.Register;
import com.zxy.luoluo.database.User;
import com.zxy.luoluo.database.User_List;
import com.zxy.luoluo.utils.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述：隐身设置。
 */
public class YinShenSheZhiActivity extends BaseActivity implements View.OnClickListener {
	private String URL_YINSHEN="https://app.sample-host.example:8080/api/user/user_one";
	private Map<String,String> map=new HashMap<String, String>();
	private ImageView kejian,bukejian;
	private DataThread dThread;
	/**
	 * i is never reassigned here, so it stays 0 and the handler always edits the first entry of
	 * AppData.user_list.
	 */
	private int i=0;
	private int type;
	/**
	 * A Handler built with no arguments binds to the thread that creates the activity, so
	 * handleMessage runs on the UI thread, where the toasts can be shown.
	 */
	private Handler mHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//修改本地用户列表中的type值
				System.out.println("改变前:"+AppData.user_list.getArrays().get(i).getType());
				// The thread has just rebuilt user_list with only the login user, so index 0 is
				// that user and setType changes it in place.
				User u=AppData.user_list.getArrays().get(i);
				u.setType(type);
				ArrayList<User> list=AppData.user_list.getArrays();
				list.set(i, u);
				AppData.user_list.setUser(list);
				System.out.println("改变后:"+AppData.user_list.getArrays().get(i).getType());
				T.showShort(mContext, "设置成功");
				break;
			case 2:
				// If the request threw, AppData.register may still be null or hold an earlier
				// response, so any exception here is swallowed and no toast appears.
				try {
					T.showShort(mContext, AppData.register.getMsg());
				} catch (Exception e) {
				}

				break;

			default:
				break;
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_yinshenshezhi);
		super.onCreate(savedInstanceState);
		setTitle("隐身设置");
		kejian=(ImageView) findViewById(R.id.iv_kejian);
		bukejian=(ImageView) findViewById(R.id.iv_bukejian);
		kejian.setOnClickListener(this);
		bukejian.setOnClickListener(this);
		getSData();
		initializes();
	}
	private void getSData() {
		UserApplication userApplication=(UserApplication) getApplication();
		type=userApplication.getLoginUser().getType();
		
	}
	private void initializes() {
		//根据type值初始化控件图标
		if(type==0){
			kejian.setImageResource(R.drawable.guanbi);
			bukejian.setImageResource(R.drawable.dakai);
		}else{
			kejian.setImageResource(R.drawable.dakai);
			bukejian.setImageResource(R.drawable.guanbi);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_kejian:
			// Both icons apply the same toggle: 0 becomes 2 and any other value becomes 0 (e.g. 1
			// → 0), so tapping either icon switches state.
			if(type==0){
				type=2;
				kejian.setImageResource(R.drawable.dakai);
				bukejian.setImageResource(R.drawable.guanbi);
			}else{
				type=0;
				kejian.setImageResource(R.drawable.guanbi);
				bukejian.setImageResource(R.drawable.dakai); 
			}
			break;
		case R.id.iv_bukejian:
			if(type==0){
				type=2;
				kejian.setImageResource(R.drawable.dakai);
				bukejian.setImageResource(R.drawable.guanbi);
			}else{
				type=0;
				kejian.setImageResource(R.drawable.guanbi);
				bukejian.setImageResource(R.drawable.dakai); 
			}
			break;

		default:
			break;
		}
		// A request is sent after every tap, so rapid taps start one thread per tap.
		getData();
	}
	private void getData(){
		dThread =new DataThread();
		dThread.start();
	}
	class DataThread extends Thread{
		public void run() {
			super.run();
			// type is read on the worker thread at run time, so it carries the value set by the
			// click that started this thread.
			map.put("type", type + "");
			RequestParams params = new RequestParams(URL_YINSHEN);
			params.addBodyParameter("type", map.get("type"));
			try {
				// postSync blocks until the response arrives, which is why this runs on its own
				// Thread instead of the UI thread.
				AppData.register = JSON.parseObject(x.http().postSync(params, String.class), Register.class);
			} catch (Throwable e) {
				mHandler.sendEmptyMessage(2);
				return;
			}
			// isSucc is compared with the string "true", so success depends on that exact text.
			if ("true".equals(AppData.register.isSucc())) {
				// user_list is replaced with a fresh list holding only the login user before the
				// handler edits index 0.
				AppData.user_list = new User_List();
				AppData.user_list.getArrays().add(((UserApplication) getApplication()).getLoginUser());
				mHandler.sendEmptyMessage(1);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		};
	}
}
