/*
 * Binds a list of Messages to listview_system_message rows, each showing a title, a date, a short
 * plain-text preview and a picture. The date leaves out the year when the message falls in the
 * current year, which getCurrentYear supplies. The preview is the HTML content with its markup
 * removed, cut to 30 characters. The picture comes from the server through ImageViewCache, or is a
 * bundled drawable loaded by Picasso when the message has no picture.
 */
package com.zxy.luoluo.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.picasso.Picasso;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.Messages;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AdapterMessage extends BaseAdapter {

	private Context mContext;
	private ArrayList<Messages> messages_list;
	/**
	 * This field only holds the last parsed content and is reused on every bind.
	 */
	private Spanned span;

	public AdapterMessage(Context  mContext, ArrayList<Messages> messages_list) {
		this.mContext = mContext;
		this.messages_list = messages_list;
	}

	public ArrayList<Messages> getObj() {
		return messages_list;
	}



	public void setObj(ArrayList<Messages> mlist) {
		this.messages_list = mlist;
	}


	@Override
	public int getCount() {
		return messages_list.size();
	}

	@Override
	public Messages getItem(int position) {
		return messages_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the message's own id, not the row position.
		return messages_list.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Messages mess = getItem(position);
		ViewHolder holder;
        View v;
		if (convertView == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.listview_system_message, null);
			holder = new ViewHolder();
		}else {
			v=convertView;
			 holder = (ViewHolder)v.getTag();
		}
		holder.title=(TextView)v.findViewById(R.id.sMessage_title);
		holder.time=(TextView)v.findViewById(R.id.sMessage_time);
		holder.img=(ImageView)v.findViewById(R.id.sMessage_img);
		holder.content=(TextView)v.findViewById(R.id.sMessage_content);
		
		// Only the exact empty string takes the blank branch.
		if (!"".equals(mess.getSyTitle())) {
			holder.title.setText(mess.getSyTitle());
		} else {
			holder.title.setText("");
		}
		// The time is in seconds and is scaled to milliseconds. Its four-digit year is parsed back
		// to an int and compared with the current year.
		String year = TimeUtils.getFormatedDateTime("yyyy",mess.getSytime()*1000L);
		if (getCurrentYear()==Integer.parseInt(year)) {
			holder.time.setText(TimeUtils.getFormatedDateTime("MM月dd日",mess.getSytime()*1000L));
		}else {
			holder.time.setText(TimeUtils.getFormatedDateTime("yyyy年MM月dd日",mess.getSytime()*1000L));
		}
		if (!"".equals(mess.getSycontent())) {
			// Html.fromHtml removes the markup. For example, a 45-character plain result is cut to
			// its first 30 characters, and a 20-character one is kept whole.
			span = Html.fromHtml(mess.getSycontent());
			String content = span.toString();
			if (content.length()>30) {
				content= content.substring(0, 30);
				
			}
			holder.content.setText(content);
		} else {
			holder.content.setText("");
		}

		if (!"".equals(mess.getSyimages())) {
			// The global ImageLoader is initialised with the default configuration before
			// ImageViewCache loads into the row.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(mContext));
			ImageViewCache.loadingImages("https://img.app-server.example:8080/"+mess.getSyimages(), holder.img,  ImageViewCache.initOptionsDetail());
		}else {
			// Without a picture, the bundled system_img drawable is loaded and resized to 480 by
			// 480.
			Picasso.with(mContext).load(R.drawable.system_img).resize(480, 480).into(holder.img);
		}
		
		v.setTag(holder);
		return v;
	}
	
	/**
	 * Reads the year from a Calendar set to the current time in the default time zone and locale.
	 */
	public int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		return calendar.get(Calendar.YEAR);

	}
	
	 class ViewHolder{
		TextView title;
		TextView time;
		TextView content;
		ImageView img;
	}

}
