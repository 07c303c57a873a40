/*
 * Shows four on/off image switches for message reminders and loads an image into img_zhangzhu
 * through HttpLib.setADImg. The switch states live only in the kaiguan array, which is reset to
 * its initial values each time the activity is created. onClick only flips the matching entry and
 * swaps the drawable.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lib.utils.HttpLib;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class XiaoXiTiXingActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.img_zhangzhu)
	ImageView img_zhangzhu;
	private ImageView iv_xiaoxitixing;		//消息提醒开关
	private ImageView iv_xianshineirong;	//显示内容开关
	private ImageView iv_shengyin;			//声音开关
	private ImageView iv_zhendong;			//震动开关
    /**
     * Index 0 is iv_xiaoxitixing, 1 is iv_xianshineirong, 2 is iv_shengyin and 3 is iv_zhendong,
     * as onClick uses them. Only index 0 starts as true.
     */
    private boolean []kaiguan={true,false,false,false};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xiaoxitixing);
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		setTitle("消息提醒");
		HttpLib.setADImg(img_zhangzhu);
		iniv();
	}
	private void iniv(){
		iv_xiaoxitixing=(ImageView)findViewById(R.id.iv_xiaoxitixing);
		iv_xianshineirong=(ImageView)findViewById(R.id.iv_xianshineirong);
		iv_shengyin=(ImageView)findViewById(R.id.iv_shengyin);
		iv_zhendong=(ImageView)findViewById(R.id.iv_zhendong);
		// All four switches share this activity as their listener, and onClick tells them apart by
		// view id.
		iv_xiaoxitixing.setOnClickListener(this);
		iv_xianshineirong.setOnClickListener(this);
		iv_shengyin.setOnClickListener(this);
		iv_zhendong.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each case flips its flag, showing guanbi when turned off and dakai when turned on. For
		// example, a first tap on iv_shengyin sets kaiguan[2] to true and shows dakai.
		switch (v.getId()) {
		case R.id.iv_xiaoxitixing:
			if(kaiguan[0]){
				kaiguan[0]=false;
				iv_xiaoxitixing.setImageResource(R.drawable.guanbi);
			}else{
				kaiguan[0]=true;
				iv_xiaoxitixing.setImageResource(R.drawable.dakai);
			}
			break;
		case R.id.iv_xianshineirong:
			if(kaiguan[1]){
				kaiguan[1]=false;
				iv_xianshineirong.setImageResource(R.drawable.guanbi);
			}else{
				kaiguan[1]=true;
				iv_xianshineirong.setImageResource(R.drawable.dakai);
			}
			break;
		case R.id.iv_shengyin:
			if(kaiguan[2]){
				kaiguan[2]=false;
				iv_shengyin.setImageResource(R.drawable.guanbi);
			}else{
				kaiguan[2]=true;
				iv_shengyin.setImageResource(R.drawable.dakai);
			}
			break;
		case R.id.iv_zhendong:
			if(kaiguan[3]){
				kaiguan[3]=false;
				iv_zhendong.setImageResource(R.drawable.guanbi);
			}else{
				kaiguan[3]=true;
				iv_zhendong.setImageResource(R.drawable.dakai);
			}
			break;

		default:
			break;
		}
	}
}
