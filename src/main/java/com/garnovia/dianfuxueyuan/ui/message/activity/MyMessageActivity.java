/*
 * Shows a paged list of messages fetched from the server, with pull-to-refresh, load-more, an edit
 * mode for picking rows, and batch deletion. initView wires the select-all box and the toolbar,
 * then initAdapter builds the row adapter and starts a refresh. The list's refresh and load-more
 * callbacks reset or advance pageIndex and call getListData, whose response either replaces the
 * adapter's rows or appends to them. Selection lives in each MyMessage's selected flag in
 * messageList, which the edit toggle, select-all box, row taps and deleteMessage all share.
 * editState decides whether a row tap opens a message or toggles its selection.
 */
package com.garnovia.dianfuxueyuan.ui.message.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.MyMessage;
import com.garnovia.dianfuxueyuan.ui.course.activity.CourseVideoDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.FavourableDetailActivity;
import com.garnovia.dianfuxueyuan.ui.favour.activity.SetMealDetailActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.jcodecraeer.xrecyclerview.progressindicator.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息列表
 */

public class MyMessageActivity extends BaseActivity implements OnRefreshListener, XRecyclerView.LoadingListener {
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.message_all_checked)
    CheckBox message_all_checked;
    @Bind(R.id.message_delete)
    TextView message_delete;
    @Bind(R.id.message_all_unChecked)
    TextView message_all_unChecked;
    @Bind(R.id.rela_dele)
    RelativeLayout rela_dele;
    private CommonRecycleViewAdapter<MyMessage> adapter;
    private List<MyMessage> messageList = new ArrayList<>();
    /**
     * Next page number to request. onRefresh resets it to 1, and after pages 1 and 2 have arrived
     * with rows it is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * totalPage and currentPage come from the page object of the last successful list response.
     * Both are 0 until the first response arrives.
     */
    private int totalPage;
    private int currentPage;
    /**
     * Mirrors the select-all box. editMessage sets it back to false when edit mode is left.
     */
    private boolean isCheck;
    private int loadCount = 0;
    /**
     * Label of the edit button, first read from the layout. A value equal to "编辑" means normal
     * mode, and any other value means edit mode. The row binder and the click handler both test
     * it.
     */
    private String editState;
    /**
     * Reused buffer of {id, pushType} objects for the delete request. deleteMessage clears and
     * refills it before each send.
     */
    private JSONArray jsonArray = new JSONArray();
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.my_message;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        // editState must be set before any row is bound, because convert and the row click handler
        // compare against it.
        editState = tv_edit.getText().toString().trim();
        // The select-all listener calls adapter.notifyDataSetChanged, and adapter is only created
        // in initAdapter below. The box must therefore not change state before then.
        selectedAll();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAfterTransition exists from API 21 on, so older devices fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // initAdapter runs last because it starts the first refresh, and the rows it binds read
        // editState.
        initAdapter();
    }

    @OnClick(R.id.tv_edit)
    public void editMessage() {
        // Entering edit mode shows the delete bar and relabels the button to "完成". Leaving it
        // clears every row's flag, hides the bar and unchecks the select-all box.
        if (editState.equals("编辑")) {
            rela_dele.setVisibility(View.VISIBLE);
            tv_edit.setText("完成");
            editState = "完成";
        } else {
            for (int i = 0; i < messageList.size(); i++) {
                messageList.get(i).setSelected(false);
            }
            rela_dele.setVisibility(View.GONE);
            tv_edit.setText("编辑");
            editState = "编辑";
            isCheck = false;
            // If the box was checked, setChecked(false) also fires the select-all listener, which
            // clears the rows again and resets that label.
            message_all_checked.setChecked(isCheck);
        }

        // Rebinds all rows so each check icon is shown or hidden for the new mode.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.message_delete)
    public void deleteMessage() {
        // The buffer is cleared first so ids from an earlier delete are not sent again.
        jsonArray.clear();
        // Collects every selected row. For example, selected rows with ids 7 and 9 give two
        // entries, each carrying that row's pushType.
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).isSelected()) {
                JSONObject entry = new JSONObject();
                entry.put("id", messageList.get(i).getId());
                entry.put("pushType", messageList.get(i).getPushType());
                jsonArray.add(entry);
            }
        }
        // With nothing selected, no request is sent and a toast asks the user to pick rows.
        if (jsonArray.size() > 0) {
            deleteHttpMessageByIds();
        } else {
            UiUtils.makeText("请选择可删除数据");
        }
    }

    /**
     * 全选操作
     */
    public void selectedAll() {
        message_all_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checking the box selects every row in messageList, and unchecking clears every
                // row. The label beside it switches text, and the rebind makes the icons follow.
                if (isChecked) {
                    message_all_unChecked.setText("取消全选");
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setSelected(true);
                    }
                } else {
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setSelected(false);
                    }
                    message_all_unChecked.setText("全选");
                }
                isCheck = isChecked;
                adapter.notifyDataSetChanged();
            }
        });
    }

    private int lastMsgId;
    private int lastUserPushMsgId = 0;

    /**
     * 清空未收到的消息
     */
    private void clearRead() {
        // Sends the two ids saved from the latest list response. All three callbacks are empty, so
        // neither success nor failure changes the screen.
        HashMap<String, String> params = new HashMap<>();
        params.put("lastMsgId", lastMsgId + "");
        params.put("lastUserPushMsgId", lastUserPushMsgId + "");
        // Every request here passes the token kept in shared preferences under "token".
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_CLEAR, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_CLEAR.getWhat()) {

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

    private void getListData() {
        HashMap<String, String> params = new HashMap<>();
        // startTime is the current time formatted by DateChange.longToDate2, so every request,
        // including load-more, carries a fresh time.
        params.put("startTime", DateChange.longToDate2(System.currentTimeMillis()));
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_LIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_LIST.getWhat()) {
                    // A failed result shows the server's message and stops both the refresh and
                    // load-more indicators, leaving the rows and pageIndex unchanged.
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage());
                        if (irc != null) {
                            irc.refreshComplete();
                            irc.loadMoreComplete();
                        }
                        return;
                    }

                    // fastjson's getIntValue returns 0 for a missing key, so clearRead runs only
                    // when the response carries a positive lastMsgId.
                    lastMsgId = JSON.parseObject(result.getResult()).getIntValue("lastMsgId");
                    lastUserPushMsgId = JSON.parseObject(result.getResult()).getIntValue("lastUserPushMsgId");
                    if (lastMsgId > 0) {
                        clearRead();
                    }
                    // page is a nested object holding totalPage, pageIndex and items. It is parsed
                    // from its string form a second time.
                    JSONObject jsonObjectpage = JSON.parseObject(JSON.parseObject(result.getResult()).getString("page"));
                    totalPage = jsonObjectpage.getIntValue("totalPage");
                    currentPage = jsonObjectpage.getIntValue("pageIndex");
                    if (jsonObjectpage != null) {
                        // messageList is replaced by this page's items; a later page is then added
                        // to the rows before it, so the select-all, edit-exit and delete loops walk
                        // every row shown.
                        List<MyMessage> shown = messageList;
                        messageList = JSON.parseArray(jsonObjectpage.getString("items"), MyMessage.class);
                        if (messageList != null && messageList.size() > 0) {
                            // loadCount counts non-empty pages since the last refresh, and
                            // pageIndex moves on with each. The empty branch below ends the
                            // refresh or load-more, and shows the welcome entry only while it is 0.
                            loadCount++;
                            pageIndex++;
                            for (int j = 0; j < messageList.size(); j++) {
                                // Every row on a new page starts unselected, whatever the
                                // select-all box shows.
                                messageList.get(j).setSelected(false);
                            }
                            // The refresh flag comes from onRefresh or onLoadMore through the
                            // adapter's page bean. It decides whether the adapter's rows are
                            // cleared first or kept.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                                // addOneData appends the welcome entry to this page's list, so
                                // after a refresh it sits below the page's rows.
                                addOneData();
                                adapter.addAll(messageList);
                                adapter.notifyDataSetChanged();
                                if (irc != null) {
                                    irc.refreshComplete();
                                }
                            } else {
                                // The server's own page number decides the footer. With totalPage
                                // 3, page 2 just ends loading, while page 3 marks the list as
                                // fully loaded.
                                if (currentPage < totalPage) {
                                    adapter.addAll(messageList);
                                    if (irc != null) {
                                        irc.loadMoreComplete();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addAll(messageList);
                                    if (irc != null) {
                                        irc.setNoMore(true);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                                // For example, 10 rows already shown plus 10 from page 2 leave
                                // messageList with 20 rows.
                                shown.addAll(messageList);
                                messageList = shown;
                            }
                        } else {
                            // On an empty first page, the adapter's rows become just the welcome
                            // entry, or nothing once that entry has been deleted.
                            if (loadCount == 0) {
                                addOneData();
                                adapter.replaceAll(messageList);
                                adapter.notifyDataSetChanged();
                                irc.refreshComplete();
                            } else {
                                messageList = shown;
                                if (irc != null) {
                                    irc.refreshComplete();
                                    irc.loadMoreComplete();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A network failure stops both indicators, so a later pull or scroll can try
                // again.
                if (irc != null) {
                    irc.refreshComplete();
                    irc.loadMoreComplete();
                }
            }

            @Override
            public void onFinish(int what) {


            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void initAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager gives the list its single column.
        irc.setLayoutManager(layoutManager);
        // 设置下拉刷新Progress的样式
        irc.setRefreshProgressStyle(22);
        // 设置上拉加载更多Progress的样式
        irc.setLoadingMoreProgressStyle(7);
        // 设置下拉刷新箭头
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // The footer shows this hint once setNoMore(true) is called, either here at the last page
        // or from onLoadMore.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<MyMessage>(mContext,
                R.layout.item_message_list) {
            @Override
            public void convert(ViewHolderHelper helper, final MyMessage message) {
                TextView read_tv = helper.getView(R.id.read_tv);
                TextView item_message_title = helper.getView(R.id.item_message_title);
                TextView item_message_time = helper.getView(R.id.item_message_time);
                TextView item_message_content = helper.getView(R.id.item_message_content);
                final ImageView item_message_checked = helper.getView(R.id.item_message_checked);
                ImageView item_img_type = helper.getView(R.id.item_img_type);
                item_message_title.setText(message.getName().trim());
                // Time is stored as a long and formatted by DateChange.longToDate for display.
                item_message_time.setText(DateChange.longToDate(message.getTime()));
                item_message_content.setText(message.getContent().trim());
                // The per-row check icon is visible only in edit mode.
                if (editState.equals("编辑")) {
                    item_message_checked.setVisibility(View.GONE);
                } else {
                    item_message_checked.setVisibility(View.VISIBLE);
                }
                // The icon follows the row's flag, which select-all and a single row's tap both set.
                if (message.isSelected()) {
                    item_message_checked.setBackgroundResource(R.mipmap.icon_checked);
                } else {
                    item_message_checked.setBackgroundResource(R.drawable.check_false_shape);
                }

                // read_tv is hidden when getRead() is 0 and shown for any other value.
                if (message.getRead() == 0) {
                    read_tv.setVisibility(View.GONE);
                } else {
                    read_tv.setVisibility(View.VISIBLE);
                }
                // Types 1 to 5 each get their own icon. Any other value, including 0, gets
                // icon_message_ying.
                if (message.getType() == 3) {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_ke);
                } else if (message.getType() == 4) {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_lao);
                } else if (message.getType() == 2) {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_lian);
                } else if (message.getType() == 5) {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_tu);
                } else if (message.getType() == 1) {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_xi);
                } else {
                    item_img_type.setBackgroundResource(R.mipmap.icon_message_ying);
                }
                helper.setOnClickListener(R.id.rela_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In normal mode a tap opens the message by type. Type 1 and any type not
                        // listed do nothing.
                        if (editState.equals("编辑")) {
                            if (message.getType() == 5) {
                            /*图文*/
                                Intent textImage = new Intent(mContext, MyMessageImageTextActivity.class);
                                // The image-text screen receives the row's id, name and time as
                                // extras.
                                textImage.putExtra("id", message.getId());
                                textImage.putExtra("name", message.getName());
                                textImage.putExtra("time", message.getTime());
                                startActivity(textImage);
                            } else if (message.getType() == 2) {
                            /*跳转连接*/
                                initData(message.getId(), message.getType());
                            } else if (message.getType() == 3) {
                            /*课程*/
                                initData(message.getId(), message.getType());
                            } else if (message.getType() == 4) {
                            /*老师*/
                                Intent teacher = new Intent(mContext, MyMessageTeacherActivity.class);
                                teacher.putExtra("id", message.getId());
                                teacher.putExtra("name", message.getName());
                                teacher.putExtra("time", message.getTime());
                                teacher.putExtra("content", message.getContent());
                                startActivity(teacher);
                            }
                        } else {
                            // In edit mode a tap flips the row's selected flag and swaps its icon
                            // directly, without a rebind. deleteMessage reads that flag later.
                            if (message.isSelected()) {
                                message.setSelected(false);
                                item_message_checked.setBackgroundResource(R.drawable.check_false_shape);
                            } else {
                                message.setSelected(true);
                                item_message_checked.setBackgroundResource(R.mipmap.icon_checked);
                            }
                        }
                    }
                });
            }
        };
        irc.setAdapter(adapter);
        // Registering this activity routes the list's pull and scroll-to-end events to onRefresh
        // and onLoadMore.
        irc.setLoadingListener(this);
        // Starts the first load through the list's refresh handling.
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // getListData reads this flag when the response arrives, to clear the adapter before
        // adding the page.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        // Clearing the flag makes the next page append to the rows already shown.
        adapter.getPageBean().setRefresh(false);
        // A request is sent only while pageIndex <= totalPage. Otherwise the footer shows the
        // no-more hint right away.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }

    private void addOneData() {
        // Reads the stored time and the stored deletion flag that control the welcome entry.
        long time = DataHelper.getLongSF(mContext, "time");
        boolean isdelete = DataHelper.getBooleanSF(mContext, "isdelete");
        // -1 is treated as no stored time. The first call stores the current time, so the entry
        // keeps that same time on later refreshes.
        if (time == -1) {
            time = System.currentTimeMillis();
            DataHelper.setLongSF(mContext, "time", time);
        }
        // isdelete becomes true after the welcome entry is deleted, so from then on it is no
        // longer added.
        if (!isdelete) {
            MyMessage myMessage = new MyMessage();
            // Id -1024 marks this entry. deleteHttpMessageByIds looks for it, and its id and
            // pushType go into the delete request like any other row.
            myMessage.setId(-1024);
            myMessage.setSelected(false);
            myMessage.setPushType(-1024);
            myMessage.setType(1);
            myMessage.setName("欢迎来到颠覆学院！");
            myMessage.setTime(time);
            myMessage.setContent("现在你已经是颠覆学院的正式学员了，挑选好适合你的课程，开始学习吧。");
            // The entry is added to messageList, which the caller then hands to the adapter.
            messageList.add(myMessage);
        }
    }

    /**
     * 删除选中的消息
     */

    private void deleteHttpMessageByIds() {
        HashMap<String, String> params = new HashMap<>();
        // ids is the JSON text of the buffer, for example [{"id":7,"pushType":2}].
        params.put("ids", jsonArray.toString());
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_DETETEBYID, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_DETETEBYID.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText(result.getErrorMessage() + "");
                    } else {
                        // On success, every selected row is removed from the adapter, with one
                        // toast and one rebind per removed row.
                        for (int j = 0; j < messageList.size(); j++) {
                            if (messageList.get(j).isSelected()) {
                                adapter.remove(messageList.get(j));
                                UiUtils.makeText("删除成功");
                                adapter.notifyDataSetChanged();
                                // Removing the welcome entry stores isdelete, so addOneData skips
                                // it on later refreshes.
                                if (messageList.get(j).getId() == -1024) {
                                    DataHelper.setBooleanSF(mContext, "isdelete", true);
                                }
                            }
                        }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(int id, final int type) {
       /*请求后台数据*/
        HashMap<String, String> params = new HashMap<>();
        // Only the message id is sent. The detail response supplies the target id or url.
        params.put("msgId", id + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // type is the row's message type captured from the click. Only 2 and 3 reach
                    // this method.
                    if (type == 3) {
                        // The detail's own type chooses the screen. 1 opens the course video
                        // screen, 2 the set-meal screen, and any other value the favourable
                        // screen, each given the detail's id.
                        if (JSON.parseObject(result.getResult()).getIntValue("type") == 1) {
                            Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                            intent.putExtra("courseId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            intent.putExtra("courseName", " ");
                            startActivity(intent);
                        } else if (JSON.parseObject(result.getResult()).getIntValue("type") == 2) {
                            Intent intent = new Intent(mContext, SetMealDetailActivity.class);
                            intent.putExtra("comboId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, FavourableDetailActivity.class);
                            intent.putExtra("favorableTypeId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            startActivity(intent);
                        }

                    } else {
                        // For type 2, the detail's url is opened with ACTION_VIEW. If no app can
                        // handle it, the exception is caught and only logged.
                        Uri uri = Uri.parse(JSON.parseObject(result.getResult()).getString("url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
                // onFinish runs after both success and failure, so the progress dialog is stopped
                // either way.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

}
