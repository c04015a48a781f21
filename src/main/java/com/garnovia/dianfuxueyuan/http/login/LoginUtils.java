/*
 * Wraps the login screens' account calls and the app-update check as static methods. Each account
 * method builds a JSON parameter object and sends it through HttpRequest.requestPXJYServer with an
 * anonymous IHttpListener. A failed Result shows the server's message as a toast; a successful one
 * writes user fields into shared preferences through DataHelper and moves to the next screen.
 * Registration runs registerPhoneNum (which then calls registerCode), registerNext, then
 * registerOk; password recovery runs forgotPassword, then forgotPasswordOk. getAppVersion starts
 * the update path, whose state lives in static fields shared by the click handler, the
 * download-complete receiver and MyContentObserver; unRegisterReceiver releases the receiver
 * afterwards.
 */
package com.garnovia.dianfuxueyuan.http.login;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.User;
import com.garnovia.dianfuxueyuan.ui.login.GradeChoiceActivity;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.login.ResetPassword;
import com.garnovia.dianfuxueyuan.ui.main.activity.NavigationActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

import java.io.File;
import java.util.HashMap;

/**
 * <p>
 * 描述: 登录类
 * <p>
 */

public class LoginUtils {
    /**
     * Holds the receiver made by registerDownloadReceiver so unRegisterReceiver can release it; it
     * is set back to null once released.
     */
    private static BroadcastReceiver broadcastReceiver;
    /**
     * Set when the user confirms an update; the download service that queues the apk request.
     */
    private static DownloadManager mDownloadManager;
    /**
     * Id of the queued apk download, written in the update dialog's click handler and read by
     * MyContentObserver to query that one download's progress.
     */
    private static long mId;
    /**
     * Progress bar and percent text are looked up again from progressWindow on each
     * MyContentObserver change and kept here.
     */
    private static ProgressBar mProgressBar;
    private TextView mComplete;
    private static TextView mPrecent;
    /**
     * Window of mProgressDialog holding the progress_dialog layout; MyContentObserver reads it, so
     * it must be set before the first change callback runs.
     */
    private static Window progressWindow;
    /**
     * Download progress dialog, dismissed by MyContentObserver once the computed percent reaches
     * 100.
     */
    private static Dialog mProgressDialog;
    /**
     * Activity passed to the latest getAppVersion call; MyContentObserver has no context of its
     * own and uses this one to reach the download service.
     */
    private static Activity updateActivity;

    /**
     * 注册获取验证码接口
     *
     * @param loginName 手机号
     * @param type      验证码类型
     */
    public static void registerCode(String loginName, int type) {
        // Sends the phone number and code type to the verification-code endpoint. Only a failed
        // Result gives feedback, as a toast with the server's message; success and onFailed show
        // nothing.
        JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_VERIFY_NO, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                // Callbacks whose what does not match this request's id are ignored, a check
                // repeated in every listener below.
                if (what == HttpConfig.USER_REGIST_VERIFY_NO.getWhat()) {
                    if (!t.isSucceed()) {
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

    /**
     * 注册--》next接口
     *
     * @param loginName 手机号
     * @param password  密码
     * @param code      验证码
     * @param type      验证码类型
     */
    public static void registerNext(final String loginName, final String password, final String code, final int type, final BaseActivity activity) {
        // The password is Base64-encoded by UiUtils.getBase64 before sending, as in registerOk,
        // login and forgotPasswordOk; the code and type go as given.
        JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("type", type);
        param.put("password", UiUtils.getBase64(password));
        param.put("testCode", code);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_REGIST.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        //保存sp数据
                        DataHelper.setStringSF(activity, "phoneNumber", loginName);
                        // The saved password is cleared to null, while the phone number and
                        // verification code are kept for the following registration step.
                        DataHelper.setStringSF(activity, "password", null);
                        DataHelper.setStringSF(activity, "passwordCode", code);

                        // The plain password travels to GradeChoiceActivity as an intent extra,
                        // and finishing this activity keeps back navigation from returning to it.
                        activity.startActivity(new Intent(activity, GradeChoiceActivity.class).putExtra("password", password));
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                // The progress dialog is closed in onFinish rather than in onSucceed, so closing
                // it does not depend on which result branch ran.
                activity.stopProgressDialog();
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param loginName
     * @param type
     * @param isAlive
     * @param handlerButton
     */
    public static void registerPhoneNum(final String loginName, final int type, final boolean isAlive, final Handler handlerButton) {
        // Checks the phone number for the given type first. Only when the server accepts it does
        // the countdown start and registerCode request the code, so a rejected number never
        // reaches registerCode.
        final JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_PHONE_NUMBER, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_REGIST_PHONE_NUMBER.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // Background countdown: the thread posts one Message per value of i, from
                        // 60 down to 0 (61 messages), with what holding the seconds left, so the
                        // handler can update its button.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 60; i >= 0; i--) {
                                    try {
                                        // isAlive is captured when registerPhoneNum is called, so
                                        // its value is fixed for the whole loop; each send is
                                        // followed by a one-second sleep, so a full countdown
                                        // takes about 61 seconds.
                                        if (isAlive) {
                                            Message message = new Message();
                                            message.what = i;
                                            handlerButton.sendMessage(message);
                                            Thread.sleep(1000);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                        // Called right after the countdown thread starts; the countdown does not
                        // wait for this request or its result.
                        registerCode(loginName, type);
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

    /**
     * 注册-》完成接口
     *
     * @param loginName  手机号
     * @param password   密码
     * @param code       验证码
     * @param schoolName 学校名称
     * @param gradeId    年级id
     * @param type       验证码类型
     */
    public static void registerOk(final String loginName, final String password, final String code, final String schoolName, final int gradeId, final int type, final BaseActivity activity) {
        // Resends phone, Base64 password, verification code and type together with the chosen
        // school and grade to complete registration.
        JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("type", type);
        param.put("password", UiUtils.getBase64(password));
        param.put("testCode", code);
        param.put("gradeId", gradeId);
        param.put("schoolName", schoolName);
        HttpRequest.requestPXJYServer(HttpConfig.USER_REGIST_OK, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_REGIST_OK.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // The result is read as a generic JSON object whose userId, accessToken
                        // and userAvatar fields become the saved session.
                        JSONObject json = JSONObject.parseObject(t.getResult(), JSONObject.class);
                        //存入SP
                        DataHelper.setIntegerSF(activity, "gradeId", gradeId);
                        // Grade and school are stored from the arguments, not from the response.
                        DataHelper.setStringSF(activity, "schoolName", schoolName);
                        DataHelper.setIntegerSF(activity, "userId", json.getInteger("userId"));
                        DataHelper.setStringSF(activity, "token", json.getString("accessToken"));
                        DataHelper.setStringSF(activity, "avatarUrl", json.getString("userAvatar"));

                        // Goes straight to NavigationActivity, and finishing this activity removes
                        // the registration screen from the back stack.
                        UiUtils.startActivity(activity, NavigationActivity.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();
            }
        });
    }

    /**
     * 登陆接口
     *
     * @param loginName 手机号
     * @param password  密码
     */
    public static void login(final String loginName, final String password, final BaseActivity activity) {
        // Login uses the userName and userPassword keys, not the phoneNumber and password keys of
        // the registration calls.
        JSONObject param = new JSONObject();
        param.put("userName", loginName);
        param.put("userPassword", UiUtils.getBase64(password));
        HttpRequest.requestPXJYServer(HttpConfig.USER_LOGIN, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_LOGIN.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // The result is mapped onto User; city and province values come from its
                        // nested region object.
                        User user = JSON.parseObject(t.getResult(), User.class);
                        //保存至sp
                        DataHelper.setStringSF(activity, "phoneNumber", loginName);
                        // Any saved password is replaced with null, while the phone number, token
                        // and full profile are stored for later screens.
                        DataHelper.setStringSF(activity, "password", null);
                        DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                        DataHelper.setStringSF(activity, "token", user.getAccessToken());
                        DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                        DataHelper.setStringSF(activity, "nickName", user.getNickName());
                        DataHelper.setStringSF(activity, "userName", user.getUserName());
                        DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                        DataHelper.setLongSF(activity, "birth", user.getBirth());
                        DataHelper.setIntegerSF(activity, "gender", user.getGender());
                        DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                        DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                        DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                        DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                        DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                        DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());

                        // Unlike registerOk, the calling activity is not finished here.
                        UiUtils.startActivity(activity, NavigationActivity.class);
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();
            }
        });
    }

    /**
     * 忘记密码-》下一步
     *
     * @param loginName 手机号
     * @param code      验证码
     * @param type      验证码类型
     */
    public static void forgotPassword(final String loginName, final String code, final int type, final BaseActivity activity) {
        // First recovery step: sends phone number, code and type; on success the code is saved as
        // passwordCode.
        JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("testCode", code);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_FORGOT_PASSWORD, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_FORGOT_PASSWORD.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        //保存sp数据
                        DataHelper.setStringSF(activity, "phoneNumber", loginName);
                        DataHelper.setStringSF(activity, "passwordCode", code);

                        // No extras are attached to this intent; what was saved to preferences
                        // above is the data this step leaves for ResetPassword.
                        UiUtils.startActivity(activity, ResetPassword.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();

            }
        });
    }

    /**
     * 忘记密码-》下一步-》完成接口
     *
     * @param loginName 手机号
     * @param password  密码
     * @param code      验证码
     * @param type      验证码类型
     */
    public static void forgotPasswordOk(final String loginName, final String password, final String code, final int type, final BaseActivity activity) {
        // Final recovery step: repeats phone, code and type with the new password Base64-encoded.
        JSONObject param = new JSONObject();
        param.put("phoneNumber", loginName);
        param.put("password", UiUtils.getBase64(password));
        param.put("testCode", code);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.USER_FORGOT_PASSWORD_OK, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.USER_FORGOT_PASSWORD_OK.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        //清除本地保存的密码
                        DataHelper.setStringSF(activity, "password", null);

                        // After a reset the user is sent back to LoginActivity to sign in with the
                        // new password.
                        UiUtils.startActivity(activity, LoginActivity.class);
                        activity.finish();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
                activity.stopProgressDialog();
            }
        });
    }


    /**
     * Asks the server for the current release. When the returned version name differs from the
     * installed one, it shows a non-cancelable dialog whose confirm button downloads the apk
     * through DownloadManager. The activity is kept in updateActivity for MyContentObserver.
     */
    public static void getAppVersion(final Activity activity) {
        updateActivity = activity;
        HashMap<String, String> param = new HashMap<>();
        // The version is sent with a leading V, e.g. an installed 1.2.0 is sent as V1.2.0, while
        // the check below compares the unprefixed name to the response.
        param.put("versionName", ("V" + UiUtils.getVersionName(activity)));
        // Goes through requestCDPXJYServer with a string map and the saved token as the last
        // argument, unlike the JSON-bodied account calls.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_CCHECKVERSION, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.GET_CCHECKVERSION.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        JSONObject versionVo = JSONObject.parseObject(t.getResult(), JSONObject.class);
                        String newVersionName = versionVo.getString("versionName");
                        // updated is read with getBooleanValue, so a missing field counts as false
                        // and the cancel button stays visible.
                        final boolean forceUpdate = versionVo.getBooleanValue("updated");
                        final String url = versionVo.getString("apkUrl");
                        //服务端版本号与当前版本号不同时提示更新
                        if (!(UiUtils.getVersionName(activity).equals(newVersionName))) {
                            // The dialog can't be closed by back or an outside touch; the only
                            // exits are its buttons, and with forceUpdate only the confirm button.
                            final AlertDialog dlg = new AlertDialog.Builder(activity, R.style.Dialog_Transparent).create();
                            dlg.setCanceledOnTouchOutside(false);
                            dlg.setCancelable(false);
                            // show() comes before setContentView on the window because AlertDialog
                            // installs its own content when first shown, which would replace a
                            // layout set earlier.
                            dlg.show();
                            Window window = dlg.getWindow();
                            window.setContentView(R.layout.alert_app_update);
                            TextView ok = (TextView) window.findViewById(R.id.alert_yes);
                            TextView cancel = (TextView) window.findViewById(R.id.alert_cancle);
                            TextView content_tv = (TextView) window.findViewById(R.id.content_tv);
                            content_tv.setText(versionVo.getString("versionContent"));
                            if (forceUpdate) {
                                cancel.setVisibility(View.GONE);
                            }
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //创建下载任务
                                    mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                                    // Downloads from the url in the response, with a notification
                                    // shown while running and after completion, into the app's
                                    // external files Downloads folder as dianfuxueyuan.apk, the
                                    // same path the receiver later opens.
                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                                    //在通知栏中显示
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                    request.setTitle("\u4e0b\u8f7d");
                                    request.setDescription("apk\u6b63\u5728\u4e0b\u8f7d");
                                    request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "dianfuxueyuan.apk");
                                    //启动下载
                                    mId = mDownloadManager.enqueue(request);

                                    // new Handler() binds to the thread running this click
                                    // callback, the UI thread, so onChange runs there only after
                                    // this handler returns, by which time progressWindow and
                                    // mProgressDialog below are set.
                                    MyContentObserver downloadChangeObserver = new MyContentObserver(new Handler());
                                    // Observes the app's downloads including descendant Uris, so
                                    // any change to them triggers a fresh progress query for mId.
                                    activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadChangeObserver);
                                    // The receiver is registered on this activity, so
                                    // unRegisterReceiver must later be given the same activity.
                                    registerDownloadReceiver(mId, activity);
                                    dlg.dismiss();
                                    //显示下载进度dialog
                                    mProgressDialog = new AlertDialog.Builder(activity, R.style.Dialog_Transparent).create();
                                    // The progress dialog is also non-cancelable; it closes only
                                    // when MyContentObserver computes 100 percent.
                                    mProgressDialog.setCanceledOnTouchOutside(false);
                                    mProgressDialog.setCancelable(false);
                                    mProgressDialog.show();
                                    progressWindow = mProgressDialog.getWindow();
                                    progressWindow.setContentView(R.layout.progress_dialog);
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only reachable when forceUpdate is false, because the cancel
                                    // button is hidden otherwise.
                                    dlg.cancel();
                                }
                            });
                        } else {
                            UiUtils.makeText("\u5df2\u662f\u6700\u65b0\u7248\u672c");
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
        }, DataHelper.getStringSF(activity, "token"));
    }

    /**
     * Registers a receiver for download-complete broadcasts that opens the system installer on the
     * downloaded apk when the completed download's id matches the one passed in.
     */
    private static void registerDownloadReceiver(final long id, final Activity activity) {
        //注册广播
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        //广播接受者，接收下载完成
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {
                // Broadcasts for other downloads carry other ids and are ignored; -1 is the
                // fallback when the extra is absent, so such a broadcast does not match the queued
                // id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (id == downloadId) {

                    Intent install = new Intent(Intent.ACTION_VIEW);
                    // Must match the directory and file name set on the request in getAppVersion,
                    // or the installer is pointed at a file that isn't there.
                    File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dianfuxueyuan.apk");
                    //判断是否是AndroidN以及更高的版本
                    if (Build.VERSION.SDK_INT >= 24) {
                        install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, "com.garnovia.dianfuxueyuan.fileprovider", file);
                        install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    }
                    // addFlags keeps the read grant set above, whereas a second setFlags would
                    // have replaced it.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(install);
                }
            }
        };
        //注册接受者
        activity.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Releases the update receiver; the null check and the reset to null make repeated calls do
     * nothing.
     */
    public static void unRegisterReceiver(Activity activity) {
        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Observer driving the progress dialog from the static download state. It reads mId,
     * updateActivity and progressWindow, so it works only after the update dialog's confirm
     * handler has set them.
     */
    static
    class MyContentObserver extends ContentObserver {

        public MyContentObserver(Handler handler) {
            super(handler);
        }

        /**
         * The annotation only marks the API level for lint; it does not keep the method from
         * running on older releases.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onChange(boolean selfChange) {
            // Queries just the download with id mId, so the cursor holds at most that one row.
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(mId);
            DownloadManager dManager = (DownloadManager) updateActivity.getSystemService(
                    Context.DOWNLOAD_SERVICE);
            Cursor cursor = dManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                // The views are looked up again on every change from the current progressWindow.
                mProgressBar = (ProgressBar) progressWindow.findViewById(R.id.pb);
                mPrecent = (TextView) progressWindow.findViewById(R.id.tv_precent);
                int totalSize = cursor.getInt(totalColumn);
                int currentSize = cursor.getInt(currentColumn);
                // Percent is bytes so far over total, floored: 512000 of 2048000 bytes gives 0.25,
                // shown as 25.0% and set on the bar as 25.
                float precent = (float) currentSize / totalSize;
                final float floor = (float) Math.floor(precent * 100);
                mPrecent.setText(floor + "%");
                mProgressBar.setProgress((int) floor);

                // Floor yields exactly 100 only when the current size equals the total, so the
                // dialog closes once every byte is counted.
                if (floor == 100) {
                    mProgressDialog.dismiss();
                }
            }
            // The cursor is closed whether or not a row was found, so no change callback leaves it
            // open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 第三方登录绑定账号
     *
     * @param openId   openId
     * @param password 密码
     * @param phone    手机号
     * @param type     登录类型
     */
    public static void thirdpartyBindingAccount(final String openId, final String password, final String phone, final int type, final FragmentActivity activity) {
        // Binds a third-party openId to an existing account by phone and password; on success the
        // same profile keys as login are saved and NavigationActivity is started.
        JSONObject param = new JSONObject();
        param.put("openId", openId);
        param.put("password", password);
        param.put("phone", phone);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYBINDINGACCOUNT, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.GET_THIRPARTYBINDINGACCOUNT.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // Saves the same session and profile keys as login, with phoneNumber taken
                        // from the argument rather than the response.
                        User user = JSON.parseObject(t.getResult(), User.class);
                        //保存至sp
                        DataHelper.setStringSF(activity, "phoneNumber", phone);
                        DataHelper.setStringSF(activity, "password", null);
                        DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                        DataHelper.setStringSF(activity, "token", user.getAccessToken());
                        DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                        DataHelper.setStringSF(activity, "nickName", user.getNickName());
                        DataHelper.setStringSF(activity, "userName", user.getUserName());
                        DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                        DataHelper.setLongSF(activity, "birth", user.getBirth());
                        DataHelper.setIntegerSF(activity, "gender", user.getGender());
                        DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                        DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                        DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                        DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                        DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                        DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());

                        UiUtils.startActivity(activity, NavigationActivity.class);

                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            // onFinish does nothing here; the parameter is a plain FragmentActivity, which has no
            // stopProgressDialog.
            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * 第三方第一次登录 新注册账号
     *
     * @param openId    第三方 唯一标识
     * @param smsCode   验证码
     * @param phone     手机号
     * @param smsType   短信类型
     * @param type      登录类型
     * @param activity
     */
    public static void thirdpartyNewBindingAccount(final String openId, final String smsCode, final String phone, final int smsType, final int type, final FragmentActivity activity) {
        // First third-party login: creates an account tied to openId, verified by the code sent
        // for phone; smsType is the verification code's type and type is the login type.
        JSONObject param = new JSONObject();
        param.put("openId", openId);
        param.put("smsCode", smsCode);
        param.put("phone", phone);
        param.put("smsType", smsType);
        param.put("type", type);
        HttpRequest.requestPXJYServer(HttpConfig.GET_THIRPARTYBINDINGNEWACCOUNT, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (what == HttpConfig.GET_THIRPARTYBINDINGNEWACCOUNT.getWhat()) {
                    if (!t.isSucceed()) {
                        UiUtils.makeText(t.getErrorMessage());
                    } else {
                        // As in thirdpartyBindingAccount, the full profile and token from the
                        // response are stored and the saved password is cleared.
                        User user = JSON.parseObject(t.getResult(), User.class);
                        //保存至sp
                        DataHelper.setStringSF(activity, "phoneNumber", phone);
                        DataHelper.setStringSF(activity, "password", null);
                        DataHelper.setIntegerSF(activity, "userId", user.getUserId());
                        DataHelper.setStringSF(activity, "token", user.getAccessToken());
                        DataHelper.setStringSF(activity, "avatarUrl", user.getHeadPortrait());
                        DataHelper.setStringSF(activity, "nickName", user.getNickName());
                        DataHelper.setStringSF(activity, "userName", user.getUserName());
                        DataHelper.setStringSF(activity, "phoneNumView", user.getPhoneNumView());
                        DataHelper.setLongSF(activity, "birth", user.getBirth());
                        DataHelper.setIntegerSF(activity, "gender", user.getGender());
                        DataHelper.setStringSF(activity, "genderVal", user.getGenderVal());
                        DataHelper.setIntegerSF(activity, "gradeId", user.getGradeId());
                        DataHelper.setStringSF(activity, "gradeVal", user.getGradeVal());
                        DataHelper.setStringSF(activity, "allCityName", user.getAllCityName());
                        DataHelper.setStringSF(activity, "schoolName", user.getSchool());
                        DataHelper.setIntegerSF(activity, "cityId", user.getRegionVo().getCityId());
                        DataHelper.setStringSF(activity, "cityName", user.getRegionVo().getCityName());
                        DataHelper.setIntegerSF(activity, "provinceId", user.getRegionVo().getProvinceId());
                        DataHelper.setStringSF(activity, "provinceName", user.getRegionVo().getProvinceName());

                        // As in thirdpartyBindingAccount, the calling activity is left open after
                        // NavigationActivity starts.
                        UiUtils.startActivity(activity, NavigationActivity.class);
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
}
