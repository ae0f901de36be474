/*
 * Shows the user's purchase demand list page by page. Pull-to-refresh reloads from page 0, and
 * MyListView's load-more callback fetches the next page. Both paths go through getData(), whose
 * reply sets mCurrentPage and mPageTotal from the server and then either replaces the list and
 * adapter (page 0) or appends to them. A refresh disables load-more and a load-more disables
 * refresh, and the callbacks turn the blocked mode back on, so only one kind of request runs at a
 * time. Tapping a row opens DemandInfoActivity with that row's salesCode.
 */
package com.hs.ucoal.activity.personal;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.adapter.MyDemandListAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseActivity;
import com.hs.ucoal.bean.MyDemandModel;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.MyListView;
import com.hs.ucoal.view.titleview.TitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDemandListActivity extends BaseActivity implements View.OnClickListener, MyListView.OnLoadMore {
    private final String TAG = "MyDemandListActivity";

    private TitleView tiv_title;
    private MyListView lv_wdxqd;
    private SwipeRefreshLayout srl_wdxqd;
    private MyDemandListAdapter myDemandListAdapter;
    private List<MyDemandModel> mList;
    private String list_url = "https://app.example/mobileapp/order/queryPurchaseSourcingList.do";
    /**
     * Zero-based index of the last page shown; each successful reply overwrites it with the
     * server's currentPage.
     */
    private int mCurrentPage = 0;
    /**
     * Page count from the last reply; loadMore stops once the next index reaches it.
     */
    private int mPageTotal;

    /**
     * Sent as the pageSize parameter, so each request asks for ten items.
     */
    String pageSize = "10";

    @Override
    public void initializationView() {
        setContentView(R.layout.activity_mydemandlist);
    }

    @Override
    public void findView() {

        tiv_title = (TitleView) findViewById(R.id.tiv_title);
        tiv_title.setLeftClickListener(this);
        lv_wdxqd = (MyListView) findViewById(R.id.lv_wdxqd);
        srl_wdxqd = (SwipeRefreshLayout) findViewById(R.id.srl_wdxqd);
        lv_wdxqd.setLoadMoreListen(this);

        srl_wdxqd.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        srl_wdxqd.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 0 and blocks load-more until the reply arrives.
                mCurrentPage = 0;
                lv_wdxqd.setCanLoading(false);
                getData(mCurrentPage);
            }
        });

        lv_wdxqd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MyDemandListActivity.this, DemandInfoActivity.class);
                // Position i indexes mList directly to find the row's salesCode.
                intent.putExtra("salesCode", mList.get(i).getSalesCode());
                startActivity(intent);

            }
        });

        // Posting to the refresh layout defers the first load until its message queue runs; the
        // success or error callback later turns the spinner off.
        srl_wdxqd.post(new Runnable() {
            @Override
            public void run() {
                srl_wdxqd.setRefreshing(true);
                lv_wdxqd.setCanLoading(false);
                getData(0);
            }
        });
    }

    @Override
    public void loadMore() {
        // Example: with mPageTotal 3 and page 2 shown, the increment gives 3, which is not below
        // 3, so the last-page toast appears and no request is sent. From page 1 it gives 2, and
        // page 2 is requested.
        mCurrentPage++;
        if (mCurrentPage >= mPageTotal) {
            Toast.makeText(this, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            lv_wdxqd.onLoadComplete();
        } else {
            // Refresh is switched off while a page loads, so a pull cannot reset the list during
            // the load.
            srl_wdxqd.setEnabled(false);
            getData(mCurrentPage);
        }
    }

    private void getData(final int crr_page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentPage", crr_page + "");
        params.put("pageSize", pageSize);
        params.put("sessionId", UserInfoManager.getSessionId(this));

        AppRequest.postString(this, list_url, params, new RequestCallback() {
            @Override
            public void Success(String result) {
                Log.e(TAG, result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The page number in the reply, not the one requested, decides whether the
                    // list is replaced or appended.
                    mCurrentPage = jsonObject.getInt("currentPage");
                    mPageTotal = jsonObject.getInt("pageTotal");
                    if (mCurrentPage == 0) {
                        mList = JSON.parseArray(jsonObject.getString("list"), MyDemandModel.class);
                        myDemandListAdapter = new MyDemandListAdapter(MyDemandListActivity.this, mList);
                        lv_wdxqd.addFooterView();
                        lv_wdxqd.setAdapter(myDemandListAdapter);
                        lv_wdxqd.removeFooterView();
                    } else {
                        // Later pages are appended to the same list the adapter holds, so
                        // notifyDataSetChanged is enough to show them.
                        mList.addAll(JSON.parseArray(jsonObject.getString("list"), MyDemandModel.class));
                        myDemandListAdapter.notifyDataSetChanged();
                    }

                    // Ends whichever mode started the request: a load-more turns refresh back on,
                    // and a refresh turns load-more back on and hides the spinner.
                    if (lv_wdxqd.isLoading) {
                        srl_wdxqd.setEnabled(true);
                        lv_wdxqd.onLoadComplete();
                    }
                    if (srl_wdxqd.isRefreshing()) {
                        lv_wdxqd.setCanLoading(true);
                        srl_wdxqd.setRefreshing(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is reported through dispatchError with
                    // REQUEST_FAILED.
                    dispatchError(MyDemandListActivity.this, REQUEST_FAILED);
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Only a load-more failure rolls the page index back; a refresh failure leaves it
                // where the refresh listener set it.
                if (lv_wdxqd.isLoading) {
                    mCurrentPage--; // 失败的页下次重新加载
                    srl_wdxqd.setEnabled(true);
                    lv_wdxqd.onLoadComplete();
                }
                if (srl_wdxqd.isRefreshing()) {
                    lv_wdxqd.setCanLoading(true);
                    srl_wdxqd.setRefreshing(false);
                }
            }
        });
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
