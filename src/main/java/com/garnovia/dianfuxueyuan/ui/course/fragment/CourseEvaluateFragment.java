/*
 * Shows the paged list of comments for the host activity's course, with four filter rows whose
 * counts are refreshed from each server reply. Setup is lazy: sendMessage posts to handler, which
 * on its first message only builds the adapter, and irc.refresh() then starts the first request
 * through onRefresh and getDataList. Filter clicks and pull-to-refresh reset paging and ask for
 * page 1 in replace mode. onLoadMore asks for the next page in append mode. The filter handlers
 * use adapter, so they only work after that first message has been handled.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.EvaluateInfo;
import com.garnovia.dianfuxueyuan.bean.EvaluateInfoVo;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.TextViewExpandableAnimation;
import com.jaydenxiao.common.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Description:对课程的评论页面
 */
public class CourseEvaluateFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.rela_total)
    RelativeLayout rela_total;
    @Bind(R.id.rela_favorable_comment)
    RelativeLayout rela_favorable_comment;
    @Bind(R.id.rela_review)
    RelativeLayout rela_review;
    @Bind(R.id.rela_negative_comment)
    RelativeLayout rela_negative_comment;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_favorable_comment)
    TextView tv_favorable_comment;
    @Bind(R.id.tv_review)
    TextView tv_review;
    @Bind(R.id.tv_negative_comment)
    TextView tv_negative_comment;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.linear_empty)
    LinearLayout linear_empty;

    /**
     * This is the next page to request. It starts at 1, is set back to 1 on refresh or a filter
     * change, and goes up by one after each reply that has items.
     */
    private int pageIndex = 1;  //请求的页码
    private int pageSize = 10;  //每页显示个数
    private int degree = 100;   //查询全部：100，好评：2，中评：1，差评:0
    /**
     * Both values are copied from the "page" object of the last successful reply. totalPage stays
     * 0 until the first reply arrives.
     */
    private int currentPage;    //当前页数
    private int totalPage;  //总页数
    /**
     * Counts the replies with items since the last reset. If it is still 0 when an empty reply
     * comes, the empty-state view is shown instead of the list.
     */
    private int loadedCount = 0;  //用于判断是否为第一次加载列表
    private CommonRecycleViewAdapter<EvaluateInfo> adapter;
    private List<EvaluateInfo> evaluateInfos;
    /**
     * Set by the first handled message, so the adapter and list are built only once however many
     * messages are sent.
     */
    private boolean is_load = false;
    private CourseVideoDetailActivity activity;
    private EvaluateInfoVo evaluateInfoVo;
    private boolean isAlive;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_evaluate_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The host must be a CourseVideoDetailActivity, or this cast throws. The course id and the
        // tab counters are later read from it.
        activity = (CourseVideoDetailActivity) getActivity();

    }


    /**
     * 重置各评论分类的选中状态
     */
    private void clearAll() {
        rela_favorable_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_favorable_comment.setTextColor(getResources().getColor(R.color.black_6));
        rela_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_total.setTextColor(getResources().getColor(R.color.black_6));
        rela_review.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_review.setTextColor(getResources().getColor(R.color.black_6));
        rela_negative_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_negative_comment.setTextColor(getResources().getColor(R.color.black_6));
        irc.setVisibility(View.VISIBLE);
        linear_empty.setVisibility(View.GONE);
    }

    @OnClick(R.id.rela_total)
    public void totalComment() {
        clearAll();
        rela_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_total.setTextColor(getResources().getColor(R.color.white));
        // The refresh flag makes the reply replace the list. Page 1 and loadedCount 0 give a fresh
        // start, so an empty first page shows the empty view.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 100;
        loadedCount = 0;
        getDataList();
    }

    @OnClick(R.id.rela_favorable_comment)
    public void favorableComment() {
        clearAll();
        rela_favorable_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_favorable_comment.setTextColor(getResources().getColor(R.color.white));
        // Same reset as totalComment; only the highlighted row and the degree differ.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 2;
        loadedCount = 0;
        getDataList();
    }

    @OnClick(R.id.rela_review)
    public void reviewComment() {
        clearAll();
        rela_review.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_review.setTextColor(getResources().getColor(R.color.white));
        // Same reset as totalComment; only the highlighted row and the degree differ.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 1;
        loadedCount = 0;
        getDataList();
    }

    @OnClick(R.id.rela_negative_comment)
    public void negativeComment() {
        clearAll();
        rela_negative_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_negative_comment.setTextColor(getResources().getColor(R.color.white));
        // Same reset as totalComment; only the highlighted row and the degree differ.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 0;
        loadedCount = 0;
        getDataList();
    }

    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The footer shows this hint once setNoMore(true) is called on the list.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<EvaluateInfo>(getActivity(), R.layout.item_evaluate_list) {
            @Override
            public void convert(ViewHolderHelper helper, EvaluateInfo f) {
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_time = helper.getView(R.id.item_time);
                TextViewExpandableAnimation item_content = helper.getView(R.id.item_content);
                CircleImageView item_src = helper.getView(R.id.item_src);
                RatingBar item_star = helper.getView(R.id.item_star);
                item_star.setRating(f.getStar());
                item_name.setText(f.getName());
                // createTime is a long value, turned into display text by DateChange.longToDate.
                item_time.setText(DateChange.longToDate(f.getCreateTime()));
                item_content.resetState(true);
                item_content.setText(f.getContent());
                ImageLoaderUtils.displayBigPhoto(getActivity(), item_src, f.getPhoto());
            }
        };
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        // Starting a refresh calls onRefresh through the loading listener set above, which sends
        // the first request for page 1.
        irc.refresh();
    }

    /**
     * 接口调用，获取评论列表
     */
    private void getDataList() {
        // The request carries the page, the page size, the degree filter and the host's course id.
        // The stored "token" preference is passed as the last argument of the request call.
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("degree", degree);
        json.put("courseId", activity.getCourseId());
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMMENTLIST, json, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {

                if (!t.isSucceed()) {
                    // Either a refresh or a load-more may be pending, so both indicators are
                    // stopped. The list and the paging state stay as they were.
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                } else if (irc != null) {
                    // A reply that arrives after the views were unbound is dropped. "page" is a
                    // nested object inside the result. It is parsed again from its string form to
                    // read pageIndex, totalPage and items; getIntValue gives 0 for a missing key.
                    JSONObject jsonObject = JSON.parseObject(JSON.parseObject(t.getResult()).getString("page"));
                    currentPage = jsonObject.getIntValue("pageIndex");
                    totalPage = jsonObject.getIntValue("totalPage");

                    // The whole result is parsed again into EvaluateInfoVo for the four totals.
                    // The labels are updated on every successful reply, whatever the current
                    // filter.
                    evaluateInfoVo = JSON.parseObject(t.getResult(), EvaluateInfoVo.class);
                    if (evaluateInfoVo != null) {
                        tv_total.setText("全部(" + evaluateInfoVo.getTotal() + ")");//总数
                        tv_favorable_comment.setText("好评(" + evaluateInfoVo.getGood() + ")");//好评数
                        tv_review.setText("中评(" + evaluateInfoVo.getCommon() + ")");//中评数
                        tv_negative_comment.setText("差评(" + evaluateInfoVo.getBad() + ")");//差评数
                    }

                    // When "items" is missing, evaluateInfos becomes null and the reply goes to
                    // the empty branch below.
                    if (jsonObject.getString("items") != null) {
                        evaluateInfos = JSON.parseArray(jsonObject.getString("items"), EvaluateInfo.class);
                    } else {
                        evaluateInfos = null;
                    }
                    // A null or empty items list leaves pageIndex, loadedCount and the adapter as they
                    // were, and only ends the refresh or load-more.
                    if (evaluateInfos != null && evaluateInfos.size() > 0) {
                        // For example, if a refresh returns 10 items, loadedCount goes 0→1 and
                        // pageIndex goes 1→2, so the next load-more asks for page 2.
                        loadedCount = loadedCount + 1;
                        pageIndex = pageIndex + 1;
                        // The flag set by the caller decides the mode. onRefresh and the filter
                        // handlers set true and the list is replaced; onLoadMore sets false and
                        // items are appended.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(evaluateInfos);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // In append mode, a reply whose page number is below totalPage leaves
                            // more to load. Otherwise this was the last page: with totalPage 3,
                            // the reply for page 3 gives 3 < 3 false, so the footer switches to
                            // no-more.
                            if (currentPage < totalPage) {
                                adapter.addAll(evaluateInfos);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(evaluateInfos);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // irc is non-null here because the outer branch checked it. An empty later
                        // page keeps the items already shown; only an empty first load shows the
                        // empty view.
                        if (loadedCount == 0) {
                            irc.setVisibility(View.GONE);
                            linear_empty.setVisibility(View.VISIBLE);
                        } else {
                            irc.setVisibility(View.VISIBLE);
                            linear_empty.setVisibility(View.GONE);
                        }
                        if (irc != null) {
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A network failure only stops the indicators. pageIndex is not advanced, so the
                // same page is asked for again next time.
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    @Override
    public void onRefresh() {
        // degree is not reset, so a pull-to-refresh reloads the filter that is currently selected.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadedCount = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // After two pages with totalPage 2, pageIndex is 3, so 3 <= 2 is false and the footer
        // shows no-more without sending a request.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isAlive = false;
    }

    /**
     * The message is empty and is handled later on the handler's looper, not inside this call.
     */
    public void sendMessage() {
        Message message = handler.obtainMessage();
        message.sendToTarget();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the first message does any work. It raises the host's openTabNum by one, but
            // never past totalTabNum, and then builds the list; later messages are ignored.
            if (!is_load) {
                is_load = true;
                if (activity.openTabNum<activity.totalTabNum){
                    activity.openTabNum++;
                }
                initAdpter();
            }
        }
    };
}
