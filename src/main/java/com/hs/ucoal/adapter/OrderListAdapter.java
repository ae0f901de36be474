/*
 * Shows orders from a list of OrderVo, one row each. A row shows the coal type, product name,
 * weight, unit price, total, publish date and a status label whose background depends on the
 * status text. Rows are recycled with a ViewHolder kept in the view tag. The list is used by
 * reference exactly as passed to the constructor.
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
import com.hs.ucoal.bean.OrderVo;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
	
	private Context context;
	private List<OrderVo> mList;
	
	public OrderListAdapter(Context context, List<OrderVo> mList) {
		this.context = context;
		this.mList = mList;
	}
	

	@Override
	public int getCount() {
		// A null list from the constructor fails here on the first layout pass.
		return mList.size();
	}

	@Override
	public OrderVo getItem(int position) {
		// Returns the order itself, so click handlers can read the OrderVo at a position.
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
			// Inflated without a parent, so the layout root's params are ignored.
			convertView = LayoutInflater.from(context).
					inflate(R.layout.item_order_list, null);
			
			viewHolder = new ViewHolder();
			viewHolder.name_text = (TextView)convertView.findViewById(R.id.name_text);
			viewHolder.category_text = (TextView)convertView.findViewById(R.id.category_text);
			viewHolder.sum_text = (TextView)convertView.findViewById(R.id.sum_text);
			viewHolder.price_text = (TextView)convertView.findViewById(R.id.price_text);
			viewHolder.sum_price_text = (TextView)convertView.findViewById(R.id.sum_price_text);
			viewHolder.date_text = (TextView)convertView.findViewById(R.id.date_text);
			viewHolder.status_text = (TextView)convertView.findViewById(R.id.status_text);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Each bind rewrites all seven texts by concatenation. For example, weight 100 and amount
		// 58000 give 共100吨 and 合计：58000, and a null amount shows as 合计：null.
		OrderVo orderVo = mList.get(position);
		//煤种
		viewHolder.name_text.setText(orderVo.getCoalCategoryName());
		//分类
		viewHolder.category_text.setText(orderVo.getProductName());
		//数量
		viewHolder.sum_text.setText("共"+ orderVo.getWeight() +"吨");
		//单价
		viewHolder.price_text.setText(orderVo.getPrice());
		//合计
		viewHolder.sum_price_text.setText("合计："+orderVo.getAmount()+"");
		//发布日期
		viewHolder.date_text.setText("发布日期："+orderVo.getCreateTime());
		//按状态设置背景
		switch (orderVo.getStatus()) {
		// Matching is exact on the status string, and 待审核 and 已关闭 share the status1 drawable. The
		// default branch leaves the background as it was. A null status throws
		// NullPointerException at the switch.
		case "待审核":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status1);

			break;
			
		case "已关闭":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status1);

			break;

		case "已打款":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status9);
			break;
		case "已完成":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status8);
			break;
		case "待上传合同":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status7);
			break;

		case "已审核":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status4);
			break;
		case "已上传合同":
			viewHolder.status_text.setBackgroundResource(R.drawable.itemmydemand_status10);
			break;

		default:
			break;
		}
		// The status text is set for every order, matched or not.
		viewHolder.status_text.setText(orderVo.getStatus());
		
		return convertView;
	}
	
	/**
	 * Filled field by field in getView when a row is first inflated. Each id must exist in
	 * item_order_list, or that field stays null and binding throws.
	 */
	static class ViewHolder{
		TextView name_text;
		TextView category_text;
		TextView sum_text;
		TextView price_text;
		TextView sum_price_text;
		TextView date_text;
		TextView status_text;

	}

}
