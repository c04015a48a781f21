/*
 * Lists FilterText options as rows in the text layout and marks the one whose value matches the id
 * passed to the constructor. Each getView call compares the option's value with that id, giving
 * the match the main colour and a visible check image and every other row black_3 text with no
 * image. The list and the selected id cannot change after construction, as this class offers no
 * setter.
 */
package com.garnovia.dianfuxueyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.bean.FilterText;

import java.util.List;

/**
 * 科目适配器
 */
public class SubjectListViewAdapter extends BaseAdapter {
	Context context = null;
	private List<FilterText> clearanceLists = null;
	private LayoutInflater layoutInflater;

	/**
	 * Value of the option to mark. A value that no option has leaves every row unmarked.
	 */
	private int clearanceId;

	public SubjectListViewAdapter(Context context,
			List<FilterText> clearanceLists, int clearanceId) {
		super();
		this.context = context;
		this.clearanceLists = clearanceLists;
		layoutInflater = LayoutInflater.from(context);
		this.clearanceId = clearanceId;
	}

	@Override
	public int getCount() {
		return clearanceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return clearanceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return clearanceLists.size();
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup group) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.text, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_text = (TextView) convertView
					.findViewById(R.id.tv_text);
			viewHolder.img_select = (ImageView) convertView
					.findViewById(R.id.img_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The colour and the image visibility are set in both branches, so reused rows never keep
		// a stale selection mark.
		if (clearanceLists.get(postion).getValue() == clearanceId) {
			viewHolder.tv_text.setTextColor(context.getResources().getColor(
					R.color.main_color));
			viewHolder.img_select.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tv_text.setTextColor(context.getResources().getColor(
					R.color.black_3));
			viewHolder.img_select.setVisibility(View.GONE);
		}
		viewHolder.tv_text.setText(clearanceLists.get(postion).getText());
		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_text;
		public ImageView img_select;
	}
}
