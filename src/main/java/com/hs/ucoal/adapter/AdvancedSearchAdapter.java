/*
 * Supplies option cells for a list or grid from a list of BaseOption items, each drawn as one
 * TextView whose background shows whether that option is selected. The data comes from
 * setBaseOptions, which also sets the line mode that picks the row layout, or from
 * setBaseOptionStrs, which builds unselected options from plain strings. resetOption clears every
 * selection in place. None of these setters calls notifyDataSetChanged, so the caller must refresh
 * the view afterwards.
 */
package com.hs.ucoal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.ucoal.R;
import com.hs.ucoal.bean.BaseOption;

import java.util.ArrayList;

/**
 * 高级搜索中的标签
 */
@SuppressLint("InflateParams")
public class AdvancedSearchAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<BaseOption> baseOptions;
	/**
	 * Only the value 2 selects item_search_bqk1 in getView. Any other value selects
	 * item_search_bqk, including the default 0 when only setBaseOptionStrs has been called.
	 */
	private int lines;//适配同一个adapter,分别支持两行和三行显示
	
	public AdvancedSearchAdapter(Context context) {
		this.context = context;
	}
	
	public void setBaseOptions(ArrayList<BaseOption> baseOptions, int lines) {
		this.baseOptions = baseOptions;
		this.lines = lines;
	}
	
	public ArrayList<BaseOption> getBaseOptions() {
		return this.baseOptions;
	}
	
	/**
	 * An existing list is cleared and refilled rather than replaced, so a list handed in through
	 * setBaseOptions is emptied too. lines is left as it was. A null array throws
	 * NullPointerException.
	 */
	public void setBaseOptionStrs(String[] strs) {
		if (this.baseOptions == null) {
			this.baseOptions = new ArrayList<BaseOption>();
		} else {
			this.baseOptions.clear();
		}
		
		for (String str : strs) {
			BaseOption baseOption = new BaseOption();
			baseOption.setName(str);
			this.baseOptions.add(baseOption);
		}
	}
	
	public void resetOption() {
		if (this.baseOptions != null) {
			for (BaseOption option : baseOptions) {
				option.setSelected(false);
			}
		}
	}
	

	@Override
	public int getCount() {
		// Stays zero until a list is set, so getView is not asked for any row before then.
		return this.baseOptions == null ? 0: this.baseOptions.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the option; read options through getBaseOptions.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {	
			if (this.lines == 2) {
				// lines is checked only when a new row is inflated, so recycled rows keep the
				// layout they were first built with.
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_search_bqk1, null);
			} else {
				convertView = LayoutInflater.from(this.context).inflate(R.layout.item_search_bqk, null);
			}	
			viewHolder = new ViewHolder();
			viewHolder.tv_bq = (TextView)convertView.findViewById(R.id.tv_bq);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		BaseOption baseOption = baseOptions.get(position);
		
		if (baseOption.isSelected()) {
			viewHolder.tv_bq.setBackgroundResource(R.drawable.search_grid_item_1);
		} else {
			viewHolder.tv_bq.setBackgroundResource(R.drawable.search_grid_item);
		}
		
		viewHolder.tv_bq.setText(baseOption.getName());
		// Padding is in raw pixels, for example 16 left and right and 12 top and bottom on any
		// screen density. It replaces the layout's own padding on every bind.
		viewHolder.tv_bq.setPadding(16, 12, 16, 12);
		viewHolder.tv_bq.setGravity(Gravity.CENTER);
		return convertView;
	}
	
	
	static class ViewHolder{
		TextView tv_bq;  //搜索标签
	}

}
