/*
 * Lists the user's demand records, one row each. A row shows a type icon, the purchase content,
 * the creation time and a status label whose background drawable depends on the status text. Rows
 * are recycled through a ViewHolder kept in the view tag. setList replaces the whole list and
 * refreshes the view in the same call.
 */
package com.hs.ucoal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.bean.MyDemandModel;

import java.util.List;

public class MyDemandListAdapter extends BaseAdapter {

	private Context context;
	private List<MyDemandModel> mList;

	public MyDemandListAdapter(Context context, List<MyDemandModel> list) {
		super();
		this.context = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// The list from the constructor or setList must not be null, or this throws on the first
		// layout pass.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MyDemandModel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_mydemand, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyDemandModel myDemandModel = mList.get(position);
		// Any request type containing 询 gets the inquiry icon, and every other type gets the
		// demand icon. A null request type throws NullPointerException here.
		if(myDemandModel.getRequestType().contains("询")){
			holder.typeImg.setImageResource(R.drawable.inquiry_0);
		}else{
			holder.typeImg.setImageResource(R.drawable.demand_0);
		}
		holder.nameTv.setText(myDemandModel.getPurchaseContent());
		holder.timeTv.setText(myDemandModel.getCreateTime());
		// 按状态设置背景
			switch (myDemandModel.getStatus()) {
			// Status matching is exact on the string, and 待审核 and 已关闭 share the status1 drawable.
			// A null status throws NullPointerException at the switch, because a switch on a
			// String calls hashCode.
			case "待审核":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status1);
				break;
			case "已关闭":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status1);
				break;
			case "已下单":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status2);
				break;
			case "待报价":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status3);
				break;
			case "已审核":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status4);
				break;
			case "已报价":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status5);
				break;
			case "报价中":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status6);
				break;
			case "已完成":
				holder.statusTv.setBackgroundResource(R.drawable.itemmydemand_status8);
				break;
			}
					
		// The status text is shown as given, whether or not it matched one of the cases above.
		holder.statusTv.setText(myDemandModel.getStatus());
		return convertView;
	}
	
	/**
	 * Uses the given list directly without copying it, and calls notifyDataSetChanged at once so
	 * the caller needs no separate refresh.
	 */
	public void setList(List<MyDemandModel> list){
		this.mList=list;
		this.notifyDataSetChanged();
	}

	/**
	 * Finds the four views once, in its constructor. Each id must exist in item_mydemand, or the
	 * matching field stays null and binding throws.
	 */
	static class ViewHolder {
		ImageView typeImg;
		TextView nameTv;
		TextView statusTv;
		TextView timeTv;

		public ViewHolder(View convertView) {
			typeImg = (ImageView) convertView.findViewById(R.id.iv_type);
			nameTv = (TextView) convertView.findViewById(R.id.tv_name);
			statusTv = (TextView) convertView.findViewById(R.id.status_text);
			timeTv = (TextView) convertView.findViewById(R.id.time_text);
		}
	}

}
