/*
 * Lets the user pick at most one value in each of five option grids and sends the picks out as a
 * search broadcast. findView looks up the views and calls setSgv_data, which posts a request to
 * enum_url and, on success, fills each grid's adapter from one enum array in the reply. An item
 * click keeps a single selection in its grid and copies the chosen id into one of five string
 * fields, where an empty string means nothing is chosen. The search button broadcasts those five
 * fields and closes the screen, and the reset area clears both the adapters and the fields.
 */
package com.hs.ucoal.activity.ucoal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.adapter.AdvancedSearchAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.BaseOption;
import com.hs.ucoal.bean.EnumVo;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.ScrollGridView;
import com.hs.ucoal.view.titleview.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvancedSearchActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private LinearLayout llayout_cz;
    private ScrollGridView sgv_ghlx,sgv_dwkz,sgv_jgd,sgv_qlf,sgv_qsf;
    private TitleView tiv_title;
    private TextView tv_search;
    private AdvancedSearchAdapter adapter_ghlx,adapter_dwkz,adapter_jgd,adapter_qlf,adapter_qsf;

    /**
     * Chosen ids, one per grid, with "" meaning no choice; the search check and reset both rely on
     * that value. sgv_qlf writes indexStAr and sgv_qsf writes indexMt.
     */
    private String supplyCoalType="",indexKcal="",delivery="",indexMt="",indexStAr="";

    private String url="https://app.market.example/mobileapp/delivery/list.do";
    private String enum_url="https://app.market.example/mobileapp/commonservice/queryenum.do";
    @Override
    public void initializationView() {
        setContentView(R.layout.activity_advanced_search);
    }

    @Override
    public void findView() {
        llayout_cz=(LinearLayout)findViewById(R.id.llayout_cz);
        sgv_ghlx=(ScrollGridView)findViewById(R.id.sgv_ghlx);
        sgv_dwkz=(ScrollGridView)findViewById(R.id.sgv_dwkz);
        sgv_jgd=(ScrollGridView)findViewById(R.id.sgv_jgd);
        sgv_qlf=(ScrollGridView)findViewById(R.id.sgv_qlf);
        sgv_qsf=(ScrollGridView)findViewById(R.id.sgv_qsf);
        tiv_title=(TitleView)findViewById(R.id.tiv_title);
        tv_search=(TextView)findViewById(R.id.tv_search);

        setSgv_data();

        llayout_cz.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        findViewById(R.id.llayout_ksss).setOnClickListener(this);
        tiv_title.setLeftClickListener(this);
        sgv_ghlx.setOnItemClickListener(this);
        sgv_dwkz.setOnItemClickListener(this);
        sgv_jgd.setOnItemClickListener(this);
        sgv_qlf.setOnItemClickListener(this);
        sgv_qsf.setOnItemClickListener(this);
    }

    /**
     * All five adapters are created here so the reset handler has objects to call, but each is
     * attached to its grid only after the enum request succeeds. Until then the grids show nothing
     * and cannot fire item clicks.
     */
    private void setSgv_data() {
        adapter_ghlx=new AdvancedSearchAdapter(mContext);
        adapter_dwkz=new AdvancedSearchAdapter(mContext);
        adapter_jgd=new AdvancedSearchAdapter(mContext);
        adapter_qlf=new AdvancedSearchAdapter(mContext);
        adapter_qsf=new AdvancedSearchAdapter(mContext);

        Map<String, String> params=new HashMap<String, String>();

        // The request carries no parameters. The reply is read as one JSON object whose five
        // string fields each hold a JSON array of key/value enum entries.
        AppRequest.postString(this, enum_url, params, new RequestCallback() {
            @Override
            public void Success(String body) {
                super.Success(body);
                try {
                    JSONObject object=new JSONObject(body);
                    String SupplyCoalTypeEnum=object.optString("SupplyCoalTypeEnum");
                    String IndexKcalEnum=object.optString("IndexKcalEnum");
                    String DeliveryEnum=object.optString("DeliveryEnum");
                    String IndexStArEnum=object.optString("IndexStArEnum");
                    String IndexMtEnum=object.optString("IndexMtEnum");

                    // Each enum entry becomes a BaseOption whose name comes from the entry's key
                    // and whose id comes from its value. For example, an entry with key K and
                    // value V is stored with name K, and clicking it sets supplyCoalType to V.
                    List<EnumVo> ghlx_list=JSON.parseArray(SupplyCoalTypeEnum, EnumVo.class);
                    ArrayList<BaseOption> ghlx=new ArrayList<BaseOption>();
                    for (int i = 0; i < ghlx_list.size(); i++) {
                        BaseOption baseOption=new BaseOption();
                        baseOption.setName(ghlx_list.get(i).getKey());
                        baseOption.setId(ghlx_list.get(i).getValue());
                        ghlx.add(baseOption);
                    }
                    // The delivery grid below passes 3 as the second argument, while the other
                    // four grids pass 2.
                    adapter_ghlx.setBaseOptions(ghlx,2);
                    sgv_ghlx.setAdapter(adapter_ghlx);

                    // The same key-to-name and value-to-id conversion is repeated for
                    // IndexKcalEnum, and then for DeliveryEnum, IndexStArEnum and IndexMtEnum.
                    List<EnumVo> dwkz_list=JSON.parseArray(IndexKcalEnum, EnumVo.class);
                    ArrayList<BaseOption> dwkz=new ArrayList<BaseOption>();
                    for (int i = 0; i < dwkz_list.size(); i++) {
                        BaseOption baseOption=new BaseOption();
                        baseOption.setName(dwkz_list.get(i).getKey());
                        baseOption.setId(dwkz_list.get(i).getValue());
                        dwkz.add(baseOption);
                    }
                    adapter_dwkz.setBaseOptions(dwkz,2);
                    sgv_dwkz.setAdapter(adapter_dwkz);

                    List<EnumVo> jgd_list=JSON.parseArray(DeliveryEnum, EnumVo.class);
                    ArrayList<BaseOption> jgd=new ArrayList<BaseOption>();
                    for (int i = 0; i < jgd_list.size(); i++) {
                        BaseOption baseOption=new BaseOption();
                        baseOption.setName(jgd_list.get(i).getKey());
                        baseOption.setId(jgd_list.get(i).getValue());
                        jgd.add(baseOption);
                    }
                    adapter_jgd.setBaseOptions(jgd,3);
                    sgv_jgd.setAdapter(adapter_jgd);

                    List<EnumVo> qlf_list=JSON.parseArray(IndexStArEnum, EnumVo.class);
                    ArrayList<BaseOption> qlf=new ArrayList<BaseOption>();
                    for (int i = 0; i < qlf_list.size(); i++) {
                        BaseOption baseOption=new BaseOption();
                        baseOption.setName(qlf_list.get(i).getKey());
                        baseOption.setId(qlf_list.get(i).getValue());
                        qlf.add(baseOption);
                    }
                    adapter_qlf.setBaseOptions(qlf,2);
                    sgv_qlf.setAdapter(adapter_qlf);

                    List<EnumVo> qsf_list=JSON.parseArray(IndexMtEnum, EnumVo.class);
                    ArrayList<BaseOption> qsf=new ArrayList<BaseOption>();
                    for (int i = 0; i < qsf_list.size(); i++) {
                        BaseOption baseOption=new BaseOption();
                        baseOption.setName(qsf_list.get(i).getKey());
                        baseOption.setId(qsf_list.get(i).getValue());
                        qsf.add(baseOption);
                    }
                    adapter_qsf.setBaseOptions(qsf,2);
                    sgv_qsf.setAdapter(adapter_qsf);

                } catch (JSONException e) {
                    // A reply that fails to parse is only logged. Any grid not yet attached stays
                    // empty, so the user can only search with the choices that did load.
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String errMsg) {
                // A failed request gets only the base callback's handling, and all five grids stay
                // empty.
                super.onError(errMsg);
            }
        });

    }

    /**
     * The title's left area and llayout_ksss both just close the screen without broadcasting
     * anything.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llayout_title_left://左侧点击事件
            case R.id.llayout_ksss://开始搜索
                finish();
                break;
            case R.id.tv_search://搜索
                // Search needs at least one choice. When all five fields are still "", it shows a
                // short toast and the screen stays open.
                if(supplyCoalType.equals("")&&indexKcal.equals("")&&delivery.equals("")&&indexMt.equals("")&&indexStAr.equals("")){
                    ToastTools.showShort(mContext, "至少选择一项搜索");
                }else{
                    // The broadcast carries all five fields, so grids with no choice arrive as
                    // empty strings. The screen closes right after sending.
                    Intent intent=new Intent();
                    intent.setAction("action_search");
                    intent.putExtra("supplyCoalType", supplyCoalType);
                    intent.putExtra("indexKcal", indexKcal);
                    intent.putExtra("delivery", delivery);
                    intent.putExtra("indexMt", indexMt);
                    intent.putExtra("indexStAr", indexStAr);
                    sendBroadcast(intent);
                    finish();
                }

                break;
            // Reset clears the marks in every adapter and redraws each one through
            // notifyDataSetInvalidated. It then empties the fields, so the next search check sees
            // no choice.
            case R.id.llayout_cz://重置
                adapter_ghlx.resetOption();
                adapter_ghlx.notifyDataSetInvalidated();
                adapter_dwkz.resetOption();
                adapter_dwkz.notifyDataSetInvalidated();
                adapter_jgd.resetOption();
                adapter_jgd.notifyDataSetInvalidated();
                adapter_qlf.resetOption();
                adapter_qlf.notifyDataSetInvalidated();
                adapter_qsf.resetOption();
                adapter_qsf.notifyDataSetInvalidated();

                supplyCoalType="";
                indexKcal="";
                delivery="";
                indexMt="";
                indexStAr="";
                break;
            default:
                break;
        }
    }

    /**
     * Keeps one selection per grid. resetOption runs first, then the clicked option is marked, and
     * its id replaces that grid's previous field value. Clicking the option that is already chosen
     * leaves it chosen; only the reset area clears a choice.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sgv_ghlx://供货类型
                adapter_ghlx.resetOption();
                adapter_ghlx.getBaseOptions().get(position).setSelected(true);
                adapter_ghlx.notifyDataSetInvalidated();

                supplyCoalType=adapter_ghlx.getBaseOptions().get(position).getId();
                break;
            case R.id.sgv_dwkz://低位发热量
                adapter_dwkz.resetOption();
                adapter_dwkz.getBaseOptions().get(position).setSelected(true);
                adapter_dwkz.notifyDataSetInvalidated();

                indexKcal=adapter_dwkz.getBaseOptions().get(position).getId();
                break;
            case R.id.sgv_jgd://交货地
                adapter_jgd.resetOption();
                adapter_jgd.getBaseOptions().get(position).setSelected(true);
                adapter_jgd.notifyDataSetInvalidated();

                delivery=adapter_jgd.getBaseOptions().get(position).getId();
                break;
            case R.id.sgv_qlf://全硫分
                adapter_qlf.resetOption();
                adapter_qlf.getBaseOptions().get(position).setSelected(true);
                adapter_qlf.notifyDataSetInvalidated();

                indexStAr=adapter_qlf.getBaseOptions().get(position).getId();
                break;
            case R.id.sgv_qsf://全水分
                adapter_qsf.resetOption();
                adapter_qsf.getBaseOptions().get(position).setSelected(true);
                adapter_qsf.notifyDataSetInvalidated();

                indexMt=adapter_qsf.getBaseOptions().get(position).getId();
                break;

            default:
                break;
        }
    }
}
