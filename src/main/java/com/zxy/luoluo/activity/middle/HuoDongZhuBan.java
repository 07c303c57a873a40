/*
 * A form screen for entering or editing an event organizer's profile: text fields, an avatar, five
 * leader images and, for the company type, three company images plus company contact fields. When
 * launched with a positive sp_id it fetches an existing record, fills the form from it and keeps
 * that object as the one to edit. Each image button opens a single-image picker under its own
 * request code, and onActivityResult hands the chosen file to HttpLib.upload together with that
 * button. Submitting validates fields in screen order, copies them onto the shared record, reads
 * image paths from the buttons' tags and posts everything to one of two endpoints chosen by the
 * organizer type.
 */
package com.zxy.luoluo.activity.middle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.trinea.android.common.util.StringUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lib.utils.HttpLib;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zxy.luoluo.R;
import com.zxy.luoluo.activity.before.BaseActivity;
import com.zxy.luoluo.database.ZhuBang;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongZhuBan extends BaseActivity {
    /**
     * The record being edited and posted. It starts empty and is replaced by the fetched record
     * when sp_id > 0. Submit writes into it field by field, so a check that fails part way leaves
     * the fields set before it already changed on this object.
     */
    private ZhuBang ozhuBang = new ZhuBang();

    /**
     * Last avatar selection. It is handed back to the picker as the preselected list the next time
     * the avatar button is tapped.
     */
    private ArrayList<String> mSelectPath;
    @ViewInject(R.id.zhuban_ibtn_myFile)
    ImageButton zhuban_ibtn_myFile;
    @ViewInject(R.id.zhuban_edt_name)
    EditText zhuban_edt_name;
    @ViewInject(R.id.zhuban_edt_username)
    EditText zhuban_edt_username;
    @ViewInject(R.id.zhuban_edt_usernowlive)
    EditText zhuban_edt_usernowlive;
    @ViewInject(R.id.zhuban_edt_userphone)
    EditText zhuban_edt_userphone;

    @ViewInject(R.id.zhuban_ibtn_ild1)
    ImageButton zhuban_ibtn_ild1;
    @ViewInject(R.id.zhuban_ibtn_ild2)
    ImageButton zhuban_ibtn_ild2;
    @ViewInject(R.id.zhuban_ibtn_ild3)
    ImageButton zhuban_ibtn_ild3;
    @ViewInject(R.id.zhuban_ibtn_ild5)
    ImageButton zhuban_ibtn_ild5;
    @ViewInject(R.id.zhuban_ibtn_ild6)
    ImageButton zhuban_ibtn_ild6;
    /**
     * Last selection per leader-image slot, kept separately so each button reopens the picker with
     * its own previous choice.
     */
    private ArrayList<String> ild1_mSelectPath;
    private ArrayList<String> ild2_mSelectPath;
    private ArrayList<String> ild3_mSelectPath;
    private ArrayList<String> ild5_mSelectPath;
    private ArrayList<String> ild6_mSelectPath;

    @ViewInject(R.id.zhuban_rdo_type)
    RadioGroup zhuban_rdo_type;
    @ViewInject(R.id.zhuban_rdo_2)
    RadioButton zhuban_rdo_2;
    @ViewInject(R.id.zhuban_llqy)
    LinearLayout zhuban_llqy;


    @ViewInject(R.id.zhuban_edt_companyname)
    EditText zhuban_edt_companyname;
    @ViewInject(R.id.zhuban_edt_telephone)
    EditText zhuban_edt_telephone;
    @ViewInject(R.id.zhuban_edt_fzphone)
    EditText zhuban_edt_fzphone;
    @ViewInject(R.id.zhuban_edt_responname)
    EditText zhuban_edt_responname;

    @ViewInject(R.id.zhuban_ibtn_iqy1)
    ImageButton zhuban_ibtn_iqy1;
    @ViewInject(R.id.zhuban_ibtn_iqy2)
    ImageButton zhuban_ibtn_iqy2;
    @ViewInject(R.id.zhuban_ibtn_iqy3)
    ImageButton zhuban_ibtn_iqy3;
    /**
     * Last selection per company-image slot, used the same way as the leader-image lists.
     */
    private ArrayList<String> iqy1_mSelectPath;
    private ArrayList<String> iqy2_mSelectPath;
    private ArrayList<String> iqy3_mSelectPath;


    @ViewInject(R.id.zhuban_edt_entintroduction)
    EditText zhuban_edt_entintroduction;

    /**
     * Id of the record to load. The intent default of 0 means no fetch happens and the form starts
     * empty.
     */
    private int sp_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before x.view().inject, which looks up the @ViewInject views and
        // binds the @Event handlers on this activity.
        setContentView(R.layout.activity_huo_dong_zhu_bang);
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        setTitle("主办方资料填写");
        setTv_right(true);
        setTv_right("提交");
        sp_id = getIntent().getIntExtra("sp_id", 0);
        if (sp_id > 0) {
            RequestParams Params = new RequestParams("https://app.example-host.example:8080/api/spons/listone");
            HttpLib.get(Params, new HttpLib.RequestListener() {
                @Override
                public void onSuccess(String result) {
                    ZhuBang zhuBang = JSON.parseObject(result, ZhuBang.class);
                    // From here on, submit edits the fetched object, so any of its fields this
                    // screen never touches are posted with their fetched values.
                    ozhuBang = zhuBang;
                    // Storing the path as the tag marks the avatar as present, which is what the
                    // submit check reads.
                    setImageTagAndDisplay(zhuBang.getUserpicture(), zhuban_ibtn_myFile);
                    zhuban_edt_name.setText(zhuBang.getName());
                    zhuban_edt_username.setText(zhuBang.getUsername());
                    zhuban_edt_usernowlive.setText(zhuBang.getUsernowlive());
                    zhuban_edt_userphone.setText(zhuBang.getUserphone());

                    // Userinformation holds a JSON array of image paths in slot order 1, 2, 3, 5,
                    // 6, matching how submit builds it. Any other length fills none of the five
                    // buttons.
                    JSONArray Icon = JSON.parseArray(zhuBang.getUserinformation());
                    if (Icon.size() == 5) {
                        setImageTagAndDisplay(Icon.get(0).toString(), zhuban_ibtn_ild1);
                        setImageTagAndDisplay(Icon.get(1).toString(), zhuban_ibtn_ild2);
                        setImageTagAndDisplay(Icon.get(2).toString(), zhuban_ibtn_ild3);
                        setImageTagAndDisplay(Icon.get(3).toString(), zhuban_ibtn_ild5);
                        setImageTagAndDisplay(Icon.get(4).toString(), zhuban_ibtn_ild6);
                    } else {
                        ToastUtils.show(HuoDongZhuBan.this, "领队信息图片数量不为5个");
                    }
                    // Only type 2 has company data. Checking rdo_2 fires the group's change
                    // handler, which shows the company section.
                    if (zhuBang.getType() == 2) {
                        zhuban_rdo_2.setChecked(true);
                        zhuban_edt_companyname.setText(zhuBang.getCompanyname());
                        zhuban_edt_telephone.setText(zhuBang.getTelephone());
                        zhuban_edt_fzphone.setText(zhuBang.getUsertelephone());
                        zhuban_edt_responname.setText(zhuBang.getResponname());

                        JSONArray apic = JSON.parseArray(zhuBang.getResponsibility());

                        // Responsibility is a three-element JSON array in the order iqy1, iqy2,
                        // iqy3. A different length leaves those buttons empty and shows a toast.
                        if (apic.size() == 3) {

                            setImageTagAndDisplay(apic.get(0).toString(), zhuban_ibtn_iqy1);
                            setImageTagAndDisplay(apic.get(1).toString(), zhuban_ibtn_iqy2);
                            setImageTagAndDisplay(apic.get(2).toString(), zhuban_ibtn_iqy3);
                        } else {
                            ToastUtils.show(HuoDongZhuBan.this, "公司信息图片数量不为3个");
                        }
                    }
                    zhuban_edt_entintroduction.setText(zhuBang.getEntintroduction());
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    /**
     * The tag keeps the relative path that submit later sends, while the image loader gets the
     * path prefixed with the image host. For example, "a.jpg" is tagged "a.jpg" and loaded from
     * host + "a.jpg".
     */
    protected void setImageTagAndDisplay(String imagePath, ImageButton imageButton) {
        imageButton.setTag(imagePath);
        ImageLoader.getInstance().displayImage("https://img.example-host.example:8080/" + imagePath, imageButton);
    }

    @Event(R.id.zhuban_btn_tijiao)
    private void tijiaoOnClick(View v) {
        // The avatar counts as chosen only if its button carries a tag, either from the loaded
        // record or from whatever the upload step leaves on it.
        if (zhuban_ibtn_myFile.getTag() != null) {
            ozhuBang.setUserpicture(zhuban_ibtn_myFile.getTag().toString());
        } else {
            ToastUtils.show(this, "请选择头像！");
            return;
        }
        // Each text check stops at the first blank field, focuses it and shows the error inline,
        // so the user fixes one field per tap.
        ozhuBang.setName(zhuban_edt_name.getText().toString());
        if (StringUtils.isBlank(ozhuBang.getName())) {
            zhuban_edt_name.requestFocus();
            zhuban_edt_name.setError("主办方名字必填！");
            return;
        }
        ozhuBang.setUsername(zhuban_edt_username.getText().toString());
        if (StringUtils.isBlank(ozhuBang.getUsername())) {
            zhuban_edt_username.requestFocus();
            zhuban_edt_username.setError("领队姓名必填！");
            return;
        }
        ozhuBang.setUsernowlive(zhuban_edt_usernowlive.getText().toString());
        if (StringUtils.isBlank(ozhuBang.getUsernowlive())) {
            zhuban_edt_usernowlive.requestFocus();
            zhuban_edt_usernowlive.setError("常驻地必填！");
            return;
        }
        ozhuBang.setUserphone(zhuban_edt_userphone.getText().toString());
        if (StringUtils.isBlank(ozhuBang.getUserphone())) {
            zhuban_edt_userphone.requestFocus();
            zhuban_edt_userphone.setError("领队手机必填！");
            return;
        }

        // Slots 1 to 3 are required. Slots 5 and 6 are optional and become empty strings, so the
        // array always has five entries.
        if ((zhuban_ibtn_ild1.getTag() != null) && (zhuban_ibtn_ild2.getTag() != null) && (zhuban_ibtn_ild3.getTag() != null)) {
            String picPath1 = zhuban_ibtn_ild1.getTag().toString();
            String picPath2 = zhuban_ibtn_ild2.getTag().toString();
            String picPath3 = zhuban_ibtn_ild3.getTag().toString();

            String picPath5 = "";
            if (zhuban_ibtn_ild5.getTag() != null)
                picPath5 = zhuban_ibtn_ild5.getTag().toString();
            String picPath6 = "";
            if (zhuban_ibtn_ild6.getTag() != null)
                picPath6 = zhuban_ibtn_ild6.getTag().toString();

            // Example: with tags a, b and c and no tag on slots 5 and 6, this serializes to
            // ["a","b","c","",""]. That five-element array passes the size check when the record
            // is reloaded.
            List<String> uars = new ArrayList<String>();
            uars.add(picPath1);
            uars.add(picPath2);
            uars.add(picPath3);
            uars.add(picPath5);
            uars.add(picPath6);

            ozhuBang.setUserinformation(JSON.toJSONString(uars));
        } else {
            ToastUtils.show(this, "领队身份证  正反  手持 必填！");
            return;
        }
        // A blank introduction is not written, so the object keeps its previous value: null for a
        // new record, the fetched text for a loaded one. That value is what gets posted.
        if (!StringUtils.isBlank(zhuban_edt_entintroduction.getText().toString())) {
            ozhuBang.setEntintroduction(zhuban_edt_entintroduction.getText().toString());
        }

        RequestParams Params;
        // Type 1 posts to the addone endpoint without company fields. Any other checked state,
        // including no selection, is treated as type 2 and posts to the add endpoint.
        if (zhuban_rdo_type.getCheckedRadioButtonId() == R.id.zhuban_rdo_1) {
            ozhuBang.setType(1);
            Params = new RequestParams("https://app.example-host.example:8080/api/spons/addone");
        } else {
            Params = new RequestParams("https://app.example-host.example:8080/api/spons/add");
            ozhuBang.setType(2);
            ozhuBang.setCompanyname(zhuban_edt_companyname.getText().toString());
            if (StringUtils.isBlank(ozhuBang.getCompanyname())) {
                zhuban_edt_companyname.requestFocus();
                zhuban_edt_companyname.setError("公司名称 必填！");
                return;
            }
            ozhuBang.setTelephone(zhuban_edt_telephone.getText().toString());
            if (StringUtils.isBlank(ozhuBang.getTelephone())) {
                zhuban_edt_telephone.requestFocus();
                zhuban_edt_telephone.setError("公司电话 必填！");
                return;
            }
            ozhuBang.setUsertelephone(zhuban_edt_fzphone.getText().toString());
            if (StringUtils.isBlank(ozhuBang.getUsertelephone())) {
                zhuban_edt_fzphone.requestFocus();
                zhuban_edt_fzphone.setError("公司负责人手机 必填！");
                return;
            }

            ozhuBang.setResponname(zhuban_edt_responname.getText().toString());
            if (StringUtils.isBlank(ozhuBang.getResponname())) {
                zhuban_edt_responname.requestFocus();
                zhuban_edt_responname.setError("公司负责人姓名 必填！");
                return;
            }
            // All three company images are required for type 2. Their paths are serialized in
            // button order, matching the three-element layout expected on load.
            if ((zhuban_ibtn_iqy1.getTag() != null) && (zhuban_ibtn_iqy2.getTag() != null) && (zhuban_ibtn_iqy3.getTag() != null)) {
                String picPath1 = zhuban_ibtn_iqy1.getTag().toString();
                String picPath2 = zhuban_ibtn_iqy2.getTag().toString();
                String picPath3 = zhuban_ibtn_iqy3.getTag().toString();

                List<String> cars = new ArrayList<String>();
                cars.add(picPath1);
                cars.add(picPath2);
                cars.add(picPath3);

                ozhuBang.setResponsibility(JSON.toJSONString(cars));
            } else {
                ToastUtils.show(this, "企业负责人信息  必填！");
                return;
            }
            // Company parameters are added only on the type 2 path, so a type 1 post carries none
            // of them.
            Params.addBodyParameter("companyname", ozhuBang.getCompanyname());
            Params.addBodyParameter("telephone", ozhuBang.getTelephone());
            Params.addBodyParameter("usertelephone", ozhuBang.getUsertelephone());
            Params.addBodyParameter("responname", ozhuBang.getResponname());
            Params.addBodyParameter("responsibility", ozhuBang.getResponsibility());
        }
        // These common fields are added after the branch, so every validation has already passed
        // by the time the body is complete.
        Params.addBodyParameter("userpicture", ozhuBang.getUserpicture());
        Params.addBodyParameter("name", ozhuBang.getName());
        Params.addBodyParameter("username", ozhuBang.getUsername());
        Params.addBodyParameter("usernowlive", ozhuBang.getUsernowlive());
        Params.addBodyParameter("userphone", ozhuBang.getUserphone());

        Params.addBodyParameter("entintroduction", ozhuBang.getEntintroduction());
        Params.addBodyParameter("userinformation", ozhuBang.getUserinformation());
        // On success the screen shows a toast and closes. Nothing is done on error, so the form
        // stays open with its contents.
        HttpLib.post(Params, new HttpLib.RequestListener() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.show(HuoDongZhuBan.this, "主办方更新成功!");
                finish();
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * The company section is hidden only for rdo_1. Every other checked id shows it, matching
     * submit's treatment of non-rdo_1 as type 2.
     */
    @Event(value = R.id.zhuban_rdo_type, type = RadioGroup.OnCheckedChangeListener.class)
    private void OnRadioGroupCheckedChange_chk_type(RadioGroup v, int checkedId) {
        if (checkedId == R.id.zhuban_rdo_1) {
            zhuban_llqy.setVisibility(View.GONE);
        } else {
            zhuban_llqy.setVisibility(View.VISIBLE);
        }
    }

    @Event(R.id.zhuban_ibtn_myFile)
    private void ibtn_myFileOnClick(View v) {
        // Request codes map picker results back to buttons: 20 for the avatar, 1 to 6 (without 4)
        // for leader slots, and 11 to 13 for company slots. onActivityResult must use the same
        // numbers.
        selectImage(mSelectPath, 20);
    }

    @Event(R.id.zhuban_ibtn_ild1)
    private void ibtn_ild1OnClick(View v) {
        selectImage(ild1_mSelectPath, 1);
    }

    @Event(R.id.zhuban_ibtn_ild2)
    private void ibtn_ild2OnClick(View v) {
        selectImage(ild2_mSelectPath, 2);
    }

    @Event(R.id.zhuban_ibtn_ild3)
    private void ibtn_ild3OnClick(View v) {
        selectImage(ild3_mSelectPath, 3);
    }

    @Event(R.id.zhuban_ibtn_ild5)
    private void ibtn_ild5OnClick(View v) {
        selectImage(ild5_mSelectPath, 5);
    }

    @Event(R.id.zhuban_ibtn_ild6)
    private void ibtn_ild6OnClick(View v) {
        selectImage(ild6_mSelectPath, 6);
    }

    @Event(R.id.zhuban_ibtn_iqy1)
    private void ibtn_iqy1OnClick(View v) {
        selectImage(iqy1_mSelectPath, 11);
    }

    @Event(R.id.zhuban_ibtn_iqy2)
    private void ibtn_iqy2OnClick(View v) {
        selectImage(iqy2_mSelectPath, 12);
    }

    @Event(R.id.zhuban_ibtn_iqy3)
    private void ibtn_iqy3OnClick(View v) {
        selectImage(iqy3_mSelectPath, 13);
    }

    /**
     * Opens the picker in single-select mode with the camera option enabled. The previous
     * selection is passed as the default only when it is non-empty, so a first tap opens with
     * nothing preselected.
     */
    private void selectImage(ArrayList<String> mSelectPath, int requestCode) {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // 设置模式 (支持 单选/MultiImageSelectorActivity.MODE_SINGLE 或者 多选/MultiImageSelectorActivity.MODE_MULTI)

        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        // 默认选择
        if (mSelectPath != null && mSelectPath.size() > 0) {
            intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
        }
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the button keeps its previous tag and image.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                // 获取返回的图片列表
                mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // Only the first returned path is used, which matches the single-select mode. The
                // button is passed along so the upload can update that specific slot.
                HttpLib.upload(mContext, mSelectPath.get(0), zhuban_ibtn_myFile);
            } else if (requestCode == 1)
            {
                // 获取返回的图片列表
                ild1_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, ild1_mSelectPath.get(0), zhuban_ibtn_ild1);
            } else if (requestCode == 2)
            {
                // 获取返回的图片列表
                ild2_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, ild2_mSelectPath.get(0), zhuban_ibtn_ild2);
            } else if (requestCode == 3)
            {
                // 获取返回的图片列表
                ild3_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, ild3_mSelectPath.get(0), zhuban_ibtn_ild3);
            } else if (requestCode == 5)
            {
                // 获取返回的图片列表
                ild5_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, ild5_mSelectPath.get(0), zhuban_ibtn_ild5);
            } else if (requestCode == 6)
            {
                // 获取返回的图片列表
                ild6_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, ild6_mSelectPath.get(0), zhuban_ibtn_ild6);
            } else if (requestCode == 11)
            {
                // 获取返回的图片列表
                iqy1_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, iqy1_mSelectPath.get(0), zhuban_ibtn_iqy1);
            } else if (requestCode == 12)
            {
                // 获取返回的图片列表
                iqy2_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, iqy2_mSelectPath.get(0), zhuban_ibtn_iqy2);
            } else if (requestCode == 13)
            {
                // 获取返回的图片列表
                iqy3_mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                HttpLib.upload(mContext, iqy3_mSelectPath.get(0), zhuban_ibtn_iqy3);
            }
        }
    }
}
