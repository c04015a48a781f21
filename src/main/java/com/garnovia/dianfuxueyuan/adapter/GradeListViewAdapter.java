/*
 * Shows a list of grade strings and highlights one row as selected. setData supplies the strings.
 * setDefSelect records the selected position and asks the list to redraw. getView then styles each
 * row by comparing its position with that stored index, and recycled rows are rebound through a
 * ViewHolder that caches their three child views.
 */
package com.garnovia.dianfuxueyuan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;

import java.util.List;

public class GradeListViewAdapter extends BaseAdapter {
	Context context = null;
	private List<String> list = null;
	private LayoutInflater layoutInflater;

	/**
	 * Position of the highlighted row. As an int field it starts at 0, so the first row is
	 * highlighted until setDefSelect is called.
	 */
	private int defItem;

	public GradeListViewAdapter(Context context) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		// 获取当前应用程序的最大可用内存（以kb为单位）
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		final int cacheSize = maxMemory;// 缓存所占的空间大小
		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				// The cache size will be measured in kilobytes rather than number
				// of items.
				// 因为cacheSize我们定义是kb为单位的，所以这里sizeof也应该以kb为单位计算
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};

	}

	/**
	 * Must be called before the adapter is shown, because list starts null and getCount reads its
	 * size. It does not notify the view on its own.
	 */
	public void setData(List<String> list) {
		this.list = list;

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return list.size();
	}

	/**
	 * notifyDataSetChanged makes the list rebind its visible rows, so both the old and the new
	 * selected row are restyled.
	 */
	public void setDefSelect(int position) {
		this.defItem = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup group) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_courst_grade,
					null);
			viewHolder = new ViewHolder();
			viewHolder.item_view = convertView
					.findViewById(R.id.item_view);
			viewHolder.item_tv_grade = (TextView) convertView
					.findViewById(R.id.item_tv_grade);
			viewHolder.linear_grade = (LinearLayout) convertView
					.findViewById(R.id.linear_grade);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

        viewHolder.item_tv_grade.setText(list.get(postion));

        // Both branches set the indicator visibility, text colour and background, so a recycled
        // view that last showed the selected row is fully reset.
        if (postion == defItem) {
            viewHolder.item_view.setVisibility(View.VISIBLE);
            viewHolder.item_tv_grade.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.linear_grade.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.item_view.setVisibility(View.GONE);
            viewHolder.item_tv_grade.setTextColor(context.getResources().getColor(R.color.black_6));
            viewHolder.linear_grade.setBackgroundColor(context.getResources().getColor(R.color.gainsboro));
        }
		return convertView;
	}

	public static class ViewHolder {
		public TextView item_tv_grade;
		public View item_view;
		public LinearLayout linear_grade;
	}

	private final LruCache<Integer, Bitmap> mMemoryCache;


}
