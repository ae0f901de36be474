package com.hs.ucoal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 滚动选择器: the framework's NumberPicker showing a list of strings. The picker's value is the
 * index of the selected string.
 */
public class PickerView extends NumberPicker {

	private List<String> mDataList = new ArrayList<String>();
	private onSelectListener mSelectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Choose by scrolling only; typing into the picker's text field is off.
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (mSelectListener != null) {
					mSelectListener.onSelect(getSelectedString(), newVal);
				}
			}
		});
	}

	/**
	 * Shows datas with the item at index selected; an index out of range selects the nearest end.
	 * onSelect is not called.
	 */
	public void setData(List<String> datas, int index) {
		mDataList = new ArrayList<String>(datas);
		// Values first dropped, so the range can change without indexing past the old array.
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(Math.max(0, mDataList.size() - 1));
		if (!mDataList.isEmpty()) {
			setDisplayedValues(mDataList.toArray(new String[mDataList.size()]));
		}
		setValue(Math.max(0, Math.min(index, mDataList.size() - 1)));
	}

	/**
	 * Shows "01" to count (months, days) with the item for the number selected; a number past
	 * count selects count (day 31 in a 30-day month gives "30").
	 */
	public void setData(int count, int selected) {
		List<String> datas = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			datas.add(String.format(Locale.US, "%02d", i));
		}
		setData(datas, selected - 1);
	}

	/** The selected string, or "" when there is no data. */
	public String getSelectedString() {
		return mDataList.isEmpty() ? "" : mDataList.get(getValue());
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	public interface onSelectListener {
		void onSelect(String text, int mCurrentSelected);
	}
}
