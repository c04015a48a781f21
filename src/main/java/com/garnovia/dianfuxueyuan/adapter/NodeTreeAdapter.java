/*
 * Renders a flattened tree of Node objects as indented rows, one row per entry in the LinkedList
 * passed to the constructor. The adapter keeps that reference rather than building its own list,
 * so whoever adds or removes nodes in it must then notify the adapter. getView inflates or
 * recycles a row and styles it by whether the node is a root, whether it is a leaf and, for
 * leaves, by its status and free-to-watch flags. Indentation is the node's level times a
 * density-scaled step.
 */
package com.garnovia.dianfuxueyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.widget.Node;

import java.util.LinkedList;

/**
 * 树形列表适配器
 */
public class NodeTreeAdapter extends BaseAdapter {
	private LinkedList<Node> nodeLinkedList;
	private LayoutInflater inflater;
	/** 每一层级的缩进大小（像素） */
	private int retract;
	private Context context;

	public NodeTreeAdapter(Context context, ListView mTree,
			LinkedList<Node> nodeLinkedList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.nodeLinkedList = nodeLinkedList;
		// 设置左边层级缩进大小
		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels and rounds to the nearest pixel. At density 2.0 this is (int)
		// 10.5 = 10 px, and at 1.5 it is (int) 8.0 = 8 px.
		retract = (int) (5.0f * scale + 0.5f);

	}

	@Override
	public int getCount() {
		return nodeLinkedList.size();
	}

	@Override
	public Object getItem(int position) {
		return nodeLinkedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row slot and not the node when
		// nodes are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// With a null parent the row layout's own root layout params are not applied. Each
			// child view found here is cached in the holder, so recycled rows skip the lookups.
			convertView = inflater.inflate(R.layout.tree_listview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.img_confirm = (ImageView) convertView
					.findViewById(R.id.img_confirm);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
			holder.tv_status = (TextView) convertView
					.findViewById(R.id.tv_status);
			holder.tv_status2 = (TextView) convertView
					.findViewById(R.id.tv_status2);
			holder.tv_duration = (TextView) convertView
					.findViewById(R.id.tv_duration);
			holder.rela_item = (RelativeLayout) convertView
					.findViewById(R.id.rela_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Node node = nodeLinkedList.get(position);
		holder.label.setText(node.get_label());
		// An icon value of -1 marks a node without an icon. Hiding the image also clears any icon
		// left over from a recycled row.
		if (node.get_icon() == -1) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(node.get_icon());
		}

		// Background and text size are set in both branches, 14 sp for non-root rows and 16 sp for
		// roots, so a recycled root row never keeps its larger text on a child row.
		if (!node.isRoot()) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.gainsboro_8));// 直接操作资源
			holder.label.setTextSize(14);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.white));
			holder.label.setTextSize(16);
		}
		// Leaf states: status and free shows duration, tv_status2 and the first dot; status only
		// shows duration, img_confirm and dot2; no status shows tv_status, free or not.
		if (node.isLeaf()) {
			// Only the case with both status and free-to-watch is handled inside. A leaf with
			// status that is not free falls through to the next check.
			if (node.getStatus()) {
				if (node.getIsFreeToWatch()) {
					holder.tv_duration.setVisibility(View.VISIBLE);
					holder.tv_duration.setText(DateChange
							.getSubjectTime(node.getDuration()));
					holder.tv_status2.setVisibility(View.VISIBLE);
					holder.tv_status.setVisibility(View.GONE);
					holder.label.setTextColor(context.getResources().getColor(
							R.color.main_color));
					holder.tv_dot.setVisibility(View.VISIBLE);
					holder.tv_dot.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.item_catalog_dot));
					holder.img_confirm.setVisibility(View.GONE);
				}

			}
			// This check and the ones before and after it cover disjoint cases, so every leaf row
			// gets exactly one set of visibilities, dot drawable and label colour.
			if (node.getStatus() && !node.getIsFreeToWatch()) {
				holder.tv_duration.setVisibility(View.VISIBLE);
				holder.tv_duration.setText(DateChange
						.getSubjectTime(node.getDuration()));
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_status2.setVisibility(View.GONE);
				holder.img_confirm.setVisibility(View.VISIBLE);
				holder.label.setTextColor(context.getResources().getColor(
						R.color.black_3));
				holder.tv_dot.setVisibility(View.VISIBLE);
				holder.tv_dot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.item_catalog_dot2));
			}

			// Duration is hidden here, so getSubjectTime is not called for leaves without status.
			if (!node.getStatus()) {
				holder.tv_duration.setVisibility(View.GONE);
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status2.setVisibility(View.GONE);
				holder.img_confirm.setVisibility(View.GONE);
				holder.label.setTextColor(context.getResources().getColor(
						R.color.black_3));
				holder.tv_dot.setVisibility(View.VISIBLE);
				holder.tv_dot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.item_catalog_dot2));
			}

		} else {
			// Non-leaf rows hide every leaf-only widget and take the plain label colour, so a
			// recycled leaf row does not leave them showing.
			holder.img_confirm.setVisibility(View.GONE);
			holder.tv_dot.setVisibility(View.GONE);
			holder.tv_status2.setVisibility(View.GONE);
			holder.tv_status.setVisibility(View.GONE);
			holder.tv_duration.setVisibility(View.GONE);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.black_3));
		}
		// The position is stored on the inner layout on every bind, because a recycled view would
		// otherwise carry the tag of the row it last showed.
		holder.rela_item.setTag(position);
		// 动态设置item的缩进值
		convertView.setPadding(node.get_level() * retract, 5, 5, 5);
		return convertView;
	}

	/**
	 * Stored as the row view's tag, so findViewById runs only once per inflated row.
	 */
	static class ViewHolder {
		public ImageView imageView;// 图标
		public ImageView img_confirm;
		public TextView label;// 名称
		public TextView tv_dot;
		public TextView tv_status;
		public TextView tv_status2;
		public TextView tv_duration;// 时长
		public RelativeLayout rela_item;
	}

}
