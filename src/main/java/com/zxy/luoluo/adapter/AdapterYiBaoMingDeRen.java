/*
 * Binds a list of BaoMingArray entries to item_yibaomingderen rows. Each entry shows only the User
 * it holds. Rows display the same profile fields as the other user adapters and a heart icon for
 * favouring. Tapping an empty heart posts that user's id to url_addhaogan through HttpLib, and on
 * success both the icon and the User's type change. Each field is filled in its own try block, so
 * an exception while filling one field does not stop the later ones. setBaoMingArray swaps the
 * list without calling notifyDataSetChanged, so the caller has to do that.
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
import com.zxy.luoluo.database.BaoMingArray;
import com.zxy.luoluo.database.User;

import java.util.List;

import org.xutils.http.RequestParams;

public class AdapterYiBaoMingDeRen extends BaseAdapter {

	private Activity mContext;
	private List<BaoMingArray> baoMingArray;
    private String url_addhaogan;
    private ViewHolder holder;
	
	public AdapterYiBaoMingDeRen(Activity mContext,List<BaoMingArray> baoMingArray) {
		super();
		// Every favour request from this adapter goes to this single endpoint.
		this.url_addhaogan = "https://api.app-server.example:8080/api/myimp/add";
		this.mContext=mContext;
		this.baoMingArray = baoMingArray;
	}

	public List<BaoMingArray> getBaoMingArray() {
		return baoMingArray;
	}

	public void setBaoMingArray(List<BaoMingArray> baoMingArray) {
		this.baoMingArray = baoMingArray;
	}

	@Override
	public int getCount() {
		return baoMingArray.size();
	}

	@Override
	public User getItem(int position) {
		// The adapter's item is the User inside the entry, not the BaoMingArray itself.
		return baoMingArray.get(position).getUser();
	}

	@Override
	public long getItemId(int position) {
		// Unlike getItem, the id is simply the row position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		User user= getItem(position);
		View v;
		if (convertView==null) {
			// With a null root, the layout params declared on the row's root element are not
			// applied.
			v = LayoutInflater.from(mContext).inflate(R.layout.item_yibaomingderen, null);
            holder = new ViewHolder();
		}else {
			v = convertView;

			  holder = (ViewHolder) v.getTag();
		}
		// These ids are the same ones the nearby-user adapter uses, so item_yibaomingderen must
		// declare them for the lookups to succeed.
		holder.touxiang=(ImageView)v.findViewById(R.id.adapter_fujin_touxiang);
		holder.name=(TextView)v.findViewById(R.id.adapter_fujin_name);
		holder.sex=(ImageView)v.findViewById(R.id.adapter_fujin_sex);
		holder.age=(TextView)v.findViewById(R.id.adapter_fujin_age);
		holder.xingzuo=(TextView)v.findViewById(R.id.adapter_fujin_xingzuo);
		holder.hunyin=(TextView)v.findViewById(R.id.adapter_fujin_hunyin);
		holder.lable=(TextView)v.findViewById(R.id.adapter_fujin_lable);
		holder.sexbg=(LinearLayout)v.findViewById(R.id.adapter_fujin_sexbg);
		holder.renshu=(TextView)v.findViewById(R.id.adapter_renshu);
		holder.haogan=(ImageView)v.findViewById(R.id.adapter_shoucang);
		
		// No placeholder or error image is set, so Picasso shows no loading drawable here.
		Picasso.with(mContext)
		.load("https://img.app-server.example:8080/"+user.getNamePic())
		.into(holder.touxiang);
		
		try {
			if(user.getNameNick()==null){
				holder.name.setText("未命名");
			}else{
				holder.name.setText(user.getNameNick());
			}
		} catch (Exception e) {
		}
		
		try {
			if (user.getSex()==0) {
				holder.sex.setImageResource(R.drawable.nan);
				holder.sexbg.setBackgroundResource(R.drawable.no_frame);
			}else {
				holder.sexbg.setBackgroundResource(R.drawable.no_frame1);
				holder.sex.setImageResource(R.drawable.nv);
			}
		} catch (Exception e) {
		}
		try {
			// Appending an empty string passes text to setText instead of an int.
			holder.age.setText(user.getAge()+"");
			if(user.getConstellation()!=null){
				holder.xingzuo.setText(user.getConstellation());
			}else{
				holder.xingzuo.setText("金牛座");
			}
			
		} catch (Exception e) {
		}
		
		try {
			if (user.getMarriage()!=null) {
				holder.hunyin.setText(user.getMarriage());
			}else {
				holder.hunyin.setText("未填写");
			}
		} catch (Exception e) {
		}
		
		try {
			if (user.getSignature()!=null) {
				holder.lable.setText(user.getSignature());
			}else {
				holder.lable.setText("这个人什么都没留下!");
			}
		} catch (Exception e) {
		}
		//判断是否已经被收藏

		try {
			
			// Type 1 shows the filled heart with tag "1" and no click listener. Any other type
			// shows the empty heart, tag "0", and an enabled view with a click listener.
			if (getItem(position).getType()==1) {
				holder.haogan.setImageResource(R.drawable.xuanzhong);
				holder.haogan.setTag("1");
				holder.haogan.setOnClickListener(null);
			}else {
				holder.haogan.setImageResource(R.drawable.weixuanzhong);
				holder.haogan.setTag("0");
				// The view is enabled again because a recycled row may have been disabled by an
				// earlier success for another user.
				holder.haogan.setEnabled(true);
				holder.haogan.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// 被点击的那个收藏图标
						final ImageView haogan = (ImageView) v;
						RequestParams requestParams = new RequestParams(url_addhaogan);
						// The user is looked up again at tap time, so the id posted belongs to
						// whoever is at this position when the tap happens.
						requestParams.addBodyParameter("findid", getItem(position).getId()+"");
						HttpLib.post(mContext, requestParams, new HttpLib.RequestListener() {
							
							@Override
							public void onSuccess(String result) {
								// On success the icon is filled, the tag becomes "1", the view is
								// disabled and the user counts as favoured when a row is bound
								// again. A failed request changes nothing.
								ToastUtils.show(mContext, "好感度添加成功");
								haogan.setImageResource(R.drawable.xuanzhong);
								haogan.setTag("1");
								haogan.setEnabled(false);
								// Setting type 1 changes the User held in the list entry, so any
								// later bind of this position takes the filled-heart branch.
								getItem(position).setType(1);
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
		
		
		// The holder is stored as the tag after every bind, which lets a reused row fetch it back.
		v.setTag(holder);
		return v;
	}
	
	
	   class ViewHolder{
		ImageView touxiang;
		TextView name;
		ImageView sex;
		TextView age;
		TextView xingzuo;
		TextView hunyin;
		TextView lable;
		LinearLayout sexbg;
		TextView renshu;
		ImageView haogan;
	}

}
