/*
 * Lets the user choose up to eight profile tags, shown as two tag clouds: selected and unselected.
 * onCreate wires the confirm button, then initlables looks up both clouds and their move
 * listeners, then getSelectLables fills them from two chained GET requests. The first request
 * fetches the full tag list and the second fetches the user's eight stored slots. Tapping an
 * unselected tag moves it into the selected cloud, and deleting a selected tag adds it back to the
 * unselected cloud. Confirm posts the selected cloud's ids in display order as eight slots and
 * closes the screen on success.
 */
package com.zxy.luoluo.activity.middle;

import android.os.Bundle;
import android.view.View;

import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.lib.utils.HttpLib;
import com.ns.developer.tagview.entity.Tag;
import com.ns.developer.tagview.widget.TagCloudLinkView;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.WeiXuanLable;
import com.zxy.luoluo.database.WeiXuanLable_List;
import com.zxy.luoluo.database.XuanZeLable;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 自己主页编辑标签页面
 */

public class BiaoQianActivity extends BaseActivity {
    /**
     * Tap-adding stops at eight tags, and the order of tags here decides which slot each id is
     * sent in on confirm.
     */
    protected TagCloudLinkView labessellet; //被选择的标签
    protected TagCloudLinkView labesall; //未选择的全部标签
    /**
     * Endpoint returning the full tag list, parsed as WeiXuanLable_List.
     */
    private String url_all = "https://server.example:8080/api/personal/personal_list"; //默认所有标签
    /**
     * Endpoint returning the user's eight stored tag slots, parsed as XuanZeLable.
     */
    private String url_select = "https://server.example:8080/api/mypress/userlistid"; //标签选择结果
    /**
     * Endpoint taking the eight slots mylabela to mylabelh as POST body parameters.
     */
    private String url_update = "https://server.example:8080/api/mypress/mylableupdate"; //标签修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biaoqian);
        super.onCreate(savedInstanceState);
        //确定按钮
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("确定");
        tv_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Slot i carries the id of the i-th tag in the selected cloud, or an empty string
                // when there is none. With selected ids 5, 9 and 12, mylabela to mylabelc get "5",
                // "9" and "12", and mylabeld to mylabelh get "".
                RequestParams requestParams = new RequestParams(url_update);
                requestParams.addBodyParameter("mylabela", getTagid(0));
                requestParams.addBodyParameter("mylabelb", getTagid(1));
                requestParams.addBodyParameter("mylabelc", getTagid(2));
                requestParams.addBodyParameter("mylabeld", getTagid(3));
                requestParams.addBodyParameter("mylabele", getTagid(4));
                requestParams.addBodyParameter("mylabelf", getTagid(5));
                requestParams.addBodyParameter("mylabelg", getTagid(6));
                requestParams.addBodyParameter("mylabelh", getTagid(7));
                // Only a successful response shows the toast and finishes the activity; an error
                // leaves the screen open with the selection as it is.
                HttpLib.post(BiaoQianActivity.this, requestParams, new HttpLib.RequestListener() {

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.show(getApplicationContext(), "标签更新成功");
                        finish();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }

            // get(i) past the end of the tag list throws, and the catch turns that into the empty
            // string, so fewer than eight tags still fill all eight slots.
            private String getTagid(int i) {
                String s = "";
                try {
                    s = labessellet.getTags().get(i).getId() + "";
                } catch (Exception e) {

                }
                return s;
            }
        });
        setTitle("标签选择");

        // initlables must come first because it assigns labesall and labessellet, which the
        // response handlers started by getSelectLables add tags to.
        initlables();
        getSelectLables();
    }

    /**初始化所有标签布局*/
    private void initlables() {
        //所有标签
        labesall = (TagCloudLinkView) this.findViewById(R.id.labesall);
        // A tag tapped in the unselected cloud moves to the selected one unless that cloud already
        // holds eight tags or already contains this tag, as judged by Tag's own equality.
        labesall.setOnTagSelectListener(new TagCloudLinkView.OnTagSelectListener() {
            @Override
            public void onTagSelected(Tag tag, int position) {
                // Eight is the number of slots the confirm request can carry, so a ninth tag could
                // not be saved.
                if (labessellet.getTags().size() >= 8) {
                    ToastUtils.show(getApplicationContext(), "最多选择8个");
                } else if (!labessellet.getTags().contains(tag)) {
                    // The tag is added at the end, so a newly picked tag takes the first free slot
                    // on confirm; it is removed from the source cloud by its tapped position.
                    labessellet.add(tag);
                    labesall.remove(position);
                    labessellet.drawTags();
                }

            }
        });
        //选中标签
        labessellet = (TagCloudLinkView) this.findViewById(R.id.labessellet);
        // The selected cloud handles the deletion itself; this listener only puts the tag back at
        // the end of the unselected cloud and redraws it.
        labessellet.setOnTagDeleteListener(new TagCloudLinkView.OnTagDeleteListener() {
            @Override
            public void onTagDeleted(Tag tag, int position) {
                labesall.add(tag);
                labesall.drawTags();
            }
        });
    }

    /**获取默认所有标签及用户已选择标签*/
    private void getSelectLables() {
        // The second request starts only inside the first one's success handler, because sorting
        // the tags needs the full list. If either request fails, nothing is added to either cloud.
        RequestParams requestParams = new RequestParams(url_all);
        HttpLib.get(requestParams, new HttpLib.RequestListener() {
            @Override
            public void onSuccess(String result) {
                WeiXuanLable_List weixuanlable_list = JSON.parseObject(result, WeiXuanLable_List.class);
                final ArrayList<WeiXuanLable> list_weiXuanLable = weixuanlable_list.getArrays();
                RequestParams requestParams = new RequestParams(url_select);
                HttpLib.get(requestParams, new HttpLib.RequestListener() {

                    @Override
                    public void onSuccess(String result) {
                        XuanZeLable xuanZeLable = JSON.parseObject(result, XuanZeLable.class);
                        //默认标签和个人标签判断，部分标签加入已选，其余加入未选
                        ArrayList<WeiXuanLable> list_yixuan = new ArrayList<WeiXuanLable>();
                        ArrayList<WeiXuanLable> list_weixuan = new ArrayList<WeiXuanLable>();
                        // Each tag's numeric id is turned into a string and compared with the
                        // eight slots in turn, and a match with any slot selects it. With slots
                        // "3" and "7" and tags 1, 3 and 7, the selected list is [3, 7] and the
                        // unselected list is [1].
                        for (WeiXuanLable weiXuanLable : list_weiXuanLable) {
                            String id = String.valueOf(weiXuanLable.getId());
                            if (xuanZeLable.getMylabela() != null && xuanZeLable.getMylabela().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabelb() != null && xuanZeLable.getMylabelb().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabelc() != null && xuanZeLable.getMylabelc().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabeld() != null && xuanZeLable.getMylabeld().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabele() != null && xuanZeLable.getMylabele().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabelf() != null && xuanZeLable.getMylabelf().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabelg() != null && xuanZeLable.getMylabelg().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else if (xuanZeLable.getMylabelh() != null && xuanZeLable.getMylabelh().equals(id)) {
                                list_yixuan.add(weiXuanLable);
                            } else {
                                list_weixuan.add(weiXuanLable);
                            }

                        }
                        //控件标签加载：未选和已选
                        for (WeiXuanLable weiXuanLable : list_weixuan) {
                            // Tag takes an int id, so the id is cast; that int is what getTagid
                            // later sends back.
                            labesall.add(new Tag((int) weiXuanLable.getId(), weiXuanLable.getLabel()));
                        }
                        // The selected cloud follows the order of the full tag list, not the slot
                        // order, so a confirm right after loading can send the same ids in
                        // different slots.
                        for (WeiXuanLable weiXuanLable : list_yixuan) {
                            labessellet.add(new Tag((int) weiXuanLable.getId(), weiXuanLable.getLabel()));
                        }
                        // Both clouds are redrawn once after all tags are added, rather than once
                        // per tag.
                        labesall.drawTags();
                        labessellet.drawTags();
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
            }

            @Override
            public void onError(String error) {

            }
        });
    }


}
