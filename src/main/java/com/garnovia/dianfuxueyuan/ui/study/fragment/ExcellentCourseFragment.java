/*
 * Shows a paged list of courses for the grade passed in the fragment arguments, filtered by a
 * subject and a version picked from drop-down popups. For a grade of 0 only linear_tuiJ is shown
 * and nothing is loaded. For any other grade initView requests the subject and version choices and
 * sets up irc, whose first refresh reaches onRefresh. onRefresh, onLoadMore and both popup item
 * handlers end in getDataList, which sends the current page and filter ids and then replaces or
 * appends items according to the adapter's refresh flag. pageIndex, loadCount and totalPage are
 * shared across these calls, and every fresh load resets pageIndex to 1 and loadCount to 0 before
 * requesting.
 */
package com.garnovia.dianfuxueyuan.ui.study.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.SubjectListViewAdapter;
import com.garnovia.dianfuxueyuan.adapter.VersiontListViewAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.FavourableCourse;
import com.garnovia.dianfuxueyuan.bean.FilterText;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.SetMealActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableCenterActivity;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NoScrollListview;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 精品课
 */
public class ExcellentCourseFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @Bind(R.id.linear_tuiJ)
    LinearLayout linear_tuiJ;
    @Bind(R.id.rela_subject)
    LinearLayout rela_subject;
    @Bind(R.id.rela_version)
    LinearLayout rela_version;
    @Bind(R.id.tv_subject)
    TextView tv_subject;
    @Bind(R.id.img_up)
    ImageView img_up;
    @Bind(R.id.tv_version)
    TextView tv_version;
    @Bind(R.id.img_up2)
    ImageView img_up2;
    @Bind(R.id.rela_filter)
    RelativeLayout rela_filter;
    @Bind(R.id.linear_no_course)
    LinearLayout linear_no_course;
    @Bind(R.id.irc)
    XRecyclerView irc;
    /**
     * The popup's list view and root layout, rebuilt each time either popup opens.
     */
    private ListView listViewSpinner;
    private LinearLayout layout;
    private SubjectListViewAdapter subjectListViewAdapter;
    /**
     * Holds whichever popup was opened last; set to null after an item is picked in it.
     */
    private PopupWindow popupWindow;
    private VersiontListViewAdapter versionListViewAdapter;
    private CommonRecycleViewAdapter<FavourableCourse> adapter;
    private int gradeId;
    /**
     * subjectId and versionId are sent with every list request and given to the popup adapters as
     * the current choice; they keep their initial value until an item is picked.
     */
    private int subjectId = -1024;
    private int versionId = -1024;
    /**
     * totalPage and currentPage come from the latest list response; totalPage stays 0 until the
     * first one arrives.
     */
    private int totalPage;
    private int currentPage;

    /**
     * The next page to request, starting at 1; it advances only when a page comes back with items.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Counts non-empty pages received since the last reset; while it is 0 an empty response clears
     * the list and shows linear_no_course.
     */
    private int loadCount = 0;

    private List<FilterText> filterTextList, filterTextList2;
    private List<FavourableCourse> favourableCourseList;

    /**
     * Set true once a subject or version item is picked; nothing in this class sets it back.
     */
    public boolean filterPicked = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.excellent_course_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // getInt returns 0 when the key is absent, which selects the linear_tuiJ branch.
        gradeId = getArguments().getInt("gradeId");
        if (gradeId == 0) {
            linear_tuiJ.setVisibility(View.VISIBLE);
            rela_filter.setVisibility(View.GONE);
        } else {
            // The two filter lists load in the background and the popups won't open until they
            // arrive; the refresh started in initAdpter sends the first course request alongside
            // them.
            getSubjectList();
            getVersionList();
            initAdpter();
            linear_tuiJ.setVisibility(View.GONE);
            rela_filter.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_tao)
    public void startSetMealActivity() {
        startActivity(new Intent(getActivity(), SetMealActivity.class));
    }

    @OnClick(R.id.img_ke)
    public void startFavourableActivity() {
        startActivity(new Intent(getActivity(), FavourableCenterActivity.class));
    }

    //筛选科目
    @OnClick(R.id.rela_subject)
    public void subjectChoice() {
        // loadCount goes to 0 even when the popup doesn't open or is cancelled without a pick.
        loadCount = 0;
        showPopupWindow();
    }

    //筛选版本
    @OnClick(R.id.rela_version)
    public void versionChoice() {
        loadCount = 0;
        showPopupWindow2();
    }

    private void initAdpter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(layoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);

        // The content view is passed only so the header gets layout params from a root;
        // attachToRoot is false so irc alone holds it.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.excellent_fragment_header, (ViewGroup) getActivity().findViewById(android.R.id.content), false);
        irc.addHeaderView(header);

        // Text the footer shows once setNoMore(true) is called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // Each item shows the course name, the discount price prefixed with ￥ and the course
        // image; tapping linear_detail opens CourseVideoDetailActivity with the course's id and
        // name as extras.
        adapter = new CommonRecycleViewAdapter<FavourableCourse>(getActivity(), R.layout.item_excellent_fragment) {
            @Override
            public void convert(ViewHolderHelper helper, final FavourableCourse course) {
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_discount_price1 = helper.getView(R.id.item_discount_price1);
                ImageView item_src = helper.getView(R.id.item_src);
                LinearLayout view = helper.getView(R.id.linear_detail);
                item_name.setText(course.getCourseName());
                item_discount_price1.setText("￥" + course.getDiscountPrice());
                ImageLoaderUtils.display(mContext, item_src, course.getCourseSrc());
                helper.setOnClickListener(R.id.linear_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看课程详情
                        Intent intent = new Intent(getActivity(), CourseVideoDetailActivity.class);
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("courseName", course.getCourseName());
                        startActivity(intent);
                    }
                });
            }

        };
        irc.setAdapter(adapter);
        // The listener is set before refresh() so the refresh it starts reaches onRefresh and
        // loads page 1.
        irc.setLoadingListener(this);
        irc.refresh();
    }

    private void getDataList() {
        // The body is built from the fields at call time, so callers set pageIndex, the refresh
        // flag and the filter ids before calling.
        JSONObject json = new JSONObject();
        json.put("pageIndex", pageIndex);
        json.put("pageSize", pageSize);
        json.put("gradeId", gradeId);
        json.put("versionId", versionId);
        json.put("subjectId", subjectId);

        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSELISTBYOPTIONLIST, json, new IHttpListener<String>() {
            // Activity.isDestroyed needs API 17, which is why this callback is marked
            // JELLY_BEAN_MR1.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed())
                        // 防止activity销毁
                        return;
                    // getIntValue gives 0 when a key is missing, so an answer without
                    // TotalPageCount leaves totalPage at 0 and the next load-more ends at once.
                    totalPage = JSON.parseObject(t.getResult()).getIntValue("TotalPageCount");
                    currentPage = JSON.parseObject(t.getResult()).getIntValue("CurrentPageIndex");
                    favourableCourseList = JSON.parseArray(JSON.parseObject(t.getResult()).getString("Items"), FavourableCourse.class);
                    // Example with totalPage 3: refresh gets page 1 and pageIndex becomes 2;
                    // load-more gets page 2, and since currentPage 2 < 3 items append and loading
                    // completes; page 3 has currentPage equal to totalPage, so items append and
                    // the footer shows the no-more hint; pageIndex is then 4 and onLoadMore stops
                    // without a request.
                    if (favourableCourseList != null && favourableCourseList.size() > 0) {
                        loadCount++;
                        pageIndex++;
                        linear_no_course.setVisibility(View.GONE);
                        // onRefresh and the popup handlers set the flag true and onLoadMore sets
                        // it false, so it decides whether this page replaces or extends the list.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(favourableCourseList);
                            adapter.notifyDataSetChanged();
                            // irc is a bound field that unbind sets to null, so a late response
                            // may find it gone.
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            if (currentPage < totalPage) {
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.loadMoreComplete();

                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(favourableCourseList);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty page ends the refresh or load-more, whichever it came from. The
                        // list is cleared and the empty view shown only while loadCount is 0.
                        if (irc != null) {
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                        }
                        if (loadCount == 0) {
                            adapter.clear();
                            linear_no_course.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The server's message is shown only for an unsuccessful result; transport
                    // failures go to onFailed. Both end the refresh or load-more.
                    UiUtils.makeText(t.getErrorMessage());
                    if (irc != null) {
                        irc.refreshComplete();
                        irc.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    //获取版本
    private void getVersionList() {
        // Asks for the version choices with subjectId as it stands; this is only called from
        // initView, so the initial subjectId is what gets sent.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("gradeId", gradeId + "");
        param.put("subjectId", subjectId + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_VERSIONLIST, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {

                // Responses whose what code isn't the version request's are ignored.
                if (what == HttpConfig.GET_VERSIONLIST.getWhat()) {
                    if (t.isSucceed()) {
                        // On success the whole list is replaced; on a failed result or onFailed
                        // filterTextList2 keeps its old value, null at first, and showPopupWindow2
                        // then does nothing.
                        filterTextList2 = JSON.parseArray(t.getResult(), FilterText.class);

                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
                }


            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });

    }

    //获取科目
    private void getSubjectList() {
        // Subject choices depend only on gradeId; as with versions, a failed request leaves
        // filterTextList null and showPopupWindow then does nothing.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("gradeId", gradeId + "");
        HttpRequest.requestPXJYServer(HttpConfig.GET_SUBJECTLIST, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {

                if (what == HttpConfig.GET_SUBJECTLIST.getWhat()) {
                    if (t.isSucceed()) {
                        filterTextList = JSON.parseArray(t.getResult(), FilterText.class);
                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }


    //科目筛选
    private void showPopupWindow() {
        // Opens only when the subject choices have loaded and are non-empty; otherwise the tap has
        // no visible effect.
        if (filterTextList != null && filterTextList.size() >0) {
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
            listViewSpinner = (NoScrollListview) layout.findViewById(R.id.lv_dialog);
            RelativeLayout rela_cancel = (RelativeLayout) layout.findViewById(R.id.rela_cancel);
            subjectListViewAdapter = new SubjectListViewAdapter(getActivity(), filterTextList, subjectId);
            listViewSpinner.setAdapter(subjectListViewAdapter);
            //设置弹窗

            popupWindow = new PopupWindow(getActivity());
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            // The popup is as wide as irc's last measured width and drops down directly under
            // rela_subject.
            popupWindow.setWidth(irc.getMeasuredWidth());
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(layout);
            popupWindow.showAsDropDown(rela_subject, 0, 0);

            // While open, the subject label turns main_color with an up arrow; the dismiss
            // listener below puts back black_3 and the down arrow however the popup closes, by
            // cancel, by pick or otherwise.
            tv_subject.setTextColor(getResources().getColor(R.color.main_color));
            img_up.setBackgroundResource(R.mipmap.icon_up);

            rela_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    filterPicked = true;
                    tv_subject.setText(filterTextList.get(position).getText());
                    // The refresh flag, loadCount and pageIndex are reset before the request so the
                    // filtered result replaces the list from page 1.
                    adapter.getPageBean().setRefresh(true);
                    loadCount = 0;
                    pageIndex = 1;
                    // subjectId has to be set before getDataList, which reads it when building the
                    // request; versionId is kept, so both filters apply together.
                    subjectId = filterTextList.get(position).getValue();
                    getDataList();
                    adapter.notifyDataSetChanged();
                    // dismiss runs the dismiss listener before the field is cleared; the next tap
                    // builds a new popup.
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_subject.setTextColor(getResources().getColor(R.color.black_3));
                    img_up.setBackgroundResource(R.mipmap.icon_down);
                }
            });
        }

    }

    /**
     * Same flow as showPopupWindow but for versions, except that the label turns main_color before
     * the popup is built rather than after it is shown.
     */
    private void showPopupWindow2() {
        if (filterTextList2 != null && filterTextList2.size() >0) {
            tv_version.setTextColor(getResources().getColor(R.color.main_color));
            img_up2.setBackgroundResource(R.mipmap.icon_up);
            layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
            listViewSpinner = (NoScrollListview) layout.findViewById(R.id.lv_dialog);
            RelativeLayout rela_cancel = (RelativeLayout) layout.findViewById(R.id.rela_cancel);
            versionListViewAdapter = new VersiontListViewAdapter(getActivity(), filterTextList2, versionId);
            listViewSpinner.setAdapter(versionListViewAdapter);
            //设置弹窗
            popupWindow = new PopupWindow(getActivity());
            //popupWindow背景，这里没有效果，不过必须要加，不然无法下拉dismiss
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setWidth(irc.getMeasuredWidth());
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(layout);
            popupWindow.showAsDropDown(rela_version, 0, 0);
            rela_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    filterPicked = true;
                    tv_version.setText(filterTextList2.get(position).getText());
                    adapter.getPageBean().setRefresh(true);
                    loadCount = 0;
                    pageIndex = 1;
                    // versionId has to be set before getDataList reads it; the subject choice is
                    // kept, so both filters apply together.
                    versionId = filterTextList2.get(position).getValue();
                    getDataList();
                    adapter.notifyDataSetChanged();
                    popupWindow.dismiss();
                    popupWindow = null;

                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_version.setTextColor(getResources().getColor(R.color.black_3));
                    img_up2.setBackgroundResource(R.mipmap.icon_down);
                }
            });
        }

    }

    @Override
    public void onRefresh() {
        // The empty view is hidden up front and comes back only if page 1 returns no items.
        linear_no_course.setVisibility(View.GONE);
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getDataList();


    }

    @Override
    public void onLoadMore() {
        // The flag goes false first so any page received is appended rather than replacing the
        // list.
        adapter.getPageBean().setRefresh(false);
        // pageIndex already points past the last non-empty page; after page 3 of 3 it is 4, so no
        // request is made and the footer switches to no-more. Before any response totalPage is 0,
        // so a load-more then also ends here.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);

        }

    }
}
