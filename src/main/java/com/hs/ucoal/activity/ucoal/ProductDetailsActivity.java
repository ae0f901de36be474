/*
 * Shows the details of one coal product, identified by the "id" string extra, and lets the user
 * call the sales line or open an order dialog. findView binds every view and labels the four
 * ProductItem index rows with fixed group and sub-labels. It then calls getData, which posts the
 * id to the detail endpoint and fills the text views and ratio rows from the parsed DetailVo.
 * findView must finish binding before getData runs, because the success callback writes straight
 * into those views. The same id is handed to OrderDialog when the order button is tapped.
 */
package com.hs.ucoal.activity.ucoal;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.DetailVo;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.MyUtils;
import com.hs.ucoal.utils.OrderDialog;
import com.hs.ucoal.view.ProductItem;

import java.util.HashMap;
import java.util.Map;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llayout_title_left;
    private TextView tv_zxjyy, tv_ljxd;
    private ProductItem oneItem,twoItem,threeItem,fourItem;
    private TextView kucun,jgd,xiaoshoujia,chandi,kazhi,jsfs,mark;

    /**
     * Base address for the detail request; the product id is not appended here but passed
     * separately in the params map.
     */
    private String detail_url = "https://app.market.example/mobileapp/coal/detail.do?";
    /**
     * Replaced in findView by the intent extra, which is null when the caller sent none; that
     * value is then put into the request params and the order dialog unchanged.
     */
    private String id="";

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_product_details);
    }

    @Override
    public void findView() {
        llayout_title_left = (LinearLayout) findViewById(R.id.llayout_title_left);
        tv_zxjyy = (TextView) findViewById(R.id.tv_zxjyy);
        tv_ljxd = (TextView) findViewById(R.id.tv_ljxd);
        oneItem = (ProductItem) findViewById(R.id.one_item);
        twoItem = (ProductItem) findViewById(R.id.two_item);
        threeItem = (ProductItem) findViewById(R.id.three_item);
        fourItem = (ProductItem) findViewById(R.id.four_item);
        kucun = (TextView) findViewById(R.id.kucun);
        jgd = (TextView) findViewById(R.id.jgd);
        xiaoshoujia = (TextView) findViewById(R.id.xiaoshoujia);
        chandi = (TextView) findViewById(R.id.chandi);
        kazhi = (TextView) findViewById(R.id.kazhi);
        jsfs = (TextView) findViewById(R.id.jsfs);
        mark = (TextView) findViewById(R.id.mark);

        // Read before getData runs so that the request carries it; onClick later passes the same
        // value to the order dialog.
        id = getIntent().getStringExtra("id");

        // Each row gets a group name and up to three sub-labels. The first three rows pass an
        // empty third label because they have only two values, which matches the two-argument
        // setRatio calls in the success callback.
        oneItem.setName("水份");
        oneItem.setContent("全水份(Mt)","内水(Mad)","");
        twoItem.setName("灰份(A)");
        twoItem.setContent("收到基(ar)","空干基(ad)","");
        threeItem.setName("全硫份(St)");
        threeItem.setContent("收到基(ar)","空干基(ad)","");
        fourItem.setName("挥发份(V)");
        fourItem.setContent("收到基(ar)","空干基(ad)","干燥无灰基(daf)");

        llayout_title_left.setOnClickListener(this);
        tv_zxjyy.setOnClickListener(this);
        tv_ljxd.setOnClickListener(this);

        // Called last so that every view the success callback writes to is already bound.
        getData();

    }

    private void getData() {
        Map<String,String> params = new HashMap<>();
        params.put("id",id);
        AppRequest.postString(this, detail_url, params, new RequestCallback() {
            @Override
            public void Success(String body) {
                super.Success(body);

                // Numeric fields are joined with a unit suffix by string concatenation, so a
                // getter returning a null object shows the text null in front of the unit.
                DetailVo detaileVo = JSON.parseObject(body,DetailVo.class);
                kucun.setText(detaileVo.getStock()+"吨");
                jgd.setText(detaileVo.getDelivery());
                xiaoshoujia.setText(detaileVo.getOpenPrice()+"元/吨");
                chandi.setText(detaileVo.getOriginName());
                kazhi.setText(detaileVo.getIndexKcal()+"Kal");
                jsfs.setText(detaileVo.getSettlementType());
                mark.setText(detaileVo.getPriceExplain());

                // The number of arguments to each setRatio matches the number of sub-labels set in
                // findView: two for the first three rows and three for the fourth.
                oneItem.setRatio(detaileVo.getIndexMt(),detaileVo.getIndexMad());
                twoItem.setRatio(detaileVo.getIndexAAr(),detaileVo.getIndexAAd());
                threeItem.setRatio(detaileVo.getIndexStAr(),detaileVo.getIndexStAd());
                fourItem.setRatio(detaileVo.getIndexVAr(),detaileVo.getIndexVAd(),detaileVo.getIndexVDaf());

            }

            // Only the base handling runs, so on failure the views keep whatever the layout gave
            // them.
            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left:
                finish();
                break;
            case R.id.tv_zxjyy:
                // Hands a fixed phone number to MyUtils.call.
                MyUtils.call(this, "0100-00000000");
                break;
            case R.id.tv_ljxd:
                // The dialog receives a theme, the string from MyUtils.getSystemTime(3), and this
                // product's id.
                OrderDialog dialog = new OrderDialog(this, R.style.TranslucentNoFrameDialogStyle, MyUtils.getSystemTime(3), id);
                // The dialog window is reconfigured before show(): slide animation, a fixed width
                // from dimens, height wrapping content, centred, and 95 percent opacity. The
                // edited params only take effect through onWindowAttributesChanged.
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.dialog_slide_bottom);
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = getResources().getDimensionPixelSize(R.dimen.width_222);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.CENTER;
                wl.alpha = 0.95f;
                dialog.onWindowAttributesChanged(wl);
                // A tap outside the dialog dismisses it.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                break;
        }
    }
}
