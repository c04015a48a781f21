/*
 * Shows the PDF teaching material for the video currently open in its CourseVideoDetailActivity
 * and can open that PDF in an embedded viewer page. Loading starts when sendMessage posts to the
 * handler, which calls initData once; initData, upClassData and nextClassData each fetch a
 * CourseMaterial with the stored token and hand it to getPdfData, which fills the text views,
 * switches between the uploaded and not-uploaded rows and stores pdfLink. A third menu item opens
 * a popup tree built from the activity's subject list, where tapping a branch expands or collapses
 * rows in mLinkedList and tapping a leaf fills the same views from that node. Tapping the download
 * label swaps the scroll view for the WebView and loads pdfLink.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.NodeTreePdfSubjectAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.CourseMaterial;
import com.garnovia.dianfuxueyuan.bean.CourseSubject;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.BASE64Encoder;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.Dept;
import com.garnovia.dianfuxueyuan.widget.Node;
import com.garnovia.dianfuxueyuan.widget.NodeHelper;
import com.jaydenxiao.common.base.BaseFragment;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CoursematerialFragment extends BaseFragment{

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_download)
    TextView tv_download;
    @Bind(R.id.linear_no_upload)
    LinearLayout linear_no_upload;
    @Bind(R.id.linear_no_download)
    LinearLayout linear_no_download;
    @Bind(R.id.linear_material_content)
    LinearLayout linear_material_content;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.fab_speed)
    FabSpeedDial fab_speed;

    /**
     * Last material reply from the server; getPdfData reads it right after each successful
     * request.
     */
    private CourseMaterial courseMaterial;

    /**
     * Link opened by openPdf; set either by getPdfData from the server reply or by tapping a leaf
     * in the popup tree, whichever happened last.
     */
    private String pdfLink;


    private List<CourseSubject> newList;
    //下拉列表展开节点集合
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    //树形结构数据源
    private List<Node> data;
    private NodeTreePdfSubjectAdapter mAdapter;

    //是否已加载数据
    private boolean is_load = false;

    /**
     * Created anew on each showPopupWindow call, along with its layout and list, and dismissed by
     * the close icon or by picking a leaf with a PDF.
     */
    private PopupWindow popupWindow;
    private RelativeLayout layout;
    private ListView listview;

    /**
     * Host activity, cast in initView; supplies course and video ids, the course name, the subject
     * list and the tab counters.
     */
    private CourseVideoDetailActivity activity;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_material_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // Assumes the fragment is always hosted by CourseVideoDetailActivity; any other host
        // throws ClassCastException here.
        activity= (CourseVideoDetailActivity) getActivity();
        fab_speed.setMenuListener(new SimpleMenuListenerAdapter(){
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.up_class:
                        upClassData();
                        break;
                    case R.id.next_class:
                        nextClassData();
                        break;
                    case R.id.meun_class:
                        showPopupWindow();
                        break;
                }
                // Returning false for every item, including ids not matched above, which simply do
                // nothing.
                return false;
            }
        });


    }

    @OnClick(R.id.tv_download)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void LookPdf(){
        scrollView.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        openPdf();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void openPdf(){
        // shouldOverrideUrlLoading returns true for every URL, so the WebView never navigates on
        // its own: http and https links are reloaded into this same view, and links with any other
        // scheme, or a null URL, are dropped.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && isWebScheme(Uri.parse(url).getScheme())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        WebSettings settings = webview.getSettings();
        // JavaScript and file-URL access are turned on because the PDF is rendered by the
        // viewer.html page bundled in assets, which receives the link as its file query parameter.
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setBuiltInZoomControls(true);
        webview.setWebChromeClient(new WebChromeClient());

        String file = pdfLink;
        // For an empty link the viewer loads with an empty file parameter; a null link or one
        // whose scheme is not http or https makes the method return without loading anything.
        if (!"".equals(file)) {
            if (file == null || !isWebScheme(Uri.parse(file).getScheme())) {
                return;
            }
            byte[] bytes = null;
            try {
                bytes = file.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (bytes != null) {
                // The link's UTF-8 bytes are passed through BASE64Encoder before being appended to
                // the viewer URL; if getBytes failed, the raw link is appended instead.
                file = new BASE64Encoder().encode(bytes);
            }
        }
        webview.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + file);
    }

    /**
     * Compares ignoring case, so "HTTPS" passes; a null scheme, as from a relative or malformed
     * URI, returns false.
     */
    private static boolean isWebScheme(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }


    /**
     * Requests the material after the current video, sending courseId and videoId as strings, and
     * on success refreshes the views through getPdfData; a server error message is shown as a
     * toast, and transport failure is ignored.
     */
    private void nextClassData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + activity.getCourseId());
        param.put("videoId", "" + activity.getVideoId());
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEONEXTPDFLINKLIST, param, new IHttpListener<String>() {

            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    courseMaterial = JSON.parseObject(t.getResult(), CourseMaterial.class);
                    getPdfData();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Same request as nextClassData but against the previous-material endpoint; both overwrite
     * courseMaterial and pdfLink.
     */
    private void upClassData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + activity.getCourseId());
        param.put("videoId", "" + activity.getVideoId());
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOLASTPDFLINKLIST, param, new IHttpListener<String>() {


            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    courseMaterial = JSON.parseObject(t.getResult(), CourseMaterial.class);
                    getPdfData();
                } else {
                    UiUtils.makeText(t.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));

    }

    /**
     * First load for the current video, sending only videoId; unlike the next and previous
     * requests, an unsuccessful result shows no message.
     */
    private void initData() {
        HashMap<String,String> param = new HashMap<>();
        param.put("videoId", ""+activity.getVideoId());
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOPDFLINKLIST, param, new IHttpListener<String>() {


            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    courseMaterial= JSON.parseObject(t.getResult(),CourseMaterial.class);
                    getPdfData();
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Runs on the thread whose Looper was current when the fragment was constructed; the is_load
     * flag makes only the first delivered message trigger a load, so later sendMessage calls do
     * nothing.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(!is_load){
                is_load=true;
                // Counts this tab as opened on the activity, capped so openTabNum never exceeds
                // totalTabNum.
                if(activity.openTabNum<activity.totalTabNum){
                    activity.openTabNum++;
                }
                initData();
            }
        }
    };

    /**
     * Entry point for the host to start loading; the empty message carries no data, only the
     * signal to handleMessage.
     */
    public void sendMessage(){
        android.os.Message message=handler.obtainMessage();
        message.sendToTarget();
    }

    /**
     * Does nothing when the activity's subject list is null or empty; otherwise rebuilds the whole
     * tree, adapter and popup on every call.
     */
    private void showPopupWindow() {
        // Cleared first so rows from a previous popup do not remain in front of the newly sorted
        // nodes.
        mLinkedList.clear();
        if (activity.getSubjectList() != null && activity.getSubjectList().size() > 0) {
            newList = activity.getSubjectList();
            layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_popu_material, null);
            listview = (ListView) layout.findViewById(R.id.id_tree);
            final ImageView tv_close=(ImageView)layout.findViewById(R.id.tv_close);
            data = new ArrayList<>();

            for (int i = 0; i < newList.size(); i++) {
                // Each CourseSubject becomes a Dept node carrying its id and parent id, from which
                // NodeHelper.sortNodes orders the tree; the activity's isMyCourse value is copied
                // into every node.
                data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(), newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(), newList.get(i).getDuration(),activity.isMyCourse(), newList.get(i).getPdfLink(), newList.get(i).getPdfSize(), newList.get(i).getChapterAllNameList()));
            }

            mLinkedList.addAll(NodeHelper.sortNodes(data)); //排序
            mAdapter = new NodeTreePdfSubjectAdapter(getActivity(), listview, mLinkedList);
            listview.setAdapter(mAdapter);

            popupWindow = new PopupWindow(getActivity());
            //设置PopupWindow的背景
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            //设置PopupWindow的弹出宽度
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置PopupWindow的弹出高度
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置PopupWindow是否获得焦点
            popupWindow.setFocusable(true);
            //设置PopupWindow是否能响应点击事件
            popupWindow.setTouchable(true);
            //设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(false);
            //设置PopupWindow的内容布局
            popupWindow.setContentView(layout);

            // Anchored at the bottom of the window; the popup is focusable and not dismissed by
            // outside touches, so it closes only through the close icon, a leaf pick or the back
            // key.
            popupWindow.showAtLocation(listview, Gravity.BOTTOM, 0, 0);

            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    expandOrCollapse(position);
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    /**
     * Position indexes mLinkedList, which holds only the visible rows, so it matches the adapter's
     * row index. Branch nodes toggle their children; leaves load their PDF details without a
     * network request.
     */
    private void expandOrCollapse(final int position) {
        final Node node = mLinkedList.get(position);

        if (node != null && !node.isLeaf()) {
            boolean isExpand = node.isExpand();
            if (!isExpand) {
                // Expanding inserts only the direct children right after the node; grandchildren
                // appear only when each child is expanded in turn.
                mLinkedList.addAll(position + 1, node.get_childrenList());
            } else {
                List<Node> nodeList = node.get_childrenList();
                int size = nodeList.size();
                for (int i = 0; i < size; i++) {
                    Node tmp = nodeList.get(i);
                    if (tmp.isExpand()) {
                        // Children of the node start at position + 1, and each removal shifts the
                        // next child to that same index. Example: node at 3 with children A
                        // (expanded, with a1 and a2) and B gives rows 3, A, a1, a2, B; collapse(A,
                        // 4) removes index 5 twice, then index 4 is removed for A and again for B.
                        collapse(tmp, position + 1);
                    }
                    mLinkedList.remove(position + 1);
                }
            }

            //节点展开闭合后，变换标记位
            node.setIsExpand(!isExpand);
            mAdapter.notifyDataSetChanged();
        }else{
            // A leaf without a link shows the not-uploaded toast and leaves the current views and
            // pdfLink untouched.
            if(node.getPdfLink()!=null){
                popupWindow.dismiss();

                pdfLink=node.getPdfLink();
                tv_title.setText(activity.getCourseName());
                String[] contentStr = node.getChapterAllNameList();
                StringBuffer sb= new StringBuffer();
                for(int i=0;i<contentStr.length ;i++){
                    sb.append(contentStr[i]);
                    sb.append("\n");
                }
                tv_content.setText(sb.toString());
                tv_name.setText(node.get_label());

                scrollView.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                linear_no_upload.setVisibility(View.GONE);
                linear_no_download.setVisibility(View.VISIBLE);

                // getPdfSize is parsed as an integer and divided by 1024 with integer division,
                // e.g. "5120" gives "5M" and "1000" gives "0M"; a non-numeric size throws
                // NumberFormatException.
                tv_download.setText(Integer.parseInt(node.getPdfSize())/1024+"M");
            }else{
                UiUtils.makeText("该教材未上传");
            }
        }
    }

    /**
     * Recursively clears the expand flag and removes the node's visible descendants, which sit
     * directly after the row at position; deeper rows are removed before their parent, so every
     * removal happens at position + 1.
     */
    private void collapse(Node node, int position) {
        node.setIsExpand(false);
        List<Node> nodes = node.get_childrenList();
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            Node tmp = nodes.get(i);
            if (tmp.isExpand()) {
                collapse(tmp, position + 1);
            }
            mLinkedList.remove(position + 1);
        }
    }

    /**
     * Called only after courseMaterial is assigned by one of the three requests; it resets the
     * view to the details layout, hiding the WebView.
     */
    private void getPdfData(){
        // A reply that arrives after the views were unbound is dropped.
        if(tv_title==null){
            return;
        }
        // Overwrites any link picked from the popup, so the download label always opens the
        // material last shown.
        pdfLink=courseMaterial.getPdfLink();
        tv_title.setText(activity.getCourseName());
        String[] contentStr = courseMaterial.getChapterAllNameList();
        StringBuffer sb= new StringBuffer();
        for(int i=0;i<contentStr.length ;i++){
            sb.append(contentStr[i]);
            sb.append("\n");
        }
        tv_content.setText(sb.toString());
        tv_name.setText(courseMaterial.getName());

        scrollView.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);

        // A null or empty link shows the not-uploaded row and hides the download row; the text
        // fields above are filled in either case.
        if(courseMaterial.getPdfLink()!=null&&!courseMaterial.getPdfLink().equals("")){
            linear_no_upload.setVisibility(View.GONE);
            linear_no_download.setVisibility(View.VISIBLE);

            // Here the size is numeric and divided by 1024 with integer division, e.g. 3072 gives
            // "3M".
            tv_download.setText(courseMaterial.getPdfSize()/1024+"M");
        }else{
            linear_no_upload.setVisibility(View.VISIBLE);
            linear_no_download.setVisibility(View.GONE);
        }
    }
}
