/*
 * Binds JHuoDong records into rows of a generic ListViewAdapter. For each row, onBindData fills
 * the cover image, name, address, head-count limit, range and start and end times. It then shows
 * tag icons picked from the comma-separated span codes. An optional MOnClick, set through
 * setmOnClick, makes a per-row action area visible and reports the clicked row's position back to
 * the owner.
 */
package com.zxy.luoluo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.simple.commonadapter.ListViewAdapter;
import com.simple.commonadapter.viewholders.GodViewHolder;
import com.zxy.luoluo.R;
import com.zxy.luoluo.database.JHuoDong;
import com.zxy.luoluo.utils.ImageViewCache;
import com.zxy.luoluo.utils.TimeUtils;

public class JHuoDongAdapter extends ListViewAdapter<JHuoDong> {

    /**
     * Read on every bind, so it decides per row whether the action area is shown and wired.
     */
    private MOnClick mOnClick;

    public JHuoDongAdapter(int layoutId) {
        super(layoutId);

    }

    @Override
    public long getItemId(int position) {
        // Returns the record's own id rather than the position, so stable row ids follow the data.
        return mDataSet.get(position).getId();
    }

    @Override
    protected void onBindData(GodViewHolder viewHolder, final int position, JHuoDong item) {
        ImageView imageView = (ImageView) viewHolder.findViewById(R.id.i_hd_img);
        // With no cover, no load is started and the image view keeps whatever it already shows.
        if (item.getCover() != null){
            ImageViewCache.loadingImages(item.getCover(), imageView, ImageViewCache.initOptionsDetail());
        }
        viewHolder.setText(R.id.i_hd_name,item.getName());
        viewHolder.setText(R.id.i_hd_address, item.getAddress());
        // Label reads "限制人数:" followed by the record's participant limit.
        viewHolder.setText(R.id.i_hd_content,"限制人数:"+item.getNumber());
        viewHolder.setText(R.id.i_hd_juli,item.getRange());
        // Start time is taken as seconds and scaled by 1000 to milliseconds, then shown as a
        // weekday, a space and the "MM/dd HH:mm" date-time.
        viewHolder.setText(R.id.i_hd_time,TimeUtils.getWeekOfDate(item.getStartTime() *1000)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm", item.getStartTime()* 1000));
        viewHolder.setText(R.id.i_hd_endtime,TimeUtils.getWeekOfDate(item.getEndTime() *1000)+" "+TimeUtils.getFormatedDateTime("MM/dd HH:mm",item.getEndTime() * 1000));
        viewHolder.setText(R.id.i_hd_juli,item.getRange());
        // All four tag icons are hidden first, so only codes present in this item's span turn
        // icons back on.
        viewHolder.findViewById(R.id.i_hd_gf).setVisibility(View.GONE);
        viewHolder.findViewById(R.id.i_hd_dt).setVisibility(View.GONE);
        viewHolder.findViewById(R.id.i_hd_dmz).setVisibility(View.GONE);
        viewHolder.findViewById(R.id.i_hd_zm).setVisibility(View.GONE);

        // the span field is a comma-separated list of tag codes; show the matching icons
        String[] spans = item.getSpan().split(",");
        // Each code is matched independently, so "1,3" shows the gf and dmz icons, while an
        // unknown or repeated code changes nothing further.
        for (String span : spans){
            if (span.equals("1")) {
                viewHolder.findViewById(R.id.i_hd_gf).setVisibility(View.VISIBLE);
            }
            if (span.equals("2")){
                viewHolder.findViewById(R.id.i_hd_dt).setVisibility(View.VISIBLE);
            }
            if (span.equals("3")){
                viewHolder.findViewById(R.id.i_hd_dmz).setVisibility(View.VISIBLE);
            }
            if (span.equals("4")){
                viewHolder.findViewById(R.id.i_hd_zm).setVisibility(View.VISIBLE);
            }
        }
        // With no listener the action area is left as the layout defines it.
        if (mOnClick != null) {
            LinearLayout ll = (LinearLayout) viewHolder.findViewById(R.id.i_jhd_mdo);
            ll.setVisibility(View.VISIBLE);
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when the row was bound.
                    mOnClick.mdo(position);
                }
            });
        }
    }

    public interface MOnClick {
        void mdo(int position);
    }

    /**
     * Must be set before rows are bound, because onBindData checks it only while binding; rows
     * bound earlier change only when rebound.
     */
    public void setmOnClick(MOnClick mOnClick) {
        this.mOnClick = mOnClick;
    }
}
