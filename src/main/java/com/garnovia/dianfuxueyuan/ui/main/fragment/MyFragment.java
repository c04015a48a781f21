/*
 * Shows the account tab: name, avatar, balance, unread message count, and rows that open the
 * account screens. Being logged in is judged only by whether DataHelper returns a non-null
 * "phoneNumber". onResume fills the views from stored values and, when logged in, starts the
 * balance and message-count requests. Their callbacks update tv_my_yu and tv_message_count only
 * while isAlive is true and the activity is still usable. Most click handlers open their screen
 * when logged in and open LoginActivity otherwise.
 */
package com.garnovia.dianfuxueyuan.ui.main.fragment;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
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
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.message.activity.MyMessageActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.BalanceActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyCollectedActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyLearningCard;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyOrderActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MyScholarActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.MySettingsActivity;
import com.garnovia.dianfuxueyuan.ui.my.activity.PersonalDetailsActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class MyFragment extends BaseFragment {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.img_message)
    CircleImageView img_message;
    @Bind(R.id.img_my_head)
    CircleImageView img_my_head;
    @Bind(R.id.rela_yu)
    RelativeLayout rela_yu;
    @Bind(R.id.rela_jiang)
    RelativeLayout rela_jiang;
    @Bind(R.id.rela_xue)
    RelativeLayout rela_xue;
    @Bind(R.id.rela_shou)
    RelativeLayout rela_shou;
    @Bind(R.id.rela_ding)
    RelativeLayout rela_ding;
    @Bind(R.id.rela_she)
    RelativeLayout rela_she;
    @Bind(R.id.tv_my_yu)
    TextView  tv_my_yu;
    @Bind(R.id.tv_username)
    TextView  tv_username;
    @Bind(R.id.tv_message_count)
    TextView tv_message_count;
    /**
     * Set to false in onDestroy. The request callbacks check it, so a reply that arrives after the
     * fragment is destroyed does not touch its views.
     */
    private boolean isAlive = true;
    @Override
    protected int getLayoutResource() {
        return R.layout.my_fragment;
    }
    @Override
    public void initPresenter() {

    }
    @Override
    protected void initView() {
        setPagersMargin2 (toolbar);
    }
    /**
     * Opens the message list when a phone number is stored, and the login screen otherwise. The
     * same check guards the head, balance, scholar, collect and order handlers.
     */
    @OnClick(R.id.img_message)
    public void startMessageList(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), MyMessageActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }
    @OnClick(R.id.img_my_head)
    public void startPersonDetail(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), PersonalDetailsActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @OnClick(R.id.rela_yu)
    public void startBalance(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), BalanceActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @OnClick(R.id.rela_jiang)
    public void startScholar(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), MyScholarActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    /**
     * Opens the learning card screen with no login check.
     */
    @OnClick(R.id.rela_xue)
    public void startLearingCard(){
        startActivity(new Intent(getActivity(), MyLearningCard.class));
    }
    @OnClick(R.id.rela_shou)
    public void startCollect(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), MyCollectedActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    }
    @OnClick(R.id.rela_ding)
    public void startOrders(){
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            startActivity(new Intent(getActivity(), MyOrderActivity.class));
        }else {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }

    }
    /**
     * Settings also opens with no login check.
     */
    @OnClick(R.id.rela_she)
    public void startSettings(){
        startActivity(new Intent(getActivity(), MySettingsActivity.class));
    }
    /**
     * 获取消息数量
     */
    private void getHttpMessageCount() {
        // Sends the current time, formatted by DateChange.longToDate2, as startTime. The stored
        // token is passed as the last argument of the request.
        HashMap<String, String> param = new HashMap<>();
        param.put("startTime",DateChange.longToDate2(System.currentTimeMillis()));
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_COUNT, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                // The listener acts only on the reply whose what code matches this request.
                if (what == HttpConfig.USER_MESSAGE_COUNT.getWhat()) {
                    if (result.isSucceed()) {
                        // isDestroyed() exists only from API 17, so older versions skip the
                        // activity checks and rely on isAlive alone.
                        if (isAlive && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || (getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()))) {
                            JSONObject json = JSON.parseObject(result.getResult());
                            // getIntValue yields 0 when "count" is absent, so a missing count
                            // hides the badge just as 0 does. A count of 5 shows the badge with
                            // the text 5.
                            if(json.getIntValue("count") == 0){
                                tv_message_count.setVisibility(View.GONE);
                            }else {
                                tv_message_count.setVisibility(View.VISIBLE);
                                // Concatenating with "" passes a String, so setText does not treat
                                // the number as a resource id.
                                tv_message_count.setText(""+json.getIntValue("count"));
                            }
                        }
                    } else {
                        // On this one server error message, the message is shown and the stored
                        // phone number, token and avatar URL are cleared. The next onResume then
                        // takes the logged-out branch.
                        if(result.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")){
                            UiUtils.makeText(result.getErrorMessage());
                            DataHelper.setStringSF(getActivity(),"phoneNumber",null);
                            DataHelper.setStringSF(getActivity(),"token",null);
                            DataHelper.setStringSF(getActivity(),"avatarUrl",null);
                        }
                    }
                }
            }
            // A failed request leaves the badge as it was.
            @Override
            public void onFailed(int what) {

            }
            @Override
            public void onFinish(int what) {

            }
        },DataHelper.getStringSF(getActivity(),"token"));
    }
    /**
     * 获取余额
     */
    private void getHttpBalance() {
        // Same flow as getHttpMessageCount but without a parameter map; only the token is sent.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_BALANCE, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.GET_BALANCE.getWhat()) {
                    if (result.isSucceed()) {
                        if (isAlive && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || (getActivity()!=null && !getActivity().isFinishing() && !getActivity().isDestroyed()))) {
                            JSONObject json = JSON.parseObject(result.getResult());
                            // A totalBalance of "12.50" is shown as "¥ 12.50".
                            tv_my_yu.setText("¥ " + json.getString("totalBalance"));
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
        },DataHelper.getStringSF(getActivity(),"token"));
    }
    @Override
    public void onResume() {
        Log.e("onResume","======================="+DataHelper.getStringSF(getActivity(),"phoneNumber"));
        // Logged in: the name and avatar come from stored values, then both requests start. Their
        // replies fill the balance and badge later.
        if(DataHelper.getStringSF(getActivity(),"phoneNumber") != null){
            tv_username.setText(DataHelper.getStringSF(getActivity(),"nickName"));
            ImageLoaderUtils.displayBigPhoto(getActivity(),img_my_head,DataHelper.getStringSF(getActivity(),"avatarUrl"));
            getHttpBalance();
            getHttpMessageCount();
        }else {
            // Logged out: a placeholder name, a blank balance of one space, and the badge hidden.
            tv_username.setText("登录/注册");
            tv_my_yu.setText(" ");
            tv_message_count.setVisibility(View.GONE);
        }
        // Runs after the views are filled, so the data is refreshed on every resume of the
        // fragment.
        super.onResume();
    }
    /**
     * Only forwards to super; changes in visibility trigger no refresh here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so any reply that arrives from this point skips its view
        // updates.
        isAlive = false;
        super.onDestroy();
    }

}
