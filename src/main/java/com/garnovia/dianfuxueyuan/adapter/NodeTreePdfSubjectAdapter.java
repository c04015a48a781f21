/*
 * Binds the caller's list of tree nodes to tree_listview_item rows, one row per node in list
 * order, and reads the list afresh on every getCount, getItem and getView call. getView reuses a
 * recycled row through its ViewHolder tag. It then sets every styled property in both branches of
 * each choice, so a row recycled from a root, leaf or uploaded lesson never keeps its old look.
 * The caller changes the list on expand and collapse and must call notifyDataSetChanged afterwards
 * so the ListView asks again.
 */
package com.garnovia.dianfuxueyuan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.widget.Node;

import java.util.LinkedList;

/**
 * 教材目录树形列表适配器: the material popup's tree. A lesson whose PDF is uploaded is shown in
 * main_color with the first dot, any other lesson in black_3 with dot2.
 */
public class NodeTreePdfSubjectAdapter extends BaseAdapter {
    /** The caller's visible rows, kept as given; the caller changes it on expand and collapse. */
    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    /** 每一层级的缩进大小（像素） */
    private int retract;
    private Context context;

    public NodeTreePdfSubjectAdapter(Context context, ListView mTree, LinkedList<Node> nodeLinkedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = nodeLinkedList;
        // 5 dp in pixels, rounded
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: at density 3.0 this gives (int) 15.5 = 15
        // px, and at 1.5 it gives (int) 8.0 = 8 px.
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
        // The id is the position, so after an expand or collapse the same id can name a different
        // node.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated only when the ListView hands over no recycled row; the child views are then
            // looked up once and kept in the tag.
            convertView = inflater.inflate(R.layout.tree_listview_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.img_confirm = (ImageView) convertView.findViewById(R.id.img_confirm);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_status2 = (TextView) convertView.findViewById(R.id.tv_status2);
            holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Node node = nodeLinkedList.get(position);
        holder.label.setText(node.get_label());
        // -1 marks a node without an icon; GONE rather than INVISIBLE lets the label take the
        // icon's space.
        if (node.get_icon() == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(node.get_icon());
        }
        // Root rows use 16 sp on white; deeper rows use 14 sp on gainsboro_8.
        if (node.isRoot()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.label.setTextSize(16);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gainsboro_8));
            holder.label.setTextSize(14);
        }
        // Material rows show no video state.
        holder.img_confirm.setVisibility(View.GONE);
        holder.tv_status.setVisibility(View.GONE);
        holder.tv_status2.setVisibility(View.GONE);
        holder.tv_duration.setVisibility(View.GONE);
        if (node.isLeaf()) {
            // Only a null link gives black_3 and dot2; any non-null link, an empty string
            // included, gives main_color and item_catalog_dot.
            boolean uploaded = node.getPdfLink() != null;
            holder.label.setTextColor(context.getResources().getColor(uploaded ? R.color.main_color : R.color.black_3));
            holder.tv_dot.setVisibility(View.VISIBLE);
            holder.tv_dot.setBackgroundDrawable(context.getResources()
                    .getDrawable(uploaded ? R.drawable.item_catalog_dot : R.drawable.item_catalog_dot2));
        } else {
            // Chapter rows get black_3 and no dot, whatever their link.
            holder.label.setTextColor(context.getResources().getColor(R.color.black_3));
            holder.tv_dot.setVisibility(View.GONE);
        }
        // 动态设置item的缩进值
        convertView.setPadding(node.get_level() * retract, 5, 5, 5);
        return convertView;
    }

    /**
     * Child views of one row, found once when the row is inflated and reused on every later bind
     * of that row.
     */
    static class ViewHolder {
        public ImageView imageView;// 图标
        public ImageView img_confirm;
        public TextView label;// 名称
        public TextView tv_dot;
        public TextView tv_status;
        public TextView tv_status2;
        public TextView tv_duration;
    }
}
