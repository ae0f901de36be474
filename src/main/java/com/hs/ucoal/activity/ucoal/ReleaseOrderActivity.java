/*
 * Builds and submits a purchase request form. setOptions asks EnumUtil for five enum lists and
 * turns each into a BaseOption list. Tapping a selection row opens a select dialog tagged with a
 * short key. selectDialogListener matches that key to update the row label and store the chosen
 * option id in one of five id fields. Submit checks four required fields in order, shows a wait
 * view, and posts every field with the session id, closing the screen on success. The more row
 * shows or hides the four optional rows and swaps its own label and icon.
 */
package com.hs.ucoal.activity.ucoal;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.BaseOption;
import com.hs.ucoal.bean.EnumVo;
import com.hs.ucoal.impl.EnumCallBack;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.DialogUtils;
import com.hs.ucoal.utils.EnumUtil;
import com.hs.ucoal.utils.MyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseOrderActivity extends BaseActivity implements View.OnClickListener, DialogUtils.SelectDialogListener {

    /**
     * These lists stay null until the EnumUtil callback fills them, so a select dialog opened
     * before then is passed null.
     */
    ArrayList<BaseOption> baseOptions_fl;
    ArrayList<BaseOption> baseOptions_ghlx;
    ArrayList<BaseOption> baseOptions_jgd;
    ArrayList<BaseOption> baseOptions_jsfs;
    ArrayList<BaseOption> baseOptions_jhfs;

    private LinearLayout llayout_title_left;
    private RelativeLayout rlayout_fl, rlayout_ghlx, rlayout_rq, rlayout_qwjg, rlayout_jgd, rlayout_jsfs, rlayout_jhfs, rlayout_more;
    private TextView tv_fl, tv_ghlx, tv_rq, tv_cd, tv_jgd, tv_jsfs, tv_jhfs, tv_more, tv_submit;

    private EditText et_pm, et_sl, et_qwjg, et_cd;

    private ImageView iv_more;
    /**
     * Flipped by the more row; true means the price, delivery place, settlement and delivery-type
     * rows are visible.
     */
    private boolean showMore = false;

    private String submit_url = "https://app.market.example/mobileapp/order/addPurchaseRequestBill.do";

    /**
     * Each id starts empty and is set only by selectDialogListener, so an optional choice the user
     * never makes is sent to the server as an empty string.
     */
    private String ghlx_id = "";
    private String fl_id = "";
    private String jgd_id = "";
    private String jsfs_id = "";
    private String jhfs_id = "";

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_release_order);
    }

    @Override
    public void findView() {
        // Runs before any view is bound; this is possible because the callback writes only to the
        // option lists and never to views.
        setOptions();
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        rlayout_fl = (RelativeLayout) findViewById(R.id.rlayout_fl);
        rlayout_ghlx = (RelativeLayout) findViewById(R.id.rlayout_ghlx);

        et_pm = (EditText) findViewById(R.id.et_pm);
        rlayout_rq = (RelativeLayout) findViewById(R.id.rlayout_rq);
        et_sl = (EditText) findViewById(R.id.et_sl);
        et_qwjg = (EditText) findViewById(R.id.et_qwjg);
        et_cd = (EditText) findViewById(R.id.et_cd);

        // Quantity and price get a decimal number keyboard, plus the input-limiting text watcher
        // from MyUtils attached to each field.
        et_sl.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        MyUtils.getDoubleInputLimitTextWatcher().setEditText(et_sl);
        et_qwjg.setInputType(EditorInfo.TYPE_CLASS_NUMBER|EditorInfo.TYPE_NUMBER_FLAG_DECIMAL);
        MyUtils.getDoubleInputLimitTextWatcher().setEditText(et_qwjg);

        rlayout_qwjg = (RelativeLayout) findViewById(R.id.rlayout_qwjg);
        rlayout_jgd = (RelativeLayout) findViewById(R.id.rlayout_jgd);
        rlayout_jsfs = (RelativeLayout) findViewById(R.id.rlayout_jsfs);
        rlayout_jhfs = (RelativeLayout) findViewById(R.id.rlayout_jhfs);
        rlayout_more = (RelativeLayout) findViewById(R.id.rlayout_more);

        tv_fl = (TextView) findViewById(R.id.tv_fl);
        tv_ghlx = (TextView) findViewById(R.id.tv_ghlx);
        tv_rq = (TextView) findViewById(R.id.tv_rq);
        tv_cd = (TextView) findViewById(R.id.tv_cd);

        tv_jgd = (TextView) findViewById(R.id.tv_jgd);
        tv_jsfs = (TextView) findViewById(R.id.tv_jsfs);
        tv_jhfs = (TextView) findViewById(R.id.tv_jhfs);
        tv_more = (TextView) findViewById(R.id.tv_more);

        iv_more = (ImageView) findViewById(R.id.iv_more);

        tv_submit = (TextView) findViewById(R.id.tv_submit);

        llayout_title_left.setOnClickListener(this);
        rlayout_fl.setOnClickListener(this);
        rlayout_ghlx.setOnClickListener(this);
        rlayout_rq.setOnClickListener(this);
        rlayout_jgd.setOnClickListener(this);
        rlayout_jsfs.setOnClickListener(this);
        rlayout_jhfs.setOnClickListener(this);
        rlayout_more.setOnClickListener(this);
        tv_submit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // Required selections are detected by comparing the label with the placeholder
                // text, and the product name by an empty field. Checks run in the order category,
                // supply type, product name, quote deadline, and the first failure shows a toast
                // and sends nothing. Quantity, price, origin and the optional selections are not
                // checked and are sent as typed, or empty.
                if (tv_fl.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                } else if (tv_ghlx.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择供货类型", Toast.LENGTH_SHORT).show();
                } else if (et_pm.getText().toString().equals("")) {
                    Toast.makeText(this, "请输入品名", Toast.LENGTH_SHORT).show();
                } else if (tv_rq.getText().toString().equals("请选择")) {
                    Toast.makeText(this, "请选择报价截至日期", Toast.LENGTH_SHORT).show();
                } else {
                    // The wait view shown here is dismissed in both the success and the error
                    // callbacks.
                    dialogUtils.showWaitView();

                    Map<String, String> params = new HashMap<>();
                    params.put("sessionId", UserInfoManager.getSessionId(this));
                    params.put("supplyType", ghlx_id);
                    params.put("category", fl_id);
                    params.put("productName", et_pm.getText().toString());
                    // Having passed the placeholder check, this label holds the date string
                    // written by the date dialog callback.
                    params.put("expireDate", tv_rq.getText().toString());
                    params.put("weight", et_sl.getText().toString());
                    params.put("originAddress", et_cd.getText().toString());
                    params.put("price", et_qwjg.getText().toString());
                    params.put("deliveryAddress", jgd_id);
                    params.put("payType", jsfs_id);
                    params.put("deliveryType", jhfs_id);
                    params.put("source", "2");
                    AppRequest.postString(this, submit_url, params, new RequestCallback() {
                        @Override
                        public void Success(String body) {
                            super.Success(body);
                            dialogUtils.dismissWaitView();
                            Toast.makeText(ReleaseOrderActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only after the success toast; on error the form
                            // stays open with its values intact.
                            finish();
                        }

                        @Override
                        public void onError(String errMsg) {
                            super.onError(errMsg);
                            dialogUtils.dismissWaitView();
                        }
                    });


                }
                break;
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.rlayout_fl:
                // The key passed here ("fl", "ghlx", "jgd", "jsfs", "jhfs") is the one
                // selectDialogListener matches, so renaming it on one side alone stops the choice
                // from being applied.
                dialogUtils.showSelectsDialog("fl", false, baseOptions_fl, true);
                break;
            case R.id.rlayout_ghlx:
                dialogUtils.showSelectsDialog("ghlx", false, baseOptions_ghlx, true);
                break;
            case R.id.rlayout_rq:
                // While the label still holds the placeholder, which is detected by its first
                // character, the dialog is opened with an empty current date instead of the
                // placeholder text.
                String date = tv_rq.getText().toString();
                if(date.startsWith("请")){
                    date = "";
                }
                // MyUtils.getSystemTime(3) is passed alongside a message saying the date cannot be
                // earlier than today. The chosen date string goes straight into tv_rq, where the
                // submit check and the expireDate parameter read it.
                dialogUtils.showDateDialog("rq_fbxjd", date, 0, "", MyUtils.getSystemTime(3), "", "不能早于当前日期", new DialogUtils.DateComplete() {
                    @Override
                    public void sucess(String date, String y, String m, String d) {
                        tv_rq.setText(date);
                    }
                });
                break;
            case R.id.rlayout_jgd:
                dialogUtils.showSelectsDialog("jgd", false, baseOptions_jgd, true);
                break;
            case R.id.rlayout_jsfs:
                dialogUtils.showSelectsDialog("jsfs", false, baseOptions_jsfs, true);
                break;
            case R.id.rlayout_jhfs:
                dialogUtils.showSelectsDialog("jhfs", false, baseOptions_jhfs, true);
                break;
            case R.id.rlayout_more:
                // Each tap flips all four optional rows together, so their visibility always
                // matches showMore. Hiding the rows does not clear their values or ids, so hidden
                // entries are still submitted.
                if (showMore) {
                    rlayout_qwjg.setVisibility(View.GONE);
                    rlayout_jgd.setVisibility(View.GONE);
                    rlayout_jsfs.setVisibility(View.GONE);
                    rlayout_jhfs.setVisibility(View.GONE);
                    showMore = false;
                    tv_more.setText("更多需求展开");
                    iv_more.setImageResource(R.drawable.expansion_1);
                } else {
                    rlayout_qwjg.setVisibility(View.VISIBLE);
                    rlayout_jgd.setVisibility(View.VISIBLE);
                    rlayout_jsfs.setVisibility(View.VISIBLE);
                    rlayout_jhfs.setVisibility(View.VISIBLE);
                    showMore = true;
                    tv_more.setText("更多需求收回");
                    iv_more.setImageResource(R.drawable.recover_1);
                }
                break;
        }
    }

    /**
     * The callback delivers five JSON array strings. payType goes to the settlement list,
     * coalCategory to category, supplyCoalType to supply type, deliveryType to delivery type and
     * delivery to delivery place. In each EnumVo, key becomes the displayed name and value becomes
     * the id sent on submit. For example, an entry with key "A" and value "1" is shown as "A" and
     * submitted as "1".
     */
    private void setOptions() {
        EnumUtil.getEnumData(this, new EnumCallBack() {
            @Override
            public void data(String payTypeEnum, String coalCategoryEnum, String supplyCoalTypeEnum, String deliveryTypeEnum, String deliveryEnum) {

                List<EnumVo> jsfs_list = JSON.parseArray(payTypeEnum, EnumVo.class);
                baseOptions_jsfs = new ArrayList<>();
                for (int i = 0; i < jsfs_list.size(); i++) {
                    BaseOption baseOption = new BaseOption();
                    baseOption.setName(jsfs_list.get(i).getKey());
                    baseOption.setId(jsfs_list.get(i).getValue());
                    baseOptions_jsfs.add(baseOption);
                }

                List<EnumVo> fl_list = JSON.parseArray(coalCategoryEnum, EnumVo.class);
                baseOptions_fl = new ArrayList<>();
                for (int i = 0; i < fl_list.size(); i++) {
                    BaseOption baseOption = new BaseOption();
                    baseOption.setName(fl_list.get(i).getKey());
                    baseOption.setId(fl_list.get(i).getValue());
                    baseOptions_fl.add(baseOption);
                }

                List<EnumVo> ghlx_list = JSON.parseArray(supplyCoalTypeEnum, EnumVo.class);
                baseOptions_ghlx = new ArrayList<>();
                for (int i = 0; i < ghlx_list.size(); i++) {
                    BaseOption baseOption = new BaseOption();
                    baseOption.setName(ghlx_list.get(i).getKey());
                    baseOption.setId(ghlx_list.get(i).getValue());
                    baseOptions_ghlx.add(baseOption);
                }

                List<EnumVo> jhfs_list = JSON.parseArray(deliveryTypeEnum, EnumVo.class);
                baseOptions_jhfs = new ArrayList<>();
                for (int i = 0; i < jhfs_list.size(); i++) {
                    BaseOption baseOption = new BaseOption();
                    baseOption.setName(jhfs_list.get(i).getKey());
                    baseOption.setId(jhfs_list.get(i).getValue());
                    baseOptions_jhfs.add(baseOption);
                }

                List<EnumVo> jgd_list = JSON.parseArray(deliveryEnum, EnumVo.class);
                baseOptions_jgd = new ArrayList<>();
                for (int i = 0; i < jgd_list.size(); i++) {
                    BaseOption baseOption = new BaseOption();
                    baseOption.setName(jgd_list.get(i).getKey());
                    baseOption.setId(jgd_list.get(i).getValue());
                    baseOptions_jgd.add(baseOption);
                }
            }
        });
    }

    /**
     * Builds options that carry only a display name; each option's id is never set here.
     */
    private ArrayList<BaseOption> setBaseOptionStrs(String strs[]) {
        ArrayList<BaseOption> baseOptions = new ArrayList<>();
        for (String str : strs) {
            BaseOption baseOption = new BaseOption();
            baseOption.setName(str);
            baseOptions.add(baseOption);
        }
        return baseOptions;
    }


    /**
     * A null option, for example from a cancelled dialog, changes nothing. Because each key
     * matches at most one branch, a selection updates exactly one label and its id field.
     */
    @Override
    public void selectDialogListener(String id, BaseOption baseOption) {
        if (baseOption != null) {
            if (id.equals("ghlx")) {
                tv_ghlx.setText(baseOption.getName());
                ghlx_id = baseOption.getId();
            }
            if (id.equals("jgd")) {
                tv_jgd.setText(baseOption.getName());
                jgd_id = baseOption.getId();
            }
            if (id.equals("fl")) {
                tv_fl.setText(baseOption.getName());
                fl_id = baseOption.getId();
            }
            if (id.equals("jsfs")) {
                tv_jsfs.setText(baseOption.getName());
                jsfs_id = baseOption.getId();
            }
            if (id.equals("jhfs")) {
                tv_jhfs.setText(baseOption.getName());
                jhfs_id = baseOption.getId();
            }
        }
    }
}
