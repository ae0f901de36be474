/*
 * Shows one order's details for the salesCode passed in the starting intent. findView binds the
 * views, wires the two attachment links and starts queryOrderDetail. A successful reply is parsed
 * into an OrderInfoVo and handed to setData. setData uses the status id to decide which of the
 * contract and payment-voucher sections are visible, fills every text field, and keeps the
 * attachment data in factPaymentRecord and orderRecordUrlList. onClick later reads those two
 * fields to open an ImgsViewDialog, or shows a toast when there is nothing to show.
 */
package com.hs.ucoal.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.ImageUrlVo;
import com.hs.ucoal.bean.OrderInfoVo;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.manager.UserManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.JsonUtil;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.ImgsViewDialog;
import com.hs.ucoal.view.titleview.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderInfoActivity extends BaseActivity implements View.OnClickListener {

    private TitleView tiv_title;

    private TextView tv_ddbh;
    private TextView tv_ddrq;
    private TextView tv_jyy;
    private TextView tv_kh;
    private TextView tv_mf;
    private TextView tv_maif;
    private TextView tv_dddj;
    private TextView tv_ddsl;
    private TextView tv_ddze;
    /**
     * Contract section; setData sets its visibility from the status.
     */
    private LinearLayout hetong_layout;
    private TextView tv_cgf;
    private TextView tv_gyf;
    private TextView tv_htmc;
    private TextView tv_htbh;
    private TextView tv_htdj;
    private TextView tv_htsl;
    private TextView tv_htje;
    private TextView tv_qdsj;
    private TextView tv_htfj;
    /**
     * Payment voucher section; setData shows or hides it alongside the contract section.
     */
    private LinearLayout pingzheng_layout;
    private TextView tv_shdw;
    private TextView tv_shsj;
    private TextView tv_mz;
    private TextView tv_maifang;
    private TextView tv_pzdj;
    private TextView tv_pzsl;
    private TextView tv_pzje;
    private TextView tv_bz;
    private TextView tv_pzfj;


    // 页面传过来的参数
    private String salesCode = "";

    /**
     * Voucher attachment as a single string from the reply; filled by setData.
     */
    private String factPaymentRecord;
    /**
     * Contract attachment images; null until the reply arrives, so an early tap on the contract
     * link gets the no-attachment toast.
     */
    private ArrayList<ImageUrlVo> orderRecordUrlList;

    @Override
    public void initializationView() {
        // Without extras, salesCode keeps its initial value and is still sent in the detail
        // request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            salesCode = bundle.getString("salesCode");
        setContentView(R.layout.activity_orderinfo);
    }

    @Override
    public void findView() {

        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tiv_title.setLeftClickListener(this);

        tv_ddbh = (TextView) findViewById(R.id.tv_ddbh);
        tv_ddrq = (TextView) findViewById(R.id.tv_ddrq);
        tv_jyy = (TextView) findViewById(R.id.tv_jyy);
        tv_kh = (TextView) findViewById(R.id.tv_kh);
        tv_mf = (TextView) findViewById(R.id.tv_mf);
        tv_maif = (TextView) findViewById(R.id.tv_maif);
        tv_dddj = (TextView) findViewById(R.id.tv_dddj);
        tv_ddsl = (TextView) findViewById(R.id.tv_ddsl);
        tv_ddze = (TextView) findViewById(R.id.tv_ddze);
        hetong_layout = (LinearLayout) findViewById(R.id.hetong_layout);
        tv_cgf = (TextView) findViewById(R.id.tv_cgf);
        tv_gyf = (TextView) findViewById(R.id.tv_gyf);
        tv_htmc = (TextView) findViewById(R.id.tv_htmc);
        tv_htbh = (TextView) findViewById(R.id.tv_htbh);
        tv_htdj = (TextView) findViewById(R.id.tv_htdj);
        tv_htsl = (TextView) findViewById(R.id.tv_htsl);
        tv_htje = (TextView) findViewById(R.id.tv_htje);
        tv_qdsj = (TextView) findViewById(R.id.tv_qdsj);
        tv_htfj = (TextView) findViewById(R.id.tv_htfj);
        pingzheng_layout = (LinearLayout) findViewById(R.id.pingzheng_layout);
        tv_shdw = (TextView) findViewById(R.id.tv_shdw);
        tv_shsj = (TextView) findViewById(R.id.tv_shsj);
        tv_mz = (TextView) findViewById(R.id.tv_mz);
        tv_maifang = (TextView) findViewById(R.id.tv_maifang);
        tv_pzdj = (TextView) findViewById(R.id.tv_pzdj);
        tv_pzsl = (TextView) findViewById(R.id.tv_pzsl);
        tv_pzje = (TextView) findViewById(R.id.tv_pzje);
        tv_bz = (TextView) findViewById(R.id.tv_bz);
        tv_pzfj = (TextView) findViewById(R.id.tv_pzfj);

        // 查看合同附件
        tv_htfj.setOnClickListener(this);

        // 查看付款凭证附件
        tv_pzfj.setOnClickListener(this);

        // The request starts once the views are bound, because its callback writes into them.
        queryOrderDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_htfj:
                // The contract link needs a non-empty list and passes that list to the dialog; the
                // voucher link below needs a non-empty string and passes that string instead.
                if (orderRecordUrlList != null && orderRecordUrlList.size() > 0) {
                    ImgsViewDialog htImags = new ImgsViewDialog(mContext);
                    htImags.setImgUrls(orderRecordUrlList);
                    htImags.show();
                } else
                    ToastTools.showShort(mContext, "无合同附件");
                break;
            case R.id.tv_pzfj:
                if (!MyUtils.isEmpty(factPaymentRecord)) {
                    ImgsViewDialog pzImages = new ImgsViewDialog(mContext);
                    pzImages.setImgUrls(factPaymentRecord);
                    pzImages.show();
                } else
                    ToastTools.showShort(mContext, "无付款凭证附件");
                break;
        }
    }

    /**
     * 查询订单详情
     */
    private void queryOrderDetail() {
        String url = "https://app.example/mobileapp/order/queryOrderDetail.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoManager.getSessionId(mContext));
        params.put("salesCode", salesCode);
        // Either callback dismisses the wait view.
        dialogUtils.showWaitView();
        AppRequest.postString(mContext, url, params, new RequestCallback() {
            @Override
            public void Success(String result) {
                super.Success(result);
                dialogUtils.dismissWaitView();
                OrderInfoVo orderInfoVo = JsonUtil.getBean(result, OrderInfoVo.class);
                setData(orderInfoVo);
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                dialogUtils.dismissWaitView();
            }
        });
    }

    /**
     * 填充订单和附件信息
     *
     * @param orderInfoVo
     */
    private void setData(OrderInfoVo orderInfoVo) {

        // 状态为1或2时隐藏合同信息和凭证信息，状态为4时只隐藏凭证信息
        if (orderInfoVo.getStatusId() == 1 || orderInfoVo.getStatusId() == 2) {
            hetong_layout.setVisibility(View.GONE);
            pingzheng_layout.setVisibility(View.GONE);
        } else if (orderInfoVo.getStatusId() == 4) {
            pingzheng_layout.setVisibility(View.GONE);
        }

        // Both attachment fields are saved for every status, even when their sections stay hidden.
        factPaymentRecord = orderInfoVo.getFactPaymentRecord();
        orderRecordUrlList = orderInfoVo.getOrderRecordUrlList();
        // Status 3 shows each section only when it has attachment data. Example: status 3 with an
        // empty orderRecordUrlList and a non-empty factPaymentRecord hides the contract section
        // and shows the voucher one. Statuses other than 1 to 4 leave both sections as the layout
        // defines them.
        if (orderInfoVo.getStatusId() == 3) {
            if (orderRecordUrlList != null && orderRecordUrlList.size() > 0)
                hetong_layout.setVisibility(View.VISIBLE);
            else
                hetong_layout.setVisibility(View.GONE);
            if (!MyUtils.isEmpty(factPaymentRecord))
                pingzheng_layout.setVisibility(View.VISIBLE);
            else
                pingzheng_layout.setVisibility(View.GONE);
        }

        // The order number shown is the salesCode from the intent, not a field of the reply.
        tv_ddbh.setText(salesCode);
        tv_ddrq.setText(orderInfoVo.getOrderCreateTime());
        tv_jyy.setText(orderInfoVo.getTraderName());
        // The customer line joins the real name from the UserManager singleton and the stored
        // phone number with no separator. It relies on login having set the singleton's user info.
        tv_kh.setText(UserManager.getInstance().getUserInfo().getRealName() +
                UserInfoManager.getUserNumber(OrderInfoActivity.this));
        tv_mf.setText(orderInfoVo.getPurchaseCompanyName());
        tv_maif.setText(orderInfoVo.getSupplyCompanyName());
        // Values are shown as returned, with a unit appended: 元/吨 for price per ton, 吨 for weight
        // and 元 for the total.
        tv_dddj.setText(orderInfoVo.getPrice() + "元/吨");
        tv_ddsl.setText(orderInfoVo.getWeight() + "吨");
        tv_ddze.setText(orderInfoVo.getAmount() + "元");

        // Contract fields are filled whatever the section's visibility.
        tv_cgf.setText(orderInfoVo.getContractPurchaseCompanyName());
        tv_gyf.setText(orderInfoVo.getContractSupplyCompanyName());
        tv_htmc.setText(orderInfoVo.getContractName());
        tv_htbh.setText(orderInfoVo.getContractCode());
        tv_htdj.setText(orderInfoVo.getContractPrice() + "元/吨");
        tv_htsl.setText(orderInfoVo.getContractWeight() + "吨");
        tv_htje.setText(orderInfoVo.getContractAmount() + "元");
        tv_qdsj.setText(orderInfoVo.getOrderTime());

        // Payment voucher fields are filled the same way, whether or not the section is shown.
        tv_shdw.setText(orderInfoVo.getFactReceivePlace());
        tv_shsj.setText(orderInfoVo.getFactReceiveTime());
        tv_mz.setText(orderInfoVo.getFactCoalType());
        tv_maifang.setText(orderInfoVo.getOrderSupplierName());
        tv_pzdj.setText(orderInfoVo.getPayPrice() + "元/吨");
        tv_pzsl.setText(orderInfoVo.getPayWeight() + "吨");
        tv_pzje.setText(orderInfoVo.getPayAmount() + "元");
        tv_bz.setText(orderInfoVo.getPaymentRemark());
    }
}
