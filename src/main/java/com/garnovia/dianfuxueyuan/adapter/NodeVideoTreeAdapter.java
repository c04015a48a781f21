/*
 * Renders a video catalogue as indented tree rows from a LinkedList of Node objects shared with
 * the caller, using the video catalog row layout. Every row gets the same item_c0 background, and
 * root rows differ from the rest only by their 16 sp label against 14 sp. Leaves fall into three
 * states by their status and free-to-watch flags, showing duration, a free marker or a status
 * text, and non-leaf rows hide those widgets. getView reads only nodeLinkedList, so the caller
 * must notify the adapter after changing that list.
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
import java.util.List;

/**
 * 视频目录树形列表适配器
 */
public class NodeVideoTreeAdapter extends BaseAdapter {
	private LinkedList<Node> nodeLinkedList;
	private LayoutInflater inflater;
	/** 每一层级的缩进大小（像素） */
	private int retract;
	private Context context;

	public NodeVideoTreeAdapter(Context context, ListView mTree,
			LinkedList<Node> nodeLinkedList) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.nodeLinkedList = nodeLinkedList;
		// 设置左边层级缩进大小
		float scale = context.getResources().getDisplayMetrics().density;
		// 5 dp converted to pixels with rounding: at density 2.0, (int) 10.5 gives 10 px per tree
		// level.
		retract = (int) (5.0f * scale + 0.5f);

	}

	private void collapse(Node node, int position) {
		// 修改为关闭状态
		node.setIsExpand(false);
		List<Node> children = node.get_childrenList();
		int childNumber = children.size();
		for (int i = 0; i < childNumber; i++) {
			Node tmp = children.get(i);
			// 判断子结点的展开状态，并递归关闭
			if (tmp.isExpand()) {
				collapse(tmp, position + 1);
			}
			nodeLinkedList.remove(position + 1);
		}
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
		// The position serves as the id, so ids are tied to row slots and change as nodes are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// This layout has no img_confirm, so the holder caches only six views. A null parent
			// leaves the layout root's params unapplied.
			convertView = inflater.inflate(R.layout.tree_video_catalog_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.id_treenode_icon);
			holder.label = (TextView) convertView
					.findViewById(R.id.id_treenode_label);
			holder.tv_dot = (TextView) convertView
					.findViewById(R.id.tv_dot);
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
		// -1 means no icon. Hiding the image stops a recycled row from showing the previous node's
		// icon.
		if (node.get_icon() == -1) {
			holder.imageView.setVisibility(View.GONE);
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.setImageResource(node.get_icon());
		}
		

		// Both branches use the same background colour. Setting the text size in each branch still
		// resets a recycled row's label size.
		if (!node.isRoot()) {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.item_c0));// 直接操作资源
			holder.label.setTextSize(14);
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.item_c0));
			holder.label.setTextSize(16);
		}
		// Same three leaf states as the other tree adapter, with black_b text. This layout has no
		// img_confirm. No status shows tv_status, free or not.
		if (node.isLeaf()) {
			if (node.getStatus()) {
				// Only the free case is handled inside. A leaf with status that is not free is
				// left to the next check.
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
				}

			}
			// This check and the two around it split leaves into three disjoint cases, so each
			// leaf row gets duration, both status texts, dot and label colour set exactly once.
			if (node.getStatus() && !node.getIsFreeToWatch()) {
				holder.tv_duration.setVisibility(View.VISIBLE);
				holder.tv_duration.setText(DateChange
						.getSubjectTime(node.getDuration()));
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_status2.setVisibility(View.GONE);
				holder.label.setTextColor(context.getResources().getColor(
						R.color.black_b));
				holder.tv_dot.setVisibility(View.VISIBLE);
				holder.tv_dot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.item_catalog_dot2));
			}

			// Duration is hidden here, so getSubjectTime is not called for leaves without status.
			if (!node.getStatus()) {
				holder.tv_duration.setVisibility(View.GONE);
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status2.setVisibility(View.GONE);
				holder.label.setTextColor(context.getResources().getColor(
						R.color.black_b));
				holder.tv_dot.setVisibility(View.VISIBLE);
				holder.tv_dot.setBackgroundDrawable(context.getResources()
						.getDrawable(R.drawable.item_catalog_dot2));
			}

		} else {
			// Non-leaf rows hide every leaf-only widget and take the plain label colour, so a
			// recycled leaf row does not leave them showing.
			holder.tv_dot.setVisibility(View.GONE);
			holder.tv_status2.setVisibility(View.GONE);
			holder.tv_status.setVisibility(View.GONE);
			holder.tv_duration.setVisibility(View.GONE);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.black_b));
		}
		// Set on every bind, because a recycled view would otherwise still hold the position of
		// the row it showed before.
		holder.rela_item.setTag(position);
		// 动态设置item的缩进值
		convertView.setPadding(node.get_level() * retract, 5, 5, 5);
		return convertView;
	}

	/**
	 * Holds one row's child views and is stored as that row's tag, so a recycled row is rebound
	 * without new lookups.
	 */
	static class ViewHolder {
		public ImageView imageView;// 图标
		public TextView label;// 名称
		public TextView tv_dot;
		public TextView tv_status;
		public TextView tv_status2;
		public TextView tv_duration;// 时长
		public RelativeLayout rela_item;
	}

}
