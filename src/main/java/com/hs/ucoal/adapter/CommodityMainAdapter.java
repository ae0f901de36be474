/*
 * Binds CoalRecommendVO products to home-page rows of item_commodity_main, showing twelve fields
 * per row. Besides the fields of the plain commodity list, it shows supplier type, sulfur and
 * moisture. Rows are inflated once and then recycled, with a ViewHolder in the view tag that
 * carries the TextView references from one bind to the next. The list is kept by reference from
 * the constructor, and getCount and getView read it directly without a null check.
 */
package com.hs.ucoal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.bean.CoalRecommendVO;
import com.hs.ucoal.utils.MyUtils;

import java.util.List;

/**
 * 首页中商品
 */
@SuppressLint("InflateParams") 
public class CommodityMainAdapter extends BaseAdapter{
	
	private  Context context;  // 运行上下文
	private List<CoalRecommendVO> mList;   //商品信息集合
	
	public CommodityMainAdapter(Context context, List<CoalRecommendVO> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor fails here with NullPointerException.
		return this.mList.size();
	}

	@Override
	public CoalRecommendVO getItem(int position) {
		// Returns the product rather than the position, so item click handlers can read the
		// CoalRecommendVO directly.
		return this.mList.get(position);
	}
	

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so the same id points to a different product when the list is
		// reordered.
		return position;
	}

	@SuppressLint("InflateParams")	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, so the layout params on the layout root are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity_main, null);
			
			viewHolder = new ViewHolder();
			viewHolder.category = (TextView)convertView.findViewById(R.id.category);
			viewHolder.productName = (TextView)convertView.findViewById(R.id.productName);
			viewHolder.supplyCoalType = (TextView)convertView.findViewById(R.id.supplyCoalType);
			viewHolder.supplierType = (TextView)convertView.findViewById(R.id.supplierType);
			viewHolder.stock = (TextView)convertView.findViewById(R.id.stock);
			viewHolder.indexKcal = (TextView)convertView.findViewById(R.id.indexKcal);
			viewHolder.indexStAr = (TextView)convertView.findViewById(R.id.indexStAr);
			viewHolder.indexMt = (TextView)convertView.findViewById(R.id.indexMt);
			viewHolder.companyName = (TextView)convertView.findViewById(R.id.companyName);
			viewHolder.effectiveDate = (TextView)convertView.findViewById(R.id.effectiveDate);
			viewHolder.openPrice = (TextView)convertView.findViewById(R.id.openPrice);
			viewHolder.delivery = (TextView)convertView.findViewById(R.id.delivery);

			// The holder is tied to this row through its tag. On reuse the tag is cast back, so
			// only rows inflated here may come back as convertView.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Each bind overwrites all twelve TextViews, joining prefixes and units by concatenation.
		// For example, stock 300 gives 共300吨, heat 5500 gives 5500kcal, and any null field shows
		// as null. The validity date is formatted by MyUtils.formatDate.
		CoalRecommendVO mCoalRecommendVO = mList.get(position);
		//品名
		viewHolder.category.setText(mCoalRecommendVO.getCategory());
		
		//牌号
		viewHolder.productName.setText(mCoalRecommendVO.getProductName());
		
		//供货类型
		viewHolder.supplyCoalType.setText(mCoalRecommendVO.getSupplyCoalName());
		
		//供货方类型
		viewHolder.supplierType.setText(mCoalRecommendVO.getSupplierName());
		
		//库存量
		viewHolder.stock.setText("共" + mCoalRecommendVO.getStock() + "吨");
		
		//热量
		viewHolder.indexKcal.setText(mCoalRecommendVO.getIndexKcal() + "kcal");
		
		//硫
		viewHolder.indexStAr.setText("硫：" +mCoalRecommendVO.getIndexStAr());
		
		//水分
		viewHolder.indexMt.setText("水份：" +mCoalRecommendVO.getIndexMt());
		
		//供货方公司名
		viewHolder.companyName.setText(mCoalRecommendVO.getSupplyCompany());
		
		//供货有效期
		viewHolder.effectiveDate.setText("供货有效期：" + MyUtils.formatDate(mCoalRecommendVO.getEffectiveDate()));
		
		//报价
		viewHolder.openPrice.setText(mCoalRecommendVO.getOpenPrice());
		//交割地
		viewHolder.delivery.setText("交割地：" + mCoalRecommendVO.getDelivery());
		
		return convertView;
	}
	
	/**
	 * Each field is filled once, when its row is inflated. A field whose id is missing from
	 * item_commodity_main stays null, and its setText call in getView then throws.
	 */
	static class ViewHolder{
		TextView category; // 品名
		TextView productName; // 牌号
		TextView indexKcal; //热量
		TextView indexStAr; // 硫
		TextView indexMt; // 水分
		TextView effectiveDate; // 供货有效期
		TextView companyName; // 供货方公司名
		TextView supplyCoalType; // 供货类型
	    TextView supplierType; // 供货方类型
	    TextView delivery; //交割地
		TextView openPrice; //报价
	    TextView stock; //库存量
	}

}
