/*
 * Binds a list of User records to list rows, one item_fujinderen view per row. The obj list is the
 * only source for the count, the items, the ids and the row content. setObj replaces it without
 * calling notifyDataSetChanged, so the caller has to do that for the list to redraw. getView
 * reuses or inflates a row, fills a ViewHolder from it, writes each field with a fallback text for
 * null values, starts the avatar load through Picasso and stores the holder as the row's tag.
 */
package com.zxy.luoluo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.User;

import java.util.List;

public class AdapterFuJinDeRen extends BaseAdapter {

	private Context mContext;
	private List<User> obj;
	public AdapterFuJinDeRen(Context mContext, List<User> obj) {
		this.mContext = mContext;
		this.obj = obj;
	}

	public List<User> getObj() {
		return obj;
	}



	public void setObj(List<User> obj) {
		this.obj = obj;
	}

	
	//获取ListView中的Item一共有多少个
	@Override
	public int getCount() {
		return obj.size();
	}

	//获取一个Item的对象
	@Override
	public User getItem(int position) {
		return obj.get(position);
	}

	//返回用户的id
	@Override
	public long getItemId(int position) {
		// The row id is the user's own id, not the row position.
		return obj.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		User user = obj.get(position);
		ViewHolder holder;
        View v;
		if (convertView == null) {
			// Passing parent with attachToRoot false applies the row root's layout params for this
			// list without attaching the row; the ListView adds it itself.
			v = LayoutInflater.from(mContext).inflate(R.layout.item_fujinderen, parent, false);
			holder = new ViewHolder();
		}else {
			v=convertView;
			 holder = (ViewHolder)v.getTag();
		}
		System.out.println("user.position:"+user.getNamePic());
		//获取一个父视图中的id的另一种方法
		holder.touxiang=(ImageView)v.findViewById(R.id.adapter_fujin_touxiang);
		holder.name=(TextView)v.findViewById(R.id.adapter_fujin_name);
		holder.sex=(ImageView)v.findViewById(R.id.adapter_fujin_sex);
		holder.age=(TextView)v.findViewById(R.id.adapter_fujin_age);
		holder.xingzuo=(TextView)v.findViewById(R.id.adapter_fujin_xingzuo);
		holder.hunyin=(TextView)v.findViewById(R.id.adapter_fujin_hunyin);
		holder.lable=(TextView)v.findViewById(R.id.adapter_fujin_lable);
		holder.sexbg=(LinearLayout)v.findViewById(R.id.adapter_fujin_sexbg);
		
		
				
		// The loading drawable shows while the avatar downloads and also stays if the download
		// fails.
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
		
		// A sex of 0 selects the nan icon with the no_frame background, and any other value
		// selects nv with no_frame1.
		if (user.getSex()==0) {
			holder.sex.setImageResource(R.drawable.nan);
			holder.sexbg.setBackgroundResource(R.drawable.no_frame);
		}else {
			holder.sexbg.setBackgroundResource(R.drawable.no_frame1);
			holder.sex.setImageResource(R.drawable.nv);
		}
		
		// Appending an empty string builds a String, so the CharSequence overload of setText is
		// used.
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
		
		// The holder is stored after binding so a later call on this recycled row can fetch it
		// back.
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
	}

}
