/*
 * Shows the mall home screen: a list of recommended coal products under a header that holds a
 * rotating ad banner and three shortcut buttons. findView sets up the pull-to-refresh and list
 * click handlers, inflates the header once and calls getData. getData runs on first load and on
 * every pull, and one response fills both the banner and the list. Each response detaches and
 * re-attaches the same header view, and replaces mList along with a new adapter.
 */
package com.hs.ucoal.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.hs.ucoal.R;
import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.activity.ucoal.BuyGoodsActivity;
import com.hs.ucoal.activity.ucoal.MainActivity;
import com.hs.ucoal.activity.ucoal.ProductDetailsActivity;
import com.hs.ucoal.activity.ucoal.ReleaseOrderActivity;
import com.hs.ucoal.adapter.CommodityMainAdapter;
import com.hs.ucoal.app.consts.AppRequest;
import com.hs.ucoal.base.BaseFragment;
import com.hs.ucoal.bean.BannerVo;
import com.hs.ucoal.bean.CoalRecommendVO;
import com.hs.ucoal.fragment.view.LocalImageHolderView;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.okhttp.callback.RequestCallback;
import com.hs.ucoal.utils.ToastTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*商城主页面*/
public class HomeFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {
	
	private SwipeRefreshLayout srl_home;
	private ListView lv_mall_main;
	/**
	 * Stays null until the first response parses, then is replaced wholesale by each successful
	 * one; list clicks index into it.
	 */
	private List<CoalRecommendVO> mList;
	private CommodityMainAdapter commodityMainAdapter;//商品列表数据适配器
	
	/**
	 * One endpoint serves both banner and recommendation data; getData posts an empty parameter
	 * map to it.
	 */
	private String list_url = "https://app.market-one.example/mallapp/coal/recommendOrBanner.do?";

	private View mHeadView;
	private ConvenientBanner cb_banner;//广告轮播
	
	@Override
	public int getContentLayout() {
		return R.layout.fragment_home;
	}

	@Override
	protected void findView() {
		srl_home = (SwipeRefreshLayout) findViewById(R.id.srl_home);
    	srl_home.setColorSchemeResources(android.R.color.holo_blue_light,  
                android.R.color.holo_red_light, android.R.color.holo_orange_light,  
                android.R.color.holo_green_light);  
    	
    	//刷新监听器
		srl_home.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getData();
			}
		});
		
		lv_mall_main = (ListView) findViewById(R.id.lv_mall_main);
		lv_mall_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带一个头部视图，数据下标需减一
				Intent intent = new Intent(getActivity(),ProductDetailsActivity.class);
				// Position counts the header as row 0, so position 1 maps to mList index 0; the
				// header is added non-selectable, so position 0 does not reach this handler.
				intent.putExtra("id", mList.get(position-1).getId());
				startActivity(intent);
			}
		});
		
		// Inflated once with no parent and reused as the list header on every refresh, which is
		// why getData removes it before adding it again.
		mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_headview, null);

		getData();
	}
	

	private void getData(){
		Map<String, String> params = new HashMap<>();
		
		AppRequest.postString(getActivity(),list_url,params,new RequestCallback(){

			@Override
			public void Success(String body) {
				super.Success(body);
				
				try {
					JSONObject jsonObject = new JSONObject(body);
					String bannerJson = jsonObject.getString("bannerList");
					List<BannerVo> mBanner_List = JSON.parseArray(bannerJson,BannerVo.class);
					// Detaching first keeps a single header after repeated refreshes; without it
					// each pull would stack another copy of the banner above the list.
					if(lv_mall_main.getHeaderViewsCount() >= 1){
						lv_mall_main.removeHeaderView(mHeadView);
					}
					// The false argument makes the header non-selectable as a list row, which the
					// position-1 mapping in the item listener relies on.
					lv_mall_main.addHeaderView(findHeadView(mHeadView,mBanner_List), null, false);
					
					JSONObject voListObject = jsonObject.getJSONObject("voList");
					String listJson = voListObject.getString("list");
					mList = JSON.parseArray(listJson,CoalRecommendVO.class);
					// A new adapter over the freshly parsed list replaces the old one, so no
					// notify call is needed.
					commodityMainAdapter = new CommodityMainAdapter(getContext(),mList);
					lv_mall_main.setAdapter(commodityMainAdapter);
					// The spinner is stopped here once both parts have parsed; a failed parse is
					// reported as an error, and onError stops it.
					srl_home.setRefreshing(false);//停止刷新
				} catch (JSONException e) {
					e.printStackTrace();
					// A body without bannerList or voList.list lands here; by then the header may
					// already be re-added, and the list keeps its previous adapter.
					dispatchError(getActivity(), REQUEST_FAILED);
				}
			}

			@Override
			public void onError(String errMsg) {
				super.onError(errMsg);
				srl_home.setRefreshing(false);
			}
			
		});
	}
	
	/**
	 * Points the header's search icon and two shortcut layouts at this fragment's onClick, then
	 * fills the banner; returns the same view it was given.
	 */
	private View findHeadView(View view,List<BannerVo> bannerVo) {
		 
		ImageView iv_home_ss = (ImageView) view.findViewById(R.id.iv_home_ss);//首页搜索
		LinearLayout llayout_wymh = (LinearLayout)view.findViewById(R.id.llayout_wymh);//物源秒回
		LinearLayout llayout_fbxj = (LinearLayout)view.findViewById(R.id.llayout_fbxj);//发布询价
		
		iv_home_ss.setOnClickListener(this);
		llayout_wymh.setOnClickListener(this);
		llayout_fbxj.setOnClickListener(this);
		/*广告位*/
		cb_banner = (ConvenientBanner) view.findViewById(R.id.cb_banner);     
        initCB(bannerVo);
        
		return view;
	}
	
	/**
	 * Collects each banner's image URL in list order; an empty list gives a banner with no pages.
	 */
	private void initCB(List<BannerVo> bannerVo){
		//轮播图片地址集合    
        final List<String> imgs = new ArrayList<>();
        final int size = bannerVo.size();
        for(int i = 0;i < size;i ++){
        	imgs.add(bannerVo.get(i).getImageUrl());
        }
		// Advances every 4000 ms, and is called again on each refresh because initCB runs for
		// every response.
		cb_banner.startTurning(4000);
        cb_banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        }, imgs)  
                //设置指示器图片    
        		.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setOnItemClickListener(this);  
	}	

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_home_ss://商城首页 首页搜索右边的框
			((MainActivity)getActivity()).setMain(2);
			break;
		case R.id.llayout_wymh://物源秒回
			setIntent(BuyGoodsActivity.class);
			break;
		case R.id.llayout_fbxj://发布询价（先登陆）
			// Publishing an inquiry needs a logged-in user; otherwise the login screen opens
			// instead.
			if(UserInfoManager.getUserLogin(getContext())){
				setIntent(ReleaseOrderActivity.class);
			}else {
				setIntent(LoginActivity.class);
			}
			break;
		}
		
	}

	@Override
	public void onItemClick(int position) {
		// Banner page taps only show a toast with the tapped position.
		ToastTools.showShort(getContext(), "点击了第"+position+"个");
	}
	
	
}
