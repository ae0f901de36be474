/*
 * Lists the offers made against one demand record. Each row is one OfferVO, while the category,
 * product name and heat value come from the shared MyDemandInfoModel and repeat on every row. Each
 * row has two links that open an ImgsViewDialog with the offer's index sheet or check report, or
 * show a short toast when that URL is missing. isEnabled returns false, so the rows themselves do
 * not respond to clicks; only the two links do.
 */
package com.hs.ucoal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.bean.MyDemandInfoModel;
import com.hs.ucoal.utils.ToastTools;
import com.hs.ucoal.view.ImgsViewDialog;

 public  class MyDemandInfoListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The whole demand record. getCount and getView read its offers list on every call, so neither
	 * the model nor its offers may be null.
	 */
	private MyDemandInfoModel mModel;

	public MyDemandInfoListAdapter(Context context, MyDemandInfoModel model) {
		super();
		this.context = context;
		mModel=model;
	}

	@Override
	public int getCount() {
		// Counts offers, not demands; an empty offers list gives no rows.
		return mModel.getOffers().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the offer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			// Inflated with a null parent, so the root's layout params are dropped.
			convertView=LayoutInflater.from(context).inflate(R.layout.item_mydemandinfo, null);
			holder=new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Declared final so the two click listeners below can capture this offer. Each bind
		// installs new listeners in place of those set for the offer a recycled row showed before,
		// so a click always opens this row's own reports.
		final MyDemandInfoModel.OfferVO modelOffer = mModel.getOffers().get(position);
		holder.tv_ghs.setText(modelOffer.getCompanyName());
		holder.tv_gydj.setText(modelOffer.getPrice()+"元/吨");
		holder.tv_je.setText(modelOffer.getAmount()+"元");
		holder.tv_jzrq.setText(modelOffer.getOfferTime());
		holder.tv_gyds.setText(modelOffer.getWeight()+"吨");
		holder.tv_zffs.setText(modelOffer.getPayType());
		// This line and the next two take their values from the demand, not the offer, so they
		// read the same on every row. For example, indexQnet 5000 shows as 5000Kal.
		holder.tv_fl.setText(mModel.getCategory());
		holder.tv_dwkz.setText(mModel.getIndexQnet()+"Kal");
		holder.tv_jhfs.setText(modelOffer.getDeliveryType());
		holder.tv_pm.setText(mModel.getProductName());
		
		/**指标单**/
		holder.tv_zbd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = modelOffer.getIndexReport();
				// Null and empty are both treated as missing. In that case only the toast is shown
				// and no dialog is built.
				if(url == null || "".equals(url)){
					ToastTools.showShort(context, "无指标单");
					return;
				}
				// A new dialog is built on every click, and the single URL string goes to
				// setImgUrls.
				ImgsViewDialog htImags = new ImgsViewDialog(context);
				htImags.setImgUrls(url);
				htImags.show();
			}
		});
		
		/**检查报告**/
		holder.tv_jcbg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String url = modelOffer.getCheckReport();
				// Uses the same missing check as the index sheet link, with its own toast text.
				if(url == null || "".equals(url)){
					ToastTools.showShort(context, "无检查报告");
					return;
				}
				ImgsViewDialog htImags = new ImgsViewDialog(context);
				htImags.setImgUrls(url);
				htImags.show();
			}
		});
		return convertView;
	}
	 @Override
	public boolean isEnabled(int position) {
		// Makes every row unclickable and unselectable in the list, so the two TextView listeners
		// are the only touch targets.
		return false;
	}
	 /**
	  * Looks up all twelve views once, in its constructor. A missing id leaves that field null,
	  * and the matching setText or setOnClickListener call in getView then throws.
	  */
	 private class ViewHolder {
		TextView tv_ghs; //供货商
		TextView tv_gydj;//供应单价
		TextView tv_je;//金额
		TextView tv_jzrq;//截至日期
		TextView tv_gyds;//供应吨数
		TextView tv_zffs;//支付方式
		TextView tv_fl;//分类
		TextView tv_dwkz;//单位卡值
		TextView tv_jhfs;//交货方式
		TextView tv_pm;//品名
		TextView tv_zbd;//指标单
		TextView tv_jcbg;//检查报告
		
		ViewHolder(View convertView){
			tv_ghs=(TextView) convertView.findViewById(R.id.tv_ghs);
			tv_gydj=(TextView) convertView.findViewById(R.id.tv_gydj);
			tv_je=(TextView) convertView.findViewById(R.id.tv_je);
			tv_jzrq=(TextView) convertView.findViewById(R.id.tv_jzrq);
			tv_gyds=(TextView) convertView.findViewById(R.id.tv_gyds);
			tv_zffs=(TextView) convertView.findViewById(R.id.tv_zffs);
			tv_fl=(TextView) convertView.findViewById(R.id.tv_fl);
			tv_dwkz=(TextView) convertView.findViewById(R.id.tv_dwkz);
			tv_jhfs=(TextView) convertView.findViewById(R.id.tv_jhfs);
			tv_pm=(TextView) convertView.findViewById(R.id.tv_pm);
			tv_zbd=(TextView) convertView.findViewById(R.id.tv_zbd);
			tv_jcbg=(TextView) convertView.findViewById(R.id.tv_jcbg);
		}
	}

}
