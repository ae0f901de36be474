/*
 * Shows a static about page: initializationView sets the layout, then findView renders the styled
 * text into tv_wz and sends the title's left-button clicks to onClick, which closes the screen.
 */
package com.hs.ucoal.activity.personal;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.view.titleview.TitleView;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
    private TitleView tiv_title;
    private TextView tv_wz;
    /**
     * The inline font markup is read by Html.fromHtml in findView, so the leading name is shown in
     * its own color.
     */
    private final String msg = "<font color='#ec6c71'>示例平台</font>将打造以自营联营交易为基础并结合物流运输服务金融服务的一站式产业链电商，整合上游优势的资源，以比传统方式更高的效率解决煤炭找到、买到、运到的三个命题，以互联网优势的服务吸引并整合下游买家，形成有壁垒的煤炭电商入口。";
    @Override
    public void initializationView() {
        setContentView(R.layout.activity_aboutus);
    }

    @Override
    public void findView() {
        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tv_wz = (TextView) findViewById(R.id.tv_wz);
        tv_wz.setText(Html.fromHtml(msg));
        tiv_title.setLeftClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.llayout_title_left:
                finish();
                break;
        }
    }
}
