/*
 * Binds a ReMenHuoDong_List to list rows, one row per ReMenHuoDong in getArrays(). Each row shows
 * the name, location, weekday and start time, a limit and registered count line, and a cover
 * image. With no list set, the adapter reports one row and getView hides that row's item layout,
 * leaving a single collapsed entry. setObj swaps the data but does not itself refresh the list.
 */
package com.zxy.luoluo.adapter;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zxy.luoluo.R;
import com.zxy.luoluo.database.ReMenHuoDong;
import com.zxy.luoluo.database.ReMenHuoDong_List;
import com.zxy.luoluo.utils.HttpApi;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

public class AdapterHomepage extends BaseAdapter{

	private Context mContext;
	private Spanned span;
	private ReMenHuoDong_List obj;
	
	public ReMenHuoDong_List getObj() {
		return obj;
	}

	public void setObj(ReMenHuoDong_List obj) {
		this.obj = obj;
	}

	public AdapterHomepage(Context mContext,ReMenHuoDong_List obj) {
		this.mContext = mContext;
		this.obj=obj;
	}

	@Override
	public int getCount() {
		// Starts at 1 so a null list still yields one placeholder row; a non-null list reports its
		// exact size, including 0.
		int count = 1;
		if (obj!=null)
			count = obj.getArrays().size();
		return count;
	}
	
	@Override
	public Object getItem(int position) {
		// Requires obj to be set and position to be within getArrays().
		return obj.getArrays().get(position);
	}

	@Override
	public long getItemId(int position) {
		return obj.getArrays().get(position).getId();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v;
		ReMenHuoDong huoDong = null;
		// The lookup fails when obj is null (the placeholder row) or when position is out of
		// range. huoDong then stays null and the row is returned without data.
		try{
			huoDong = obj.getArrays().get(position);
		}catch(Exception ex){
			
		}
		// A recycled row carries its ViewHolder as its tag, set before each return below, so the
		// cast on reuse finds it.
		if(convertView==null){
			v= LayoutInflater.from(mContext).inflate(R.layout.adapter_homepage, null);
			holder = new ViewHolder();
		}else{
			v=convertView;
			holder = (ViewHolder) v.getTag();
		}
		holder.item = (LinearLayout) v.findViewById(R.id.adapter_homepage_item);
		holder.name = (TextView) v.findViewById(R.id.adapter_homepage_name);
		holder.address = (TextView) v.findViewById(R.id.adapter_homepage_address);
		holder.time = (TextView) v.findViewById(R.id.adapter_homepage_time);
		holder.img = (ImageView) v.findViewById(R.id.adapter_homepage_img);
		holder.address = (TextView) v.findViewById(R.id.adapter_homepage_address);
		holder.content = (TextView) v.findViewById(R.id.adapter_homepage_content);
		if (obj == null)
			holder.item.setVisibility(View.GONE);
		else
			holder.item.setVisibility(View.VISIBLE);
		// no item to show (empty list placeholder)
		if (huoDong == null) {
			v.setTag(holder);
			return v;
		}
		if (huoDong.getActivityname() != null)
			holder.name.setText(huoDong.getActivityname());
		else
			holder.name.setText(huoDong.getActivityname());
		// Start time is in seconds. Multiplying by the long literal 1000l gives milliseconds as a
		// long without int overflow, e.g. 1700 becomes 1,700,000, which is then formatted as
		// weekday plus MM/dd HH:mm.
		holder.time.setText(TimeUtils.getWeekOfDate(huoDong.getStarttime()*1000l) + " "
				+ TimeUtils.getFormatedDateTime("MM/dd HH:mm",
						huoDong.getStarttime()*1000l));
		holder.content.setText("限制人数:"+huoDong.getNumber()+"  已报人数:"+huoDong.getBm_num());
		holder.address.setText(huoDong.getActivitylocation());
		// The cover is a relative name appended to IMG, which ends in a slash. A null cover still
		// calls the loader, with a null URL and the same options.
		if (huoDong.getCover() != null) {
			ImageViewCache.loadingImages(HttpApi.IMG + huoDong.getCover(),
					holder.img, ImageViewCache.initOptionsDetail());
		} else {
			ImageViewCache.loadingImages(null, holder.img, ImageViewCache.initOptionsDetail());
		}
		v.setTag(holder);
		return v;
	}
	
	/**
	 * Holds the row's child views and is stored as the row view's tag.
	 */
	class ViewHolder{
		LinearLayout item;
		TextView name;
		TextView address;
		TextView time;
		ImageView img;
		TextView content;
	}

}
