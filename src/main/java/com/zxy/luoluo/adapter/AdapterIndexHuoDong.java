/*
 * Binds a list of ReMenHuoDong records to item_index_huodong rows, one per event. Each row shows
 * the name, the start and end times, the value of getMishu, the participant limit with the
 * signed-up count, the location and a cover picture. Times come in as seconds and are scaled to
 * milliseconds before TimeUtils formats them, and the cover goes through ImageViewCache. The
 * holder is looked up again on every bind and stored as the row's tag.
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

import com.zxy.luoluo.R;
import com.zxy.luoluo.database.ReMenHuoDong;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import java.util.List;

public class AdapterIndexHuoDong extends BaseAdapter {

	private Context mContext;
	private List<ReMenHuoDong> obj;

	public AdapterIndexHuoDong(Context mContext, List<ReMenHuoDong> listHuodong) {
		this.mContext = mContext;
		this.obj = listHuodong;
	}

	public int getCount() {
		return obj.size();
	}

	public ReMenHuoDong getItem(int position) {
		return obj.get(position);
	}

	//返回活动的id
	@Override
	public long getItemId(int position) {
		// The row id is the event's own id, not the row position.
		return obj.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ReMenHuoDong huoDong=null ;
		// An exception from the lookup is swallowed, so huoDong keeps its null value.
		try {
			huoDong = getItem(position);
		} catch (Exception e) {
		}
		
		ViewHolder holder;
        View v;
		if (convertView == null) {
			// With a null root, the layout params declared on the row's root element are not
			// applied.
			v = LayoutInflater.from(mContext).inflate(R.layout.item_index_huodong, null);
			holder = new ViewHolder();
		}else {
			v=convertView;
			 holder = (ViewHolder)v.getTag();
		}
		//获取一个父视图中的id的另一种方法
		holder.item=(LinearLayout)v.findViewById(R.id.adapter_homepage_item);
		holder.name=(TextView)v.findViewById(R.id.adapter_homepage_name);
		holder.address=(TextView)v.findViewById(R.id.adapter_homepage_address);
		holder.time=(TextView)v.findViewById(R.id.adapter_homepage_time);
		holder.endtime=(TextView)v.findViewById(R.id.adapter_homepage_endtime);
		holder.img=(ImageView)v.findViewById(R.id.adapter_homepage_img);
		holder.address=(TextView)v.findViewById(R.id.adapter_homepage_address);
		holder.content=(TextView)v.findViewById(R.id.adapter_homepage_content);
		holder.juli=(TextView)v.findViewById(R.id.adapter_homepage_juli);
		
		if (obj==null) {
			holder.item.setVisibility(View.GONE);
		}
	
		if (huoDong.getActivityname()!=null) {
			holder.name.setText(huoDong.getActivityname());
		}else {
			holder.name.setText(huoDong.getActivityname());
		}
		
		// The 1000L literal makes the product a long. For example, 2,000,000,000 seconds times
		// 1000 is larger than the int maximum of 2,147,483,647, but it fits in a long.
		holder.time.setText(TimeUtils.getWeekOfDate(huoDong.getStarttime()*1000L)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", huoDong.getStarttime()*1000L));
		holder.endtime.setText(TimeUtils.getWeekOfDate(huoDong.getOuttime()*1000L)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", huoDong.getOuttime()*1000L));
		holder.juli.setText(huoDong.getMishu());
		// The text joins the participant limit and the signed-up count, separated by two spaces.
		holder.content.setText("限制人数:"+huoDong.getNumber()+"  已报人数:"+huoDong.getBm_num());
		holder.address.setText(huoDong.getActivitylocation());
		
		if (huoDong.getCover()!=null) {
			// The image path is appended to the fixed image host, and ImageViewCache handles
			// loading and caching.
			ImageViewCache.loadingImages("https://img.app-server.example:8080/"+huoDong.getCover(), holder.img,  ImageViewCache.initOptionsDetail());
		}else {
			// Without a cover the default picture is shown, and a reused row's earlier load is dropped.
			ImageViewCache.loadingImages(null, holder.img,  ImageViewCache.initOptionsDetail());
		}
		
		v.setTag(holder);
		return v;
	}
	
	 class ViewHolder{
		LinearLayout item;
		TextView name;
		TextView address;
		TextView time;
		TextView endtime;
		ImageView img;
		TextView content;
		TextView juli;
	}

}
