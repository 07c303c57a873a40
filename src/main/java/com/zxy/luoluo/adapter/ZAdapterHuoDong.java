/*
 * Adapts a list of ReMenHuoDong records to a swipeable list built on BaseSwipeAdapter.
 * generateView inflates item_zlv_huodong, and fillValues fills that row with the name, times, head
 * counts, address, cover and range. fillValues also sets the row's ZSwipeItem to pull out from the
 * right edge. Tapping the revealed ll panel calls MOnClick.mdo with the row position and closes
 * the swipe. All count, item and id lookups read the shared list field directly, so replacing it
 * through setList or the public field changes what the next layout pass shows.
 */
package com.zxy.luoluo.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.zlistview.adapter.BaseSwipeAdapter;
import com.lib.zlistview.enums.DragEdge;
import com.lib.zlistview.enums.ShowMode;
import com.lib.zlistview.listener.SimpleSwipeListener;
import com.lib.zlistview.widget.ZSwipeItem;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.ReMenHuoDong;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

import java.util.List;

public class ZAdapterHuoDong extends BaseSwipeAdapter {

    protected static final String TAG = "ListViewAdapter";
    private Activity context;
    /**
     * Must be non-null, since getCount calls size() on it without a check.
     */
    public List<ReMenHuoDong> list;


    private MOnClick mOnClick;

    public List<ReMenHuoDong> getList() {
        return list;
    }

    public void setList(List<ReMenHuoDong> list) {
        this.list = list;
    }

    /**
     * mOnClick must be non-null, because the panel click handler calls it without a check.
     */
    public ZAdapterHuoDong(Activity context, List<ReMenHuoDong> list, MOnClick mOnClick) {
        this.context = context;
        this.list = list;
        this.mOnClick = mOnClick;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReMenHuoDong getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the record's id, not the position, as the row id.
        return list.get(position).getId();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the ZSwipeItem inside item_zlv_huodong that the swipe base adapter treats as the
        // swipeable part of each row.
        return R.id.swipe_item;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, and the list adds the row itself.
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
        final ReMenHuoDong item = getItem(position);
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

        // starttime is in seconds and is multiplied by 1000 for milliseconds, then formatted as
        // weekday plus "MM/dd HH:mm"; the next line does the same with outtime for the end.
        holder.time.setText(TimeUtils.getWeekOfDate(item.getStarttime() *1000)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", item.getStarttime() * 1000));
        holder.endtime.setText(TimeUtils.getWeekOfDate(item.getOuttime() *1000)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", item.getOuttime() * 1000));
        // Shows the participant limit and the number already signed up, labelled "限制人数:" and
        // "已报人数:".
        holder.content.setText("限制人数:" + item.getNumber()+"  已报人数:"+item.getBm_num());
        holder.address.setText(item.getActivitylocation());
        if (item.getCover() != null) {
            // The cover holds a path relative to the fixed image host prefix. A null cover shows
            // the default picture instead, and a reused row's earlier load is dropped.
            ImageViewCache.loadingImages("https://img.huodong.example:8080/" + item.getCover(), holder.img, ImageViewCache.initOptionsDetail());
        } else {
            ImageViewCache.loadingImages(null, holder.img, ImageViewCache.initOptionsDetail());
        }

        // The range text is shown as the record returns it, with no formatting.
        holder.juli.setText(item.getMishu());

        final ZSwipeItem swipeItem = (ZSwipeItem) convertView.findViewById(R.id.swipe_item);
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll);
        swipeItem.setSwipeEnabled(true);
        // PullOut mode with the right drag edge makes a leftward drag slide out the panel from the
        // right side of the row.
        swipeItem.setShowMode(ShowMode.PullOut);
        swipeItem.setDragEdge(DragEdge.Right);
        // Only logs open, close, release and position events with the row position, and has no
        // effect on data.
        swipeItem.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(ZSwipeItem layout) {
                Log.d(TAG, "打开:" + position);
            }

            @Override
            public void onClose(ZSwipeItem layout) {
                Log.d(TAG, "关闭:" + position);
            }

            @Override
            public void onStartOpen(ZSwipeItem layout) {
                Log.d(TAG, "准备打开:" + position);
            }

            @Override
            public void onStartClose(ZSwipeItem layout) {
                Log.d(TAG, "准备关闭:" + position);
            }

            @Override
            public void onHandRelease(ZSwipeItem layout, float xvel, float yvel) {
                Log.d(TAG, "手势释放");
            }

            @Override
            public void onUpdate(ZSwipeItem layout, int leftOffset, int topOffset) {
                Log.d(TAG, "位置更新");
            }

        });
        // The ll panel is the area uncovered by the swipe, so this acts on the row the user swiped
        // open.
        ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnClick.mdo(position);
                // Closes the swipe after the callback so the row slides back to its normal state.
                swipeItem.close();
            }
        });
    }


    /**
     * Holds the row's child views found by id in fillValues; juli is the range text.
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

    /**
     * Receives the position of the row whose swipe panel was tapped.
     */
    public interface MOnClick {
        void mdo(int position);
    }
}
