/*
 * Shows the paged, searchable mall product list. getData builds a request from shared state:
 * crr_page, isEnd, isFastSearch, and either the keyword ks_search or the five advanced filter
 * fields, and picks the quick or condition endpoint. Pull-to-refresh, the search box, the reset
 * button and the search broadcast each set crr_page to 0 and isEnd to false before calling it;
 * scrolling to the bottom calls loadMore for the next page. Page 0 replaces the contents of mList
 * and rebuilds the adapter, later pages append, and the receiver registered in findView is
 * unregistered in onDestroy.
 */
package com.hs.ucoal.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hs.ucoal.R;
import com.hs.ucoal.activity.ucoal.AdvancedSearchActivity;
import com.hs.ucoal.activity.ucoal.ProductDetailsActivity;
import com.hs.ucoal.adapter.CommodityAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseFragment;
import com.hs.ucoal.bean.CoalRecommendVO;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*商城页面*/
public class MallFragment extends BaseFragment implements View.OnClickListener,MyListView.OnLoadMore{
	
	private RelativeLayout rlayout_ss;//搜索框
	private TextView tv_gjss;//高级搜索
	private MyListView lv_mall;//商城页面商品列表
	private SwipeRefreshLayout srl_mall;
	
	private String list_url = "https://app.market-one.example/mallapp/coal/list/condition.do?";//商品列表或滚动搜索+高级搜搜索
	private String fast_url = "https://app.market-one.example/mallapp/coal/list/quickCondition.do?";//快速查询
	
	/**
	 * Zero-based page index sent as pageNo; reset to 0 when the query changes and moved back by
	 * one when a load-more request fails.
	 */
	private int crr_page = 0;
	/**
	 * Backs both the adapter and item clicks; cleared and refilled on page 0 and extended on later
	 * pages, never reassigned.
	 */
	private List<CoalRecommendVO> mList = new ArrayList<>();
	private CommodityAdapter commodityAdapter = null;
	/**
	 * Set once a response reports the last page; while true, loadMore keeps the page number and
	 * Success skips parsing the list.
	 */
	private boolean isEnd = false;//判断是否加载到最后一页
	
	private View mNoDataBackground;//没有数据时背景
	
	private EditText search_content_edit;//搜索搜索框
	private ImageView mDel;//删除搜索框已输入名字
	
	private LinearLayout mRefresh;//点击刷新，清空搜　索条件，刷新页面
	
	@Override
	public int getContentLayout() {
		return R.layout.fragment_mall;
	}

	@Override
	protected void findView() {
		rlayout_ss = (RelativeLayout) findViewById(R.id.rlayout_ss);
		tv_gjss = (TextView) findViewById(R.id.tv_gjss);
		
		lv_mall = (MyListView) findViewById(R.id.lv_mall);
		srl_mall = (SwipeRefreshLayout) findViewById(R.id.srl_mall);
		
		mNoDataBackground = findViewById(R.id.no_data_background);
		
		mRefresh = (LinearLayout) findViewById(R.id.refresh_layout);//点击刷新
		
		search_content_edit = (EditText) findViewById(R.id.search_content_edit);//搜索框
		mDel = (ImageView) findViewById(R.id.del_image);//删除搜索框内容
		search_content_edit.addTextChangedListener(new TextWatcher() {//搜索框
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while the box holds text.
				if(s.length() == 0){
					mDel.setVisibility(View.INVISIBLE);
				}else {
					mDel.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		lv_mall.setLoadMoreListen(this);	
		srl_mall.setColorSchemeResources(android.R.color.holo_blue_light,  
                android.R.color.holo_red_light, android.R.color.holo_orange_light,  
                android.R.color.holo_green_light);
		
		//刷新监听器
		srl_mall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				crr_page = 0;
				isEnd = false;
				// Load-more stays off while the refresh is in flight; the response handlers turn
				// it back on when they stop the spinner.
				lv_mall.setCanLoading(false);//刷新时不能加载
				getData(pageSize,crr_page);
				
			}
		});
		rlayout_ss.setOnClickListener(this);
		tv_gjss.setOnClickListener(this);
		mRefresh.setOnClickListener(this);
		mDel.setOnClickListener(this);
		lv_mall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),ProductDetailsActivity.class);
				// This list has no header, so position indexes mList directly.
				intent.putExtra("id", mList.get(position).getId());
				startActivity(intent);
				
			}
		});
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_search");
		// Registered on the host activity and released in onDestroy; the filter holds only
		// action_search.
		getActivity().registerReceiver(mBroadcast, intentFilter);
		
		getData(pageSize,crr_page);
		
	}

	@Override
	public void loadMore() {
		
		// At the end the page number is not advanced, so the last page is requested again and
		// Success answers with the last-page toast instead of appending duplicates.
		if(!isEnd){
			crr_page = crr_page + 1;
		}
		// Pull-to-refresh is blocked until the load-more response re-enables it, so a refresh
		// cannot reset crr_page mid-load.
		srl_mall.setEnabled(false);
		getData(pageSize,crr_page);
	}
	
	String supplyCoalType = "";//商品类型 煤种 
	String indexKcal = "";//高发热量
	String delivery = "";//发货地
	String indexMt = "";//全水分
	String indexStAr = "";//硫分
	/**
	 * Sent as a string parameter; ten items per page.
	 */
	String pageSize = "10";//默认每页的记录数
	
	/**
	 * Chooses between the quick-search endpoint with ks_search and the condition endpoint with the
	 * five filter fields.
	 */
	private boolean isFastSearch = false;
	private String ks_search;
	/**
	 * The response handlers read crr_page rather than pageNo, so every caller passes crr_page.
	 */
	private void getData(String pageSize, int pageNo) {
		Map<String, String> params = new HashMap<>();
		String uri;//服务器请求地址
		params.put("pageSize", pageSize);
		params.put("pageNo", pageNo+"");
		if(isFastSearch){
			uri = fast_url;
			params.put("typeOrKcal",ks_search);
		}else {
			uri = list_url;
			params.put("supplyCoalType", supplyCoalType);
			params.put("deliveryPortId", delivery);
			params.put("indexKcal",indexKcal);
			params.put("indexStAr", indexStAr);
			params.put("indexMt", indexMt);
		}
	
		//获取搜索条件列表
		AppRequest.postString(getActivity(),uri,params,new RequestCallback(){
			@Override
			public void Success(String body) {
				super.Success(body);
				try {
					JSONObject object = new JSONObject(body);
					String data = object.getString("list");
					int pageTotal = object.getInt("pageTotal");//总页数
					int currentPage = object.getInt("currentPage"); //当前页
					// isEnd still holds its value from before this response, so the response that
					// delivers the last page is appended and only later requests reach the toast.
					if(isEnd){//加载到最后
						Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();
					}else {
						List<CoalRecommendVO> list = JSON.parseArray(data,CoalRecommendVO.class);
						// Page 0 means a new query or refresh: clearing first keeps old results
						// from mixing with new ones, and a fresh adapter is set.
						if(crr_page == 0){
							mList.clear();
							mList.addAll(list);
							commodityAdapter = new CommodityAdapter(getContext(),mList);
							// The footer is added before setAdapter and removed right after,
							// leaving no footer visible once the first page shows.
							lv_mall.addFooterView();
							lv_mall.setAdapter(commodityAdapter);
							lv_mall.removeFooterView();
						}else {
							if(null != commodityAdapter){
								mList.addAll(list);
								commodityAdapter.notifyDataSetChanged();
							}
						}
					}
					// Example: pageTotal 3 means pages 0 to 2; when currentPage is 2, 2 + 1 equals
					// 3 and isEnd is set, so the next loadMore stays on page 2.
					if((currentPage + 1) == pageTotal){//页码从0开始，当前页为最后一页
						isEnd = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Only a load-more that advanced the page is rolled back: from page 1 loadMore
					// moved to 2, and a parse failure returns crr_page to 1 so the next scroll
					// asks for 2 again.
					if(lv_mall.isLoading && !isEnd){//失败的页下次重新加载
						crr_page = crr_page - 1;
					}
				}
				// Runs after both success and parse failure, so the footer spinner ends and
				// pull-to-refresh is re-enabled after any load-more.
				if(lv_mall.isLoading){//在加载更多中
					srl_mall.setEnabled(true);
					lv_mall.onLoadComplete();
				}
				// Counterpart of onRefresh: restores load-more and stops the spinner.
				if(srl_mall.isRefreshing()){//刷新加载
					lv_mall.setCanLoading(true);
					srl_mall.setRefreshing(false);
				}
				
				// Swaps the whole list area for the no-data background when nothing is shown, e.g.
				// a search with no matches on page 0.
				if(mList == null || mList.isEmpty()){
					srl_mall.setVisibility(View.GONE);
					mNoDataBackground.setVisibility(View.VISIBLE);
				}else {
					srl_mall.setVisibility(View.VISIBLE);
					mNoDataBackground.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onError(String errMsg) {
				super.onError(errMsg);
				// Same rollback rule for crr_page as a parse failure in Success, followed by the
				// same spinner and empty-view handling.
				if(lv_mall.isLoading){//在加载更多中
					if(!isEnd){//失败的页下次重新加载
						crr_page = crr_page - 1;
					}
					srl_mall.setEnabled(true);
					lv_mall.onLoadComplete();
				}
				if(srl_mall.isRefreshing()){//刷新加载
					lv_mall.setCanLoading(true);
					srl_mall.setRefreshing(false);
				}
				
				if(mList == null || mList.isEmpty()){
					srl_mall.setVisibility(View.GONE);
					mNoDataBackground.setVisibility(View.VISIBLE);
				}else {
					srl_mall.setVisibility(View.VISIBLE);
					mNoDataBackground.setVisibility(View.GONE);
				}
			}
		});
	}
	
	private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "action_search"://高级搜索
				
				// The extras replace all five filters; an absent extra sets its field to null.
				supplyCoalType = intent.getStringExtra("supplyCoalType");
				indexKcal = intent.getStringExtra("indexKcal");
				delivery = intent.getStringExtra("delivery");
				indexMt = intent.getStringExtra("indexMt");
				indexStAr = intent.getStringExtra("indexStAr");
				Log.i("MallSearch","supplyCoalType=="+supplyCoalType+"--"+"indexKcal=="+indexKcal+"delivery=="+delivery+"indexMt==="+indexMt+"indexStAr=="+indexStAr);
				// Advanced search cancels any quick search and restarts from page 0.
				crr_page = 0;
				isEnd = false;
				isFastSearch = false;
				getData(pageSize,crr_page);
				break;
			case "action_ks_search"://快速搜索
				crr_page = 0;
				isEnd = false;
				isFastSearch = true;
				ks_search = intent.getStringExtra("ks_search");
				getData(pageSize,crr_page);
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gjss://高级搜索 
			setIntent(AdvancedSearchActivity.class);
			break;
		case R.id.rlayout_ss://快速搜索
			// Quick search clears the advanced filters, so a later switch back to the condition
			// endpoint starts unfiltered.
			if(!search_content_edit.getText().toString().equals("")){
				isFastSearch = true;
				crr_page = 0;
				isEnd = false;
				supplyCoalType = "";//商品类型 煤种 
				indexKcal = "";//高发热量
				delivery = "";//发货地
				indexMt = "";//全水分
				indexStAr = "";//硫分
				ks_search = search_content_edit.getText().toString();
				getData(pageSize,crr_page);
			}else {
				Toast.makeText(getActivity(), "请输入搜索条件", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.del_image://删除搜索框
			search_content_edit.setText("");
			break;
		case R.id.refresh_layout://点击刷新 首次进入相同
			// Restores the state of the first load: condition endpoint, page 0, no filters and an
			// empty search box.
			isFastSearch = false;
			crr_page = 0;
			isEnd = false;
			supplyCoalType = "";//商品类型 煤种 
			indexKcal = "";//高发热量
			delivery = "";//发货地
			indexMt = "";//全水分
			indexStAr = "";//硫分
			ks_search = "";
			search_content_edit.setText("");
			getData(pageSize,crr_page);
			break;
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in findView on the same activity.
		getActivity().unregisterReceiver(mBroadcast);
	}
}
