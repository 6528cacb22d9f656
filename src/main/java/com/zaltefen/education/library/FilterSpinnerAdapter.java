/*
 * Spinner adapter over a list of FilterItem. Each row is a FilterSpinnerItem that shows the item's
 * title in a color picked from the item's value string. A recycled view is reused as it is, and
 * only its text and, for known values, its color are reset.
 */
package com.zaltefen.education.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltefen.model.FilterItem;
import com.zaltefen.view.FilterSpinnerItem;
import com.conicle.cimb.prod.R;

import java.util.ArrayList;

public class FilterSpinnerAdapter extends BaseAdapter {
	private final ArrayList<FilterItem> items;

	public FilterSpinnerAdapter(ArrayList<FilterItem> item) {
		// The list is stored by reference, so later changes made by the caller show up once the
		// spinner redraws.
		this.items = item;
	}

	public FilterItem getFilterItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFilterItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterSpinnerItem view;

		if (convertView != null) {
			view = (FilterSpinnerItem) convertView;
		} else {
			view = new FilterSpinnerItem(parent.getContext());
		}

		view.setTextSpinner(getFilterItem(position).getTitle());

		// Values "0" through "5" each set a color, and "1" and "5" share one. Any other value sets
		// no color, so a recycled view keeps its old color. For example, a view that last showed
		// "3" and is reused for "9" keeps the "3" color.
		if (getFilterItem(position).getValue().equals("0")){
			view.setTextColor(R.color.black);
			
		}else if (getFilterItem(position).getValue().equals("1")){
			view.setTextColor(R.color.ais_yellow);
			
		}else if (getFilterItem(position).getValue().equals("2")){
			view.setTextColor(R.color.completed_color);
			
		}else if (getFilterItem(position).getValue().equals("3")){
			view.setTextColor(R.color.ais_red);
			
		}else if (getFilterItem(position).getValue().equals("4")){
			view.setTextColor(R.color.gray_nav_drawer_bg);
			
		}else if (getFilterItem(position).getValue().equals("5")){
			view.setTextColor(R.color.ais_yellow);
			
		}

		return view;
	}
}
