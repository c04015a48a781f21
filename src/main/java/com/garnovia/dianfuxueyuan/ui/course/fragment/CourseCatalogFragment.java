/*
 * Shows a course's chapter tree as an expandable list beside the learner's progress. Loading the
 * catalog is deferred: sendMessage posts to a handler, and on its first message it bumps the host
 * activity's opened-tab counter and builds the tree. The tree comes from the subject list the
 * activity already holds, or, when that is empty, from a server request. Both paths turn each
 * CourseSubject into a Dept node, sort the nodes through NodeHelper and hand mLinkedList to a new
 * NodeTreeAdapter. After that, expand and collapse edit mLinkedList in place by row position, and
 * tapping a playable leaf fetches its video URLs for the activity.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.NodeTreeAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.CourseSubject;
import com.garnovia.dianfuxueyuan.bean.CourseSubjectUtil;
import com.garnovia.dianfuxueyuan.bean.FilterText;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.Dept;
import com.garnovia.dianfuxueyuan.widget.Node;
import com.garnovia.dianfuxueyuan.widget.NodeHelper;
import com.jaydenxiao.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CourseCatalogFragment extends BaseFragment {

    @Bind(R.id.id_tree)
    ListView id_tree;
    @Bind(R.id.tv_progress)
    TextView tv_progress;
    @Bind(R.id.progess_view)
    ProgressBar progess_view;

    /**
     * Set in initView; the handler, loaders and click path all dereference it, so initView must
     * run before sendMessage is handled.
     */
    private CourseVideoDetailActivity activity;
    /**
     * Rows currently shown, in display order; click positions index straight into it, and
     * expand/collapse insert or remove rows here before notifying the adapter.
     */
    private LinkedList<Node> mLinkedList=new LinkedList<>();
    private List<Node> data;
    private NodeTreeAdapter mAdapter;
    /**
     * Cleared in onDestroy so a catalog reply arriving after destruction is dropped instead of
     * touching views.
     */
    private boolean isAlive=true;
    private List<CourseSubject> newList;
    private List<FilterText> subjectUrl;

    /**
     * Makes the handler load the catalog once per fragment instance, however many messages are
     * sent.
     */
    private boolean is_load=false;
    @Override
    protected int getLayoutResource() {
        return R.layout.course_catalog_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        activity=(CourseVideoDetailActivity)getActivity();
        tv_progress.setText(activity.getLearnRatio()+"%");
        // The ratio is shown as text with a percent sign, while the bar gets it cast to int, which
        // drops any fraction.
        progess_view.setProgress((int)activity.getLearnRatio());

    }

    /**
     * Requests the subject list for the activity's courseId, sending the stored token. On success
     * it parses the JSON, reshapes it with CourseSubjectUtil using -1, then builds the node rows
     * and the adapter. Failure and finish callbacks do nothing, so a failed request leaves the
     * list empty.
     */
    private void initMeun(){
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("courseId", activity.getCourseId()+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSESUBJECTLIST, hashMap, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Both the success flag and a live fragment are required before parsing and
                // touching views.
                if (t.isSucceed()&&isAlive){
                    //解析json
                    newList=JSON.parseArray(t.getResult(),CourseSubject.class);
                    //解析列表为树状
                    newList = CourseSubjectUtil.getCourseSubjectList(newList,-1);
                    data =new ArrayList<>();
                    for (int i=0;i<newList.size();i++){
                        // Every node copies activity.isMyCourse(); expandOrCollapse later reads it
                        // with the free-to-watch flag to decide whether a leaf may play.
                        data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(),newList.get(i).getName(),newList.get(i).getStatus(),
                                newList.get(i).getVideo(),newList.get(i).getIsFreeToWatch(),newList.get(i).getDuration(), activity.isMyCourse(),
                                newList.get(i).getPdfLink(),newList.get(i).getVideoId()));
                    }
                    mLinkedList.addAll(NodeHelper.sortNodes(data));
                    mAdapter = new NodeTreeAdapter(getActivity(), id_tree, mLinkedList);
                    id_tree.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // The click listener is attached only once rows exist, so taps before loading
                    // do nothing.
                    listviewListener();
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        },DataHelper.getStringSF(getActivity(),"token"));
    }

    /**
     * Builds the same rows as initMeun, but from the activity's cached subject list with no
     * request; it clears mLinkedList first.
     */
    private void initCatalogList(){
        mLinkedList.clear();
        if (activity.getSubjectList()!=null&&activity.getSubjectList().size()>0){
            newList=activity.getSubjectList();
            data =new ArrayList<>();
            for (int i=0;i<newList.size();i++){
                data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(),newList.get(i).getName(),
                        newList.get(i).getStatus(), newList.get(i).getVideo(),newList.get(i).getIsFreeToWatch(),
                        newList.get(i).getDuration(), activity.isMyCourse(),newList.get(i).getPdfLink(),
                        newList.get(i).getVideoId()));
            }
            mLinkedList.addAll(NodeHelper.sortNodes(data));
            mAdapter = new NodeTreeAdapter(getActivity(), id_tree, mLinkedList);
            id_tree.setAdapter(mAdapter);
            listviewListener();

        }
    }

    private void listviewListener(){
        id_tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                expandOrCollapse(position);
            }
        });
    }

    /**
     * Expands or collapses a parent node; a leaf node starts its video if it may be watched.
     */
    private void expandOrCollapse(int position) {

        // The click position is used as an index into mLinkedList, so rows must stay in the same
        // order as the list's items.
        Node n = mLinkedList.get(position);
        // 非叶子结点
        if (n != null && !n.isLeaf()) {
            boolean old = n.isExpand();
            // Collapsing: each pass removes the row at position+1, which is always the next
            // remaining child. An expanded child first has its own subtree removed from just below
            // it. Example: parent at 2, rows 3=A (expanded, with a1,a2 at 4,5) and 6=B. Pass one:
            // collapse(A,3) removes index 4 twice, then index 3 goes. B is now at 3 and pass two
            // removes it.
            if (old) {
                List<Node> nodeList = n.get_childrenList();
                int nodeListSize = nodeList.size();
                for (int i = 0; i < nodeListSize; i++) {
                    Node child = nodeList.get(i);
                    if (child.isExpand()) {
                        collapse(child, position + 1);
                    }
                    mLinkedList.remove(position+1);
                }
            } else {
                // Expanding inserts only the direct children right after the parent; collapse
                // resets descendants' flags, so re-expanded children appear closed.
                mLinkedList.addAll(position + 1, n.get_childrenList());
            }
            // The flag flips only after the rows are edited, and is read from the saved old value.
            n.setIsExpand(!old);
            // 刷新数据
            mAdapter.notifyDataSetChanged();
        } else if (!n.isMyCourse()&&!n.getIsFreeToWatch()){
            UiUtils.makeText("该视频播放需要付费");
        }else{
            // The node id is cast to Integer, so leaf ids must be Integer values or this throws.
            getVideoSubjectUrl((Integer) n.get_id());
            activity.setCourseName(n.get_label());
        }
    }

    /**
     * Removes every visible descendant of node, whose row sits at position, and marks each
     * collapsed node as closed. Earlier siblings and their subtrees are removed before a child is
     * reached, so each child is always at position+1.
     */
    private void collapse(Node node, int position) {

        node.setIsExpand(false);
        List<Node> children = node.get_childrenList();
        int childSize = children.size();
        for (int i = 0; i < childSize; i++) {
            Node child = children.get(i);
            if (child.isExpand()) {
                collapse(child, position + 1);
            }
            mLinkedList.remove(position + 1);
        }
    }

    /**
     * Asks for the URLs of one video (courseId, videoId, type "1"). On success it parses the
     * reply's "text" array into FilterText items, keeps them and passes them to the activity with
     * the same videoId.
     */
    private void getVideoSubjectUrl(final int videoId) {


        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("courseId", activity.getCourseId()+"");
        hashMap.put("videoId",videoId+"");
        hashMap.put("type","1");


        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOSUBJECTURL, hashMap, new IHttpListener<String>() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()){

                    JSONObject jsonObject= JSON.parseObject(t.getResult());
                    subjectUrl= JSON.parseArray(jsonObject.getJSONArray("text").toJSONString(),FilterText.class);
                    activity.setSubjectUrl(subjectUrl,videoId);

                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        },DataHelper.getStringSF(getActivity(),"token"));
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so any later catalog callback sees the fragment as gone.
        isAlive=false;
        Log.e("onDestroy","=================");
        super.onDestroy();
    }

    /**
     * Created with no explicit looper, so it runs on the looper of the thread that builds the
     * fragment. The tab counter rises only while below totalTabNum.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (!is_load){
                is_load=true;
                if (activity.openTabNum<activity.totalTabNum){
                    activity.openTabNum++;
                }
                if (activity.getSubjectList()!=null&&activity.getSubjectList().size()>0){
                    initCatalogList();
                }else{
                    initMeun();
                }
            }
        }
    };


    /**
     * Queues an empty message, so the work happens later on the handler's thread, not inside this
     * call.
     */
    public void sendMessage()
    {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }
}
