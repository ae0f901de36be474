/*
 * Displays the details of one purchase demand, identified by the salesCode passed in the launching
 * intent. findView attaches a header view to the list, caching the header's fields, and then
 * starts getData, which posts the code and the session id. On success the JSON body is parsed into
 * a MyDemandInfoModel. The header fields are filled from that model, and the same model is handed
 * to MyDemandInfoListAdapter for the list rows. The header is filled only in the success callback,
 * so it keeps its layout defaults until a reply arrives, or if the request fails.
 */
package com.hs.ucoal.activity.personal;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.adapter.MyDemandInfoListAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.MyDemandInfoModel;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.view.titleview.TitleView;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的需求单详情
 */
public class DemandInfoActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = "DemandInfoActivity";
    private final String URL = "https://app.example/umeiapp/order/queryPurchaseSourcingOfferDetail.do";

    private TitleView tiv_title;
    private ListView lv_wdxqd_info;
    private ImageView iv_type;//类型
    private TextView tv_name;//采购内容
    private TextView tv_fbrq;//发布日期
    private TextView tv_jyy;//经营员
    private TextView tv_cd;//产地
    private TextView tv_jzrq;//截止日期
    private TextView tv_thrq;//提货日期
    private TextView tv_tbyq;//发票要求
    private TextView tv_jgd;//交割地
    private TextView tv_jsfs;//结算方式
    private TextView tv_jhfs;//交货方式
    private TextView tv_zbhy;//化验单要求
    private TextView tv_dj;//价格
    private MyDemandInfoListAdapter myDemandInfoListAdapter;
    private MyDemandInfoModel mModel;

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_demandinfo);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tiv_title.setLeftClickListener(this);

        lv_wdxqd_info = (ListView) findViewById(R.id.lv_wdxqd_info);
        // The header is added here, before getData later sets the adapter, because older ListView
        // versions reject headers added after setAdapter; passing false makes the header row
        // unselectable.
        lv_wdxqd_info.addHeaderView(findHeadView(), null, false);

        //获取数据
        getData();
    }

    /**
     * Inflates the header layout and caches its views in fields. It must run before getData,
     * because the success callback writes into these fields.
     */
    private View findHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_head_mydemand, null);
        iv_type = (ImageView) view.findViewById(R.id.iv_type);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_fbrq = (TextView) view.findViewById(R.id.tv_fbrq);
        tv_jyy = (TextView) view.findViewById(R.id.tv_jyy);
        tv_cd = (TextView) view.findViewById(R.id.tv_cd);
        tv_jzrq = (TextView) view.findViewById(R.id.tv_jzrq);
        tv_thrq = (TextView) view.findViewById(R.id.tv_thrq);
        tv_tbyq = (TextView) view.findViewById(R.id.tv_tbyq);
        tv_jgd = (TextView) view.findViewById(R.id.tv_jgd);
        tv_jsfs = (TextView) view.findViewById(R.id.tv_jsfs);
        tv_jhfs = (TextView) view.findViewById(R.id.tv_jhfs);
        tv_zbhy = (TextView) view.findViewById(R.id.tv_zbhy);
        tv_dj = (TextView) view.findViewById(R.id.tv_dj);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
        }
    }

    private void getData() {
        dialogUtils.showWaitView();
        Map<String, String> params = new HashMap<>();
        // getStringExtra returns null when the launching intent carries no salesCode.
        params.put("salesCode", getIntent().getStringExtra("salesCode"));
        params.put("sessionId", UserInfoManager.getSessionId(this));
        AppRequest.postString(this, URL, params, new RequestCallback() {
            @Override
            public void Success(String body) {
                dialogUtils.dismissWaitView();
                Log.e(TAG, body);
                mModel = JSON.parseObject(body, MyDemandInfoModel.class);
                // The icon follows the request type text: a type containing 询 gets the inquiry
                // icon, and any other type gets the demand icon.
                if (mModel.getRequestType().contains("询")) {
                    iv_type.setImageResource(R.drawable.inquiry_0);
                } else {
                    iv_type.setImageResource(R.drawable.demand_0);
                }
                tv_name.setText(mModel.getPurchaseContent());
                // The publish, deadline and pickup dates come from the model and are formatted by
                // MyUtils.formatDate2 for display.
                tv_fbrq.setText(MyUtils.formatDate2(mModel.getGmtCreate()));
                tv_jyy.setText(mModel.getTraderName());
                tv_cd.setText(mModel.getOriginLocation());
                tv_jzrq.setText(MyUtils.formatDate2(mModel.getValidTime()));
                tv_thrq.setText(MyUtils.formatDate2(mModel.getReceiveTime()));
                tv_tbyq.setText(mModel.getInvoice());
                tv_jgd.setText(mModel.getSalesLocation());
                tv_jsfs.setText(mModel.getPaymentType());
                tv_jhfs.setText(mModel.getDeliveryType());
                tv_zbhy.setText(mModel.getNeedTestForm());
                tv_dj.setText(mModel.getPrice());
                // The adapter is built from the whole model, so the header and the rows come from
                // the same reply.
                myDemandInfoListAdapter = new MyDemandInfoListAdapter(DemandInfoActivity.this, mModel);
                lv_wdxqd_info.setAdapter(myDemandInfoListAdapter);
            }

            @Override
            public void onError(String errMsg) {
                // The base callback's error handling runs first and then the wait dialog closes;
                // the header keeps what it showed before.
                super.onError(errMsg);
                dialogUtils.dismissWaitView();
            }
        });
    }
}
