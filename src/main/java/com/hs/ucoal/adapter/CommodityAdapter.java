/*
 * Binds a list of CoalRecommendVO products to item_commodity rows, filling nine TextViews per row:
 * supply type, category, grade, heat value, price, delivery place, quantity, validity date and
 * supplier. Rows are recycled through a ViewHolder stored in the view tag, so findViewById runs
 * only when a row is first inflated. The list is kept by reference, so after changing it the
 * caller must call notifyDataSetChanged.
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

public class CommodityAdapter extends BaseAdapter{

	private  Context context;  // 运行上下文
	private List<CoalRecommendVO> mList;   //商品信息集合
	
	public CommodityAdapter(Context context, List<CoalRecommendVO> mList) {
		this.context = context;
		this.mList = mList;
	}
	
	
	@Override
	public int getCount() {
		// The constructor does not check the list, so a null list fails here on the first layout
		// pass.
		return mList.size();
	}

	@Override
	public CoalRecommendVO getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflating with a null parent drops the root's layout_ params and uses the list's
			// defaults; the InflateParams suppression above covers this.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commodity, null);
			
			viewHolder = new ViewHolder();
			viewHolder.supplierType = (TextView)convertView.findViewById(R.id.supplierType);
			viewHolder.category = (TextView)convertView.findViewById(R.id.category);
			viewHolder.productName = (TextView)convertView.findViewById(R.id.productName);
			viewHolder.indexKcal = (TextView)convertView.findViewById(R.id.indexKcal);
			viewHolder.openPrice = (TextView)convertView.findViewById(R.id.openPrice);
			viewHolder.delivery = (TextView)convertView.findViewById(R.id.delivery);
			viewHolder.sum = (TextView)convertView.findViewById(R.id.sum);
			viewHolder.date = (TextView)convertView.findViewById(R.id.date);
			viewHolder.companyName = (TextView)convertView.findViewById(R.id.companyName);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Every text is rebuilt from the current product on each call, so a recycled row keeps
		// nothing from the product it showed before. Labels are joined by string concatenation: a
		// stock of 500 becomes 数量:500吨, and a null value shows as the word null. The date goes
		// through MyUtils.formatDate.
		CoalRecommendVO mCoalRecommendVO = mList.get(position);
		//供货类型
		viewHolder.supplierType.setText(mCoalRecommendVO.getSupplyCoalName());
		
		//品名
		viewHolder.category.setText(mCoalRecommendVO.getCategory());
		
		//牌号
		viewHolder.productName.setText(mCoalRecommendVO.getProductName());
		
		//热量
		viewHolder.indexKcal.setText(mCoalRecommendVO.getIndexKcal() + "kal");
		
		//报价
		viewHolder.openPrice.setText(mCoalRecommendVO.getOpenPrice());
		
		//交割地
		viewHolder.delivery.setText("交割地:" + mCoalRecommendVO.getDelivery());
		
		//数量
		viewHolder.sum.setText("数量:" + mCoalRecommendVO.getStock() + "吨");
		
		//供货时间
		viewHolder.date.setText("供货有效期:" + MyUtils.formatDate(mCoalRecommendVO.getEffectiveDate()));
		
		//供货单位
		viewHolder.companyName.setText(mCoalRecommendVO.getSupplyCompany());
		
		return convertView;
	}
	
	/**
	 * Holds the nine TextViews looked up once per inflated row. It is stored as the row's tag and
	 * cast back on reuse, so every convertView passed in must come from this adapter.
	 */
	static class ViewHolder{
		TextView supplierType; //商品供货类型
		TextView category; //商品品名
		TextView productName; //牌号
		TextView indexKcal; // 热量
		TextView openPrice; // 报价
		TextView delivery; // 交割地
		TextView sum; //数量
		TextView date; // 供货时间
		TextView companyName; //供货单位名
	}

}
