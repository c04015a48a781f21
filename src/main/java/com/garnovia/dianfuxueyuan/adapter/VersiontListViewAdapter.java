/*
 * Adapter for a single-choice list of FilterText options, where the option whose value equals the
 * id given at construction is shown as selected. getView inflates the row layout once per recycled
 * view, caches its text and tick views in a ViewHolder stored as the view's tag, then styles each
 * row by comparing the item's value with that id.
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

public class VersiontListViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<FilterText> clearanceLists;
    /**
     * Value of the option to mark as selected; nothing here changes it after construction.
     */
    private int clearanceId;
    Context context = null;

    public VersiontListViewAdapter(Context context, List<FilterText> clearanceLists,int clearanceId) {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.text, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            viewHolder.img_select = (ImageView) convertView.findViewById(R.id.img_select);


            // Storing the holder as the tag lets a recycled row skip the findViewById lookups on
            // later calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the colour and the tick visibility because a recycled view still
        // carries the styling of the row it last showed.
        if (clearanceLists.get(position).getValue() == clearanceId) {
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.main_color));
            viewHolder.img_select.setVisibility(View.VISIBLE);

        } else {
            viewHolder.tv_text.setTextColor(context.getResources().getColor(R.color.black_3));
            viewHolder.img_select.setVisibility(View.GONE);
        }


        viewHolder.tv_text.setText(clearanceLists.get(position).getText());
        return convertView;
    }

    public static class ViewHolder {
        public TextView tv_text;
        public ImageView img_select;

    }
}
