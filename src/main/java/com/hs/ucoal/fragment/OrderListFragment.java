/*
 * Shows a paged list of the user's orders for one status tab, fetched with form posts to the order
 * list endpoint. findView maps the tab index to a server status, loads page 0 and wires
 * pull-to-refresh, load-more and item clicks, all of which call getData. The response callback
 * replaces the list on the first page, appends on later pages and marks the end once the server
 * reports the last page. crr_page, isEnd and mList are shared by these paths, and refresh and
 * load-more switch each other off until a response or error arrives.
 */
package com.hs.ucoal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.activity.personal.OrderInfoActivity;
import com.hs.ucoal.adapter.OrderListAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseFragment;
import com.hs.ucoal.bean.OrderVo;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements MyListView.OnLoadMore{

    private MyListView lv_order_list;
    private SwipeRefreshLayout srl_order_list;

    /**
     * Read once in findView, so it has to be set before the view is built.
     */
    public int mType = 0;  //  订单状态类型 对应文字是 0 全部    1 待付款    2 待评价    3 待收货
    /**
     * Zero-based page sent as currentPage: refresh resets it to 0, loadMore advances it, and a
     * failed load-more steps it back so the same page is asked for again.
     */
    private int crr_page = 0;   //  当前页
    private List<OrderVo> mList = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter = null;

    /**
     * Once true, loadMore keeps the page number and later responses only show a toast; only
     * pull-to-refresh clears it.
     */
    private boolean isEnd = false;// 根据服务器返回的数据，判断是否已经是最后一页
    String pageSize = "5";

    /**
     * Stays -1 until findView maps mType, and is also -1 for any mType outside 0 to 3.
     */
    private int requestType = -1;

    @Override
    public int getContentLayout() {
        return R.layout.layout_order_list;
    }

    /**
     * Returns the fragment itself so it can be created and given its tab in one expression.
     */
    public Fragment
            setmType(int type) {
        this.mType = type;
        return this;
    }

    @Override
    protected void findView() {
        lv_order_list = (MyListView) findViewById(R.id.lv_order_list);
        srl_order_list = (SwipeRefreshLayout) findViewById(R.id.srl_order_list);
        lv_order_list.setLoadMoreListen(this);
        // 侧滑刷新控件属性设置
        srl_order_list.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        // 设置刷新旋转头  Listen
        srl_order_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 3000 ms later on a Handler bound to the thread calling
                // onRefresh, so the spinner shows for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        crr_page = 0;
                        isEnd = false;                                      //  下拉刷新到时候，开启加载更多
                        // The callback turns load-more back on only when it sees the refresh
                        // spinner still running.
                        lv_order_list.setCanLoading(false);
                        getData(crr_page, requestType);
                    }
                }, 3000);
            }
        });

        // Must run before the first getData; refresh and load-more reuse this value.
        requestType = requestType(mType);                   //  转换对应的需要请求status
        getData(crr_page, requestType);                     //  请求数据

        // Event
        lv_order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                Bundle bindle = new Bundle();
                // The click position indexes mList directly, and only the order's salesCode is
                // passed to the detail screen.
                bindle.putString("salesCode", mList.get(position).getSalesCode());
                intent.putExtras(bindle);
                startActivity(intent);
            }
        });
    }


    /**
     * Called by the list when it reaches the bottom; swipe refresh stays disabled until the
     * response or error handler turns it back on.
     */
    @Override
    public void loadMore() {
        // On the last page the number is not advanced, so the final page is requested again and
        // Success answers it with the toast instead of appending.
        if (!isEnd) {
            crr_page++;
        }
        srl_order_list.setEnabled(false);                                    // 加载更多到时候 不允许下拉刷新
        getData(crr_page, requestType);
    }

    // 将view请求的状态 转换为post请求状态
    private int requestType(int mType) {
        int requestType = -1;
        switch (mType) {
            case 0:
                requestType = 0;  // 全部
                break;
            case 1:
                requestType = 1; // 待付款
                break;
            case 2:
                requestType = 6; // 待评价
                break;
            case 3:
                requestType = 3; // 待收货
                break;
        }
        return requestType;
    }


    // 加载单类型数据  -- 包括 待付款 待评价 待收货 全部
    private void getData(int pageNo, int type) {
        // Callers pass crr_page and requestType; the callback reads the field crr_page again, not
        // pageNo, when it chooses between replacing and appending.
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize);                          //  分页   每页个数
        params.put("currentPage", pageNo + "");                    //  当前页数
        params.put("status", type + "");                           //  状态
        // The session id falls back to an empty string when none is stored.
        params.put("sessionId", UserInfoManager.getSessionId(getActivity()));

        String url = "https://app.example/app/order/queryOrderList.do"; //  接口地址
        AppRequest.postString(getActivity(), url, params, new RequestCallback() {
            @Override
            public void Success(String body) {
                super.Success(body);
                try {
                    JSONObject object = new JSONObject(body);
                    String data = object.getString("list");                  // 数据
                    int pageTotal = object.getInt("pageTotal");              // 总页数
                    int currentPage = object.getInt("currentPage");          // 当前页

                    //  如果已经是最后一页了 => 提示
                    //  否则将数据 加载
                    if (isEnd) {
                        Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
                    } else {
                        List<OrderVo> list = JSON.parseArray(data, OrderVo.class);
                        if (crr_page == 0) {
                            mList.clear();
                            mList.addAll(list);
                            // Each first-page load builds a new adapter over the same mList.
                            mOrderListAdapter = new OrderListAdapter(getContext(), mList);

                            // The footer is attached only around setAdapter and removed right
                            // after, so it is not shown for the first page.
                            lv_order_list.addFooterView();                 // 初始化图标--必须要
                            lv_order_list.setAdapter(mOrderListAdapter);   // 设置适配器
                            lv_order_list.removeFooterView();
                        } else {
                            // A later page is dropped if no first page has been shown yet.
                            if (mOrderListAdapter!=null) {
                                mList.addAll(list);
                                mOrderListAdapter.notifyDataSetChanged();      // 通知适配器数据加载完毕
                            }
                        }
                    }

                    //  设置下是否是最后一页了
                    if ((currentPage + 1) == pageTotal) {
                        isEnd = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a failed load-more rolls the page back; a failed refresh leaves
                    // crr_page at 0.
                    if (lv_order_list.isLoading && !isEnd) {
                        crr_page--;                                                       // 失败的页下次重新加载
                    }
                }
                // Runs after success or a parse failure, ending load-more and giving swipe refresh
                // back.
                if (lv_order_list.isLoading) {
                    srl_order_list.setEnabled(true);
                    lv_order_list.onLoadComplete();                                       // 通知footlayout 数据加载完毕
                }
                // Ends a pull-to-refresh and allows load-more again.
                if (srl_order_list.isRefreshing()) {
                    lv_order_list.setCanLoading(true);                                    // 下拉刷新完毕 支持底部加载更多
                    srl_order_list.setRefreshing(false);                                  // 刷新完毕
                }
            }

            @Override
            public void onError(String errMsg) {
                super.onError(errMsg);
                // Mirrors the end of Success so a network error doesn't leave either control
                // locked.
                if (lv_order_list.isLoading) {
                    if (!isEnd) {
                        crr_page--;                                                       // 失败的页下次重新加载
                    }
                    srl_order_list.setEnabled(true);
                    lv_order_list.onLoadComplete();                                       // 通知footlayout 数据加载完毕
                }
                if (srl_order_list.isRefreshing()) {
                    lv_order_list.setCanLoading(true);                                    // 下拉刷新完毕 支持底部加载更多
                    srl_order_list.setRefreshing(false);                                  // 刷新完毕
                }
            }
        });
    }






}
