/*
 * Binds a list of User records to listview_haogandu rows, with a heart icon that marks whether
 * each user is already favoured. Row binding follows the same field and fallback rules as the
 * other user adapters. A user's type decides which heart state is drawn. Tapping an empty heart
 * posts that user's id to url_addhaogan through HttpLib. A successful reply changes both the view
 * and the User object, so the state survives when the row is recycled and bound again.
 */
package com.zxy.luoluo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.lib.utils.HttpLib;
import com.squareup.picasso.Picasso;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.User;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class AdapterHaoGanDu extends BaseAdapter {
	private Activity mContext;
	private ArrayList<User> userList;
	private String url_addhaogan;
	/**
	 * This field is overwritten on every getView call and is only read inside that call; the click
	 * listeners do not use it.
	 */
	private ViewHolder holder=null;
	
	public AdapterHaoGanDu(Activity mContext, ArrayList<User> mlist) {
		super();
		// Every favour request from this adapter goes to this single endpoint.
		this.url_addhaogan = "https://api.app-server.example:8080/api/myimp/add";
		this.mContext = mContext;
		this.userList=mlist;
	}

	

	@Override
	public int getCount() {
		return userList.size();
	}

	@Override
	public User getItem(int position) {
		return userList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return userList.get(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		User user = getItem(position);
	    View v;
		if (convertView == null) {
			// With a null root, the layout params declared on the row's root element are not
			// applied.
			v = LayoutInflater.from(mContext).inflate(R.layout.listview_haogandu, null);
			holder = new ViewHolder();
		} else {
			v=convertView;
		    holder = (ViewHolder)v.getTag();
		}
		//获取一个父视图中的id的另一种方法
		holder.touxiang=(ImageView)v.findViewById(R.id.adapter_haogan_touxiang);
		holder.name=(TextView)v.findViewById(R.id.adapter_haogan_name);
		holder.sex=(ImageView)v.findViewById(R.id.adapter_haogan_sex);
		holder.age=(TextView)v.findViewById(R.id.adapter_haogan_age);
		holder.xingzuo=(TextView)v.findViewById(R.id.adapter_haogan_xingzuo);
		holder.hunyin=(TextView)v.findViewById(R.id.adapter_haogan_hunyin);
		holder.lable=(TextView)v.findViewById(R.id.adapter_haogan_lable);
		holder.sexbg=(LinearLayout)v.findViewById(R.id.adapter_haogan_sexbg);
		holder.xin=(ImageView)v.findViewById(R.id.adapter_haogan_xin);
		
		
				
		Picasso.with(mContext)
		.load("https://img.app-server.example:8080/"+user.getNamePic())
		.placeholder(R.drawable.defaut_loading)
		.error(R.drawable.defaut_loading)
		.into(holder.touxiang);
		
		if(user.getNameNick()==null){
			holder.name.setText("未命名");
		}else{
			holder.name.setText(user.getNameNick());
		}
		
		if (user.getSex()==0) {
			holder.sex.setImageResource(R.drawable.nan);
			holder.sexbg.setBackgroundResource(R.drawable.no_frame);
		}else {
			holder.sexbg.setBackgroundResource(R.drawable.no_frame1);
			holder.sex.setImageResource(R.drawable.nv);
		}
		
		// Appending an empty string passes text, so the CharSequence overload of setText is used.
		holder.age.setText(user.getAge()+"");
		
		if(user.getConstellation()!=null){
			holder.xingzuo.setText(user.getConstellation());
		}else{
			holder.xingzuo.setText("金牛座");
		}
		
		if (user.getMarriage()!=null) {
			holder.hunyin.setText(user.getMarriage());
		}else {
			holder.hunyin.setText("未填写");
		}
		
		if (user.getSignature()!=null) {
			holder.lable.setText(user.getSignature());
		}else {
			holder.lable.setText("这个人什么都没留下!");
		}
		
//        	判断是不是已经被收藏了
		try {
			
			// Type 1 marks an already-favoured user: the filled heart is shown and the listener of
			// a recycled row is removed. The tag "1" or "0" mirrors the shown state.
			if (getItem(position).getType()==1) {
				holder.xin.setImageResource(R.drawable.xuanzhong);
				holder.xin.setTag("1");
				holder.xin.setOnClickListener(null);
			}else {
				  holder.xin.setImageResource(R.drawable.weixuanzhong);
				   holder.xin.setTag("0");
				   // The view is enabled again because a recycled row may have been disabled by an
				   // earlier successful tap on another user.
				   holder.xin.setEnabled(true);
				   holder.xin.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 被点击的那个心形图标
						final ImageView xin = (ImageView) v;
						RequestParams requestParams = new RequestParams(url_addhaogan);
						// The id is read from the list when the tap happens, so it belongs to
						// whatever user sits at this position at that time.
						requestParams.addBodyParameter("findid", getItem(position).getId()+"");
						HttpLib.post(mContext, requestParams, new HttpLib.RequestListener() {
							
							@Override
							public void onSuccess(String result) {
								// On success the icon becomes filled, the tag becomes "1", the user
								// is marked type 1 so a rebound row shows it too, and the view is
								// disabled so it no longer fires clicks. onError does nothing, so
								// after a failed request the empty heart stays tappable.
								ToastUtils.show(mContext, "好感度添加成功");
								// This is the same User object the row was bound to, so setting
								// type 1 here changes the entry in userList as well.
								user.setType(1);
								xin.setImageResource(R.drawable.xuanzhong);
								xin.setTag("1");
								xin.setEnabled(false);
							}
							
							@Override
							public void onError(String error) {
								
							}
						});
						
					}
				});
			}
			
		} catch (Exception e) {
	}
	    
	    
		// The holder is stored as the tag after every bind, which keeps it available when the row
		// is reused.
		v.setTag(holder);
		return v;
	}
	  class ViewHolder{
			ImageView touxiang;
			ImageView xin;
			TextView name;
			ImageView sex;
			TextView age;
			TextView xingzuo;
			TextView hunyin;
			TextView lable;
			LinearLayout sexbg;
		}
}
