/*
 * Shows a list of BMorder sign-up records in the same item_zlv_huodong row layout used by
 * ZAdapterHuoDong, through BaseSwipeAdapter. It is read-only: fillValues fills the name, start and
 * end times, participant limit, address, range and cover. It then turns swiping off so the row's
 * action panel cannot be revealed. The list is held in a field swapped through setList, and count,
 * item and id lookups read it directly.
 */
package com.zxy.luoluo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.zlistview.adapter.BaseSwipeAdapter;
import com.lib.zlistview.widget.ZSwipeItem;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.BMorder;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import java.util.List;

public class ZAdapterHuoDongB extends BaseSwipeAdapter {

    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    /**
     * Must be non-null, since getCount calls size() on it without a check.
     */
    private List<BMorder> list;
    private String delurl = "";

    public ZAdapterHuoDongB(Activity context, List<BMorder> list, String delurl) {
        this.context = context;
        this.list = list;
        this.delurl = delurl;
    }

    public List<BMorder> getList() {
        return list;
    }

    public void setList(List<BMorder> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public BMorder getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the order record's id, not from the position.
        return list.get(position).getId();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Names the ZSwipeItem in the row layout that the base adapter manages.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Same row layout as ZAdapterHuoDong, inflated without attaching so the list adds it
        // itself.
        View v = context.getLayoutInflater().inflate(R.layout.item_zlv_huodong, parent, false);
        return v;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        ViewHolder holder = null;
        if (convertView.getTag() == null) {
            holder = new ViewHolder();
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BMorder item = getItem(position);
        holder.name = (TextView) convertView.findViewById(R.id.adapter_homepage_name);
        holder.address = (TextView) convertView.findViewById(R.id.adapter_homepage_address);
        holder.time = (TextView) convertView.findViewById(R.id.adapter_homepage_time);
        holder.endtime = (TextView) convertView.findViewById(R.id.adapter_homepage_endtime);
        holder.img = (ImageView) convertView.findViewById(R.id.adapter_homepage_img);
        holder.address = (TextView) convertView.findViewById(R.id.adapter_homepage_address);
        holder.content = (TextView) convertView.findViewById(R.id.adapter_homepage_content);
        holder.juli = (TextView) convertView.findViewById(R.id.adapter_homepage_juli);
        if (item.getActivityname()!=null){
            holder.name.setText(item.getActivityname());
        }else {
            holder.name.setText(item.getActivityname());
        }
        // Multiplying by 1000L does the arithmetic in long, so 1,700,000,000 seconds becomes
        // 1,700,000,000,000 ms, beyond int range, before formatting as weekday plus "MM/dd HH:mm".
        holder.time.setText(TimeUtils.getWeekOfDate(item.getStarttime() *1000L)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", item.getStarttime() * 1000L));
        holder.endtime.setText(TimeUtils.getWeekOfDate(item.getOuttime() *1000L)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", item.getOuttime() * 1000L));
        // Only the participant limit is shown, unlike the ZAdapterHuoDong row, which also shows
        // the sign-up count.
        holder.content.setText("限制人数:" + item.getNumber() + " ");
        holder.address.setText(item.getActivitylocation());
        // Range text is set as returned by the record.
        holder.juli.setText(item.getMishu());
        if (item.getCover() != null) {
            // The cover holds a path relative to the fixed image host prefix. A null cover shows
            // the default picture instead, and a reused row's earlier load is dropped.
            ImageViewCache.loadingImages("https://img.huodong.example:8080/" + item.getCover(), holder.img, ImageViewCache.initOptionsDetail());
        } else {
            ImageViewCache.loadingImages(null, holder.img, ImageViewCache.initOptionsDetail());
        }
        final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
        // Swiping is turned off, so the shared layout's pull-out panel stays hidden and gets no
        // click handler in this adapter.
        swipeItem.setSwipeEnabled(false);

    }


    /**
     * Groups the row's child views looked up by id in fillValues.
     */
    class ViewHolder {
        TextView name;
        TextView address;
        TextView time;
        TextView content;
        TextView endtime;
        ImageView img;
        public TextView juli;
    }

}
