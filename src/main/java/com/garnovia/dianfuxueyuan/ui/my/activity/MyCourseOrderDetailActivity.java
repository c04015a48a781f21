/*
 * Shows one course order's details and the course's chapter tree. initView reads the OrderInfo
 * parcel from the intent and fills the header views from it in initInfo. initMeun then requests
 * the course's subject list and turns it into Node rows held in mLinkedList. That same list
 * instance backs NodeTreeAdapter2, so expandOrCollapse and collapse change the visible rows by
 * inserting or removing entries and then notifying the adapter.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.NodeTreeAdapter2;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.CourseSubject;
import com.garnovia.dianfuxueyuan.bean.CourseSubjectUtil;
import com.garnovia.dianfuxueyuan.bean.OrderInfo;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.widget.Dept;
import com.garnovia.dianfuxueyuan.widget.Node;
import com.garnovia.dianfuxueyuan.widget.NodeHelper;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyCourseOrderDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.id_tree)
    ListView id_tree;
    /**
     * Flat node list built from the server reply before sorting.
     */
    private List<Node> data;
    /**
     * The rows currently shown, in display order; the visible children of a node sit directly
     * after it.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    private NodeTreeAdapter2 mAdapter;
    private OrderInfo orderInfo;
    private List<CourseSubject> newList;
    private boolean isAlive = true;
    @Bind(R.id.item_order_number)
    TextView item_order_number;
    @Bind(R.id.item_order_state)
    TextView item_order_state;
    @Bind(R.id.item_order_name)
    TextView item_order_name;
    @Bind(R.id.item_order_price1)
    TextView item_order_price1;
    @Bind(R.id.item_order_time)
    TextView item_order_time;
    @Bind(R.id.item_order_src)
    ImageView item_order_src;
    @Bind(R.id.item_order_subjectName)
    TextView item_order_subjectName;

    @Override
    public int getLayoutId() {
        return R.layout.my_course_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // orderInfo must be read first because initInfo, initMeun and startCourseVideo all
        // dereference it; a missing "orderInfo" extra leaves it null.
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from Lollipop on and lets a shared-element
                // return transition play; older devices just finish.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        initInfo();
        initMeun();
        // The item listener can be set before data arrives because the ListView has no adapter,
        // and so no rows to click, until the reply sets mAdapter.
        listviewListener();
    }

    @OnClick(R.id.linear_course_video)
    public void startCourseVideo() {
        Intent intent=new Intent(mContext, CourseVideoDetailActivity.class);
        // courseId and courseName are the extras CourseVideoDetailActivity receives.
        intent.putExtra("courseId", orderInfo.getCourseId());
        intent.putExtra("courseName", orderInfo.getCourseName());
        startActivity(intent);
    }

    private void initInfo() {
        item_order_number.setText("订单号：" + orderInfo.getOrderNumber());
        item_order_time.setText(DateChange.longToDate2(orderInfo.getOrderTime()));
        item_order_name.setText(orderInfo.getCourseName());
        item_order_price1.setText("￥" + orderInfo.getOrderPrice());
        ImageLoaderUtils.display(mContext, item_order_src, orderInfo.getOrderImgSrc());
        // Code 1 shows order_no_pay, 2 order_pay, 3 order_cancel and 10 order_complete; any other
        // code, such as 0 or 4, falls through to order_forzen.
        if (orderInfo.getOrderState() == 1)
            item_order_state.setText(getResources().getString(R.string.order_no_pay));
        else if (orderInfo.getOrderState() == 2)
            item_order_state.setText(getResources().getString(R.string.order_pay));
        else if (orderInfo.getOrderState() == 3)
            item_order_state.setText(getResources().getString(R.string.order_cancel));
        else if (orderInfo.getOrderState() == 10)
            item_order_state.setText(getResources().getString(R.string.order_complete));
        else
            item_order_state.setText(getResources().getString(R.string.order_forzen));
        item_order_subjectName.setText("老师的课程 （" + orderInfo.getSubjectName() + "）");
    }

    private void initMeun() {
        HashMap<String, String> param = new HashMap<>();
        // The id is sent as its decimal string, and the request also carries the token saved under
        // "token".
        param.put("courseId", "" + orderInfo.getCourseId());
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSESUBJECTLIST, param, new IHttpListener<String>() {
            @Override
            @RequiresApi(api = android.os.Build.VERSION_CODES.N)
            public void onSucceed(int what, Result<String> result) {
                // When the server reports failure, or onFailed fires, nothing is shown and the
                // tree stays empty.
                if (result.isSucceed()) {
                    // onDestroy clears isAlive, so a reply that arrives after the screen is gone
                    // is dropped instead of touching its views.
                    if (isAlive) {
                        newList = JSON.parseArray(result.getResult(), CourseSubject.class);
                        // The parsed list is reshaped by getCourseSubjectList with -1 as its
                        // second argument, and only that result is turned into nodes.
                        newList = CourseSubjectUtil.getCourseSubjectList(newList, -1);
                        data = new ArrayList<>();
                        for (int i = 0; i < newList.size(); i++) {
                            // Each subject becomes a Dept that keeps its id and parentId, together
                            // with the name, status, video, free-to-watch flag and duration the
                            // adapter displays.
                            data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(),
                                    newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(),
                                    newList.get(i).getDuration()));
                        }
                        // The sorted nodes go into mLinkedList, which the adapter receives
                        // directly, so later edits to mLinkedList change the rows it shows.
                        mLinkedList.addAll(NodeHelper.sortNodes(data));
                        mAdapter = new NodeTreeAdapter2(mContext, id_tree, mLinkedList);
                        id_tree.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    // ListView的点击事件
    private void listviewListener() {
        id_tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                expandOrCollapse(position);
            }
        });

    }

    /**
     * 根据结点的展开和折叠状态，动态响应结点
     */
    private void expandOrCollapse(int position) {
        // position comes straight from the ListView, so it indexes mLinkedList exactly as
        // displayed.
        Node n = mLinkedList.get(position);

        if (n != null) {// 排除无效结点
            // A leaf has no children to show, so clicking it changes nothing.
            if (n.isLeaf()) {
                return;
            }
            // 已展开时点击，该父项下所有的children与子children都收缩
            boolean old = n.isExpand();
            // Example: row 2 is expanded with children A (expanded, two visible children) and B.
            // For i=0, collapse(A, 3) removes index 4 twice to drop A's children, then remove(3)
            // drops A. For i=1, B has shifted to 3, so remove(3) drops it. Removing at position +
            // 1 works only because earlier siblings are already gone.
            if (old == true) {
                List<Node> childList = n.get_childrenList();
                int childListSize = childList.size();
                for (int i = 0; i < childListSize; i++) {
                    Node tree = childList.get(i);
                    if (tree.isExpand()) {
                        collapse(tree, position + 1);
                    }
                    mLinkedList.remove(position + 1);
                }
            } else {
                // Only the direct children are inserted after the parent. collapse has cleared the
                // flags of any expanded descendants, so a re-expanded parent shows one level with
                // its children folded.
                mLinkedList.addAll(position + 1, n.get_childrenList());
            }
            n.setIsExpand(!old);
            // The ListView redraws from the edited mLinkedList only after this notification.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当父项收缩时，会将其下面所有被打开的子项收缩
     */
    private void collapse(Node n, int position) {
        // n must sit at index position with its visible descendants directly after it. The method
        // clears the flag of n, folds each expanded child first, and then removes that child at
        // position + 1.
        n.setIsExpand(false);
        List<Node> childList = n.get_childrenList();
        int childListSize = childList.size();
        for (int i = 0; i < childListSize; i++) {
            Node tree = childList.get(i);
            if (tree.isExpand()) {
                collapse(tree, position + 1);
            }
            //这里将它下面的子项都收起
            mLinkedList.remove(position + 1);
        }
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        super.onDestroy();
    }
}
