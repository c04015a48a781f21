/*
 * Shows one course: a video player on top, price, collect, share and comment controls, and four
 * tab pages. initView reads courseId and courseName from the intent and sends two requests. The
 * catalog request fills the list used by the catalog popup. A successful course-info response
 * creates the GiraffePlayer, builds the tabs, checks the network before playing and prepares the
 * share content. Until then player is null, so lifecycle handlers and the full-screen catalog and
 * definition buttons test it first. subjectUrl, subjectId, lastSaved and isMyCourse are shared by
 * playback, catalog, definition switching and progress saving.
 */
package com.garnovia.dianfuxueyuan.ui.course.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.NodeVideoTreeAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.bean.CourseDetailInfo;
import com.garnovia.dianfuxueyuan.bean.CourseSubject;
import com.garnovia.dianfuxueyuan.bean.CourseSubjectUtil;
import com.garnovia.dianfuxueyuan.bean.FilterText;
import com.garnovia.dianfuxueyuan.listener.CallingStateListener;
import com.garnovia.dianfuxueyuan.ui.course.fragment.CourseCatalogFragment;
import com.garnovia.dianfuxueyuan.ui.course.fragment.CourseDetailFragment;
import com.garnovia.dianfuxueyuan.ui.course.fragment.CourseEvaluateFragment;
import com.garnovia.dianfuxueyuan.ui.course.fragment.CoursematerialFragment;
import com.garnovia.dianfuxueyuan.ui.login.LoginActivity;
import com.garnovia.dianfuxueyuan.ui.payment.activity.PaymentActivity;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.DateChange;
import com.garnovia.dianfuxueyuan.untils.MyUtils;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.garnovia.dianfuxueyuan.widget.Dept;
import com.garnovia.dianfuxueyuan.widget.MyElideTextView;
import com.garnovia.dianfuxueyuan.widget.Node;
import com.garnovia.dianfuxueyuan.widget.NodeHelper;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import tcking.github.com.giraffeplayer.GiraffePlayer;
import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements the calling-state callback so registerMessageReceiver can pass the activity itself,
 * letting playback pause and resume with phone calls.
 */
public class CourseVideoDetailActivity extends BaseActivity implements CallingStateListener.OnCallStateChangedListener {
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Holds the four tab fragments in the order initTabs adds them. Page-change handling casts
     * getItem results by that order.
     */
    private BaseFragmentAdapter baseFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> listTitle;
    @Bind(R.id.rela_tv)
    LinearLayout rela_tv;

    private CourseDetailInfo courseDetailInfo;
    /**
     * Stream choices for the current video. Playback picks the entry at UiUtils.definitionIntValue
     * of the saved definition name, while showDefinition uses indices 0, 1 and 2 directly for its
     * three buttons. It is set by course info, getVideoSubjectUrl and setSubjectUrl, and is null
     * until the first course info arrives.
     */
    private List<FilterText> subjectUrl;
    private double learnRatio;
    /**
     * Whether the course is in the user's collection. changeCollect branches on it, and only a
     * successful add or cancel response flips it.
     */
    private boolean isCollect;
    private boolean isComment;
    /**
     * Boxed and assigned from getBooleanValue, so a response lacking "isMyCourse" gives false.
     * Each if (isMyCourse) unboxes it.
     */
    private Boolean isMyCourse = false;
    /**
     * Flat catalog rows from initMeun, passed through CourseSubjectUtil with -1. It is null while
     * that request has not succeeded, and showCatalog then shows nothing.
     */
    private List<CourseSubject> newList;
    private List<Node> data;
    /**
     * Catalog rows currently listed, in display order. showCatalog appends the sorted nodes, and
     * expandOrCollapse inserts or removes children directly after a tapped row, so positions here
     * match list positions.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    /**
     * 0 when the intent has no courseId extra. It is sent with every request.
     */
    private int courseId;
    /**
     * Id of the video now playing. getSubjectUrlNext steps it by one, and savaLearnRate reports
     * it.
     */
    private int subjectId;
    private String courseName;
    /**
     * Saved playback position in the unit savaLearnRate sends, the player position divided by
     * 1000. initPlayVideo multiplies it back, so 95 seeks to 95000. A value of 0 means
     * showLastTime shows no hint.
     */
    private int lastSaved;
    private NodeVideoTreeAdapter mAdapter;
    private ListView listview;
    /**
     * Sent unchanged as videoId and type with each course-info request.
     */
    private int video = 0;
    private int type = -1024;
    /**
     * Content view of whichever popup was built last. showDefinition and showCatalog each replace
     * it.
     */
    private RelativeLayout layout;
    private String definitionName;
    /**
     * Shared by the definition and catalog popups, so it refers to the one opened most recently.
     * onKeyDown and onDestroy dismiss that one.
     */
    private PopupWindow popupWindow;
    /**
     * Created once, by initVideo, after the first successful course info. It is null before that,
     * and the onRestart refresh never sets it.
     */
    GiraffePlayer player;
    /**
     * Share targets that intoUMWeb fills in the order QQ, WEIXIN, SINA. shareVideo's three rows
     * read indices 0, 1 and 2.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();

    @Bind(R.id.discount_price1)
    TextView discount_price1;
    @Bind(R.id.original_price1)
    MyElideTextView original_price1;
    @Bind(R.id.tv_buy)
    TextView tv_buy;
    @Bind(R.id.tv_comment)
    TextView tv_comment;
    @Bind(R.id.rela_bottom)
    RelativeLayout rela_bottom;
    @Bind(R.id.tv_video_count)
    TextView tv_video_count;
    @Bind(R.id.app_tv_definition)
    TextView app_tv_definition;
    @Bind(R.id.video_view)
    IjkVideoView video_view;
    @Bind(R.id.img_catalog)
    ImageView img_catalog;
    @Bind(R.id.app_video_free)
    RelativeLayout app_video_free;
    @Bind(R.id.app_video_status)
    LinearLayout app_video_status;
    @Bind(R.id.tv_retry)
    TextView tv_retry;
    @Bind(R.id.app_video_replay_next)
    TextView app_video_replay_next;
    @Bind(R.id.play_course_name)
    TextView play_course_name;

    @Bind(R.id.img_collect)
    ImageView img_collect;
    @Bind(R.id.linear_collect)
    LinearLayout linear_collect;
    @Bind(R.id.tv_share)
    TextView tv_share;
    @Bind(R.id.tv_catalog)
    TextView tv_catalog;


    //总的tab数量
    public int totalTabNum = 4;
    public int openTabNum = 0;

    @Bind(R.id.play_last_time)
    TextView play_last_time;
    @Bind(R.id.play_reset_time)
    TextView play_reset_time;
    @Bind(R.id.play_time_close)
    ImageView play_time_close;

    @Bind(R.id.app_video_play)
    ImageView app_video_play;
    @Bind(R.id.app_video_replay)
    LinearLayout app_video_replay;
    @Bind(R.id.app_video_play_time)
    LinearLayout app_video_play_time;

    /**
     * 是否停止倒计时
     */
    private boolean isAlive = true;
    private SHARE_MEDIA share_media;
    /**
     * Latest read of the "iswifi" preference. isAlertWifi plays at once when it is false and asks
     * first when it is true.
     */
    private boolean iswifi;

    @Override
    public int getLayoutId() {
        return R.layout.course_video_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        courseId = getIntent().getIntExtra("courseId", 0);
        // Adding "" turns a missing extra into the text "null" instead of null, so later equals
        // calls on courseName cannot throw. Course info replaces the name only when it is exactly
        // one space.
        courseName = getIntent().getStringExtra("courseName") + "";
        // Stopped by the course-info request's onFailed or onFinish.
        startProgressDialog();
        // Runs before any playback, so on a first launch the definition label's layout text
        // becomes the preference that every later play reads.
        setDefinition();
        // The catalog and course-info requests run independently and may finish in either order.
        // The catalog popup works only once the first has succeeded; playback only once the second
        // has.
        initMeun();
        initDeatilInfo();
        //注册电话监听
        registerMessageReceiver();
    }

    public int getCourseId() {
        return courseId;
    }

    /**
     * 设置课程名称
     *
     * @return
     */
    public String getCourseName() {
        return courseName;
    }

    /**
     * Returns the name it stores. expandOrCollapse calls it with the chosen catalog row's label,
     * so later player titles show that video's name rather than the course's.
     */
    public String setCourseName(String name) {
        courseName = name;
        return courseName;
    }

    /**
     * 设置是否是我的课程(true,false)
     */
    public boolean isMyCourse() {
        return isMyCourse;
    }

    /**
     * 设置是否已评(true,false)
     */
    public boolean isMyComment() {
        return isComment;
    }

    /**
     * 设置第一个视频id
     */
    public int getVideoId() {
        return subjectId;
    }

    /**
     * 设置目录list
     */
    public List<CourseSubject> getSubjectList() {
        return newList;
    }

    /**
     * 设置课程简介相关信息
     */
    public CourseDetailInfo getCourseDetailInfo() {
        return courseDetailInfo;
    }

    /**
     * 设置课程学习进度用于进度条显示
     */
    public double getLearnRatio() {
        return learnRatio;
    }

    /**
     * Called once, from the first successful course info, after subjectUrl and lastSaved are set.
     * The stream is picked by the saved definition, so subjectUrl must have an entry at that index
     * or get throws.
     */
    public void initVideo() {
        //播放上一次视频的类型
        getDefinition();
        player = new GiraffePlayer(this, subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText(), lastSaved);
        player.setTitle(courseName);


        // The completion runnable is empty; end-of-video handling is done by the video_view
        // listener below.
        player.onComplete(new Runnable() {
            @Override
            public void run() {
            }
        }).onInfo(new GiraffePlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                // playStarts gates the first start. The first rendering or buffering start shows the
                // resume hint and counts one play, then playStarts becomes 1 so later buffering does
                // not count again. initPlayVideo raises playStarts before it plays, so a playback
                // started there is counted only once.
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        if (playStarts == 0) {
                            showLastTime();
                            playCount();
                            playStarts = 1;
                        }
                        Log.e("44444444444444", "=============");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        if (playStarts == 0) {
                            showLastTime();
                            playCount();
                            playStarts = 1;
                        }
                        Log.e("11111111111111111", "=============");
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        Log.e("2222222222222222222222", "=============");
                        break;
                    case 703:
                        Log.e("33333333333333333333", "=============");
                        break;
                }

            }
        }).onError(new GiraffePlayer.OnErrorListener() {
            // Errors only show a toast; the status and retry views are left as they are.
            @Override
            public void onError(int what, int extra) {
                Toast.makeText(getApplicationContext(), "视频播放错误", Toast.LENGTH_SHORT).show();
            }
        });

        // On completion the replay panel appears and progress is saved, which savaLearnRate does
        // only for an owned course.
        video_view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                app_video_replay.setVisibility(View.VISIBLE);

                savaLearnRate();
            }
        });
    }

    /**
     * Called once, from initDeatilInfo. The four fragments and four titles are added in matching
     * order. The page listener below casts each position back to the fragment type added there, so
     * reordering one list means reordering the casts too.
     */
    private void initTabs() {
        fragmentList.add(new CourseDetailFragment());
        fragmentList.add(new CourseCatalogFragment());
        fragmentList.add(new CoursematerialFragment());
        fragmentList.add(new CourseEvaluateFragment());
        listTitle = new ArrayList<>();
        listTitle.add("详情");
        listTitle.add("目录");
        listTitle.add("教材");
        listTitle.add("评价");
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        viewPager.setCurrentItem(0);
        // Keeps all four pages: each loads its data only once, so a page whose view had been
        // destroyed would come back empty.
        viewPager.setOffscreenPageLimit(3);
        tabs.setupWithViewPager(viewPager);
        MyUtils.dynamicSetTabLayoutMode(tabs);

        ((CourseDetailFragment) baseFragmentAdapter.getItem(0)).sendMessage();
        // The listener is added after setCurrentItem(0), and ViewPager does not report the page
        // already shown, so the first page gets its sendMessage call directly above. Every later
        // selection calls sendMessage on the selected page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    ((CourseDetailFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 1) {
                    ((CourseCatalogFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 2) {
                    ((CoursematerialFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
                if (position == 3) {
                    ((CourseEvaluateFragment) baseFragmentAdapter.getItem(position)).sendMessage();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Starts playback after course info only when the device is not on WiFi. With the "iswifi"
     * preference false it plays at once; otherwise a dialog lets the user play or leave. On WiFi
     * nothing starts here, and the free-watch overlay stays until tapped. Playback started here
     * does not seek to lastSaved, unlike initPlayVideo.
     */
    private void isAlertWifi() {
        if (NetWorkUtils.isWifiConnected(CourseVideoDetailActivity.this) == false) {
            iswifi = DataHelper.getBooleanSF(this, "iswifi");
            if (iswifi == false) {
                getDefinition();
                app_video_free.setVisibility(View.GONE);
                player.setTitle(courseName);
                player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
                player.setTitle(courseName);
            } else {
                // The dialog's cancel finishes the whole activity. Its confirm plays at the saved
                // definition, hides the free-watch overlay and closes the dialog.
                final AlertDialog dlg = new AlertDialog.Builder(mContext, R.style.Dialog_Transparent).create();
                dlg.show();
                Window window = dlg.getWindow();
                window.setContentView(R.layout.alert_wifi_choose);
                TextView cancel = (TextView) window.findViewById(R.id.alert_cancle);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CourseVideoDetailActivity.this.finish();
                        dlg.cancel();
                    }
                });
                TextView ok = (TextView) window.findViewById(R.id.alert_yes);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getDefinition();
                        app_video_free.setVisibility(View.GONE);
                        player.setTitle(courseName);

                        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());

                        player.setTitle(courseName);
                        dlg.cancel();
                    }
                });
            }
        }
    }

    /**
     * 添加和删除收藏
     */
    @OnClick(R.id.linear_collect)
    public void changeCollect() {
        // Sends the request opposite to the current state. isCollect changes only when the
        // response succeeds, so a tap while a request is pending sends the same request again.
        if (isCollect) {
            cancelCollect();
        } else {
            addCollect();
        }
    }

    /**
     * 隐藏播放时间窗口
     */
    @OnClick(R.id.play_time_close)
    public void playClose() {
        app_video_play_time.setVisibility(View.GONE);
    }

    /**
     * 播放上一次的进度
     */
    @OnClick(R.id.play_reset_time)
    public void playRestTime() {
        // Plays the current video at the saved definition and hides the free-watch overlay. The
        // hint holding this button is left to its own timer or close button.
        getDefinition();
        player.setTitle(courseName);
        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
        app_video_free.setVisibility(View.GONE);

    }


    /**
     * 下一集事件
     */
    @OnClick(R.id.app_video_replay_next)
    public void getSubjectUrlNext() {
        // Owners get the video whose id is one above the current, so id 57 asks for 58. subjectId
        // is raised before the request, so if the request fails it keeps the raised value and the
        // next tap asks for 59. Everyone else gets a payment notice.
        if (isMyCourse) {
            player.getDuration();
            subjectId = subjectId + 1;
            getVideoSubjectUrl(subjectId);
        } else {

            UiUtils.makeText("该视频播放需要付费");
        }

    }

    /**
     * 获得播放的当前类型，流畅，高清 超清
     */

    private void getDefinition() {
        // Re-read before every play because showDefinition writes the preference, so each play
        // uses the latest choice.
        definitionName = DataHelper.getStringSF(mContext, "definition");
    }

    /**
     * Stores a default only when the preference gives null, so a choice made earlier is kept
     * across launches.
     */
    private void setDefinition() {
        definitionName = DataHelper.getStringSF(mContext, "definition");

        if (definitionName == null) {
            DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
        }
    }

    /**
     * 切换视频时会显示
     *
     * @param filterTexts
     * @param videoId
     */
    public void setSubjectUrl(List<FilterText> filterTexts, int videoId) {

        // Needs the player that course info creates. Replaces the streams and the current id, then
        // plays at the saved definition with no seek to lastSaved.
        subjectUrl = filterTexts;
        subjectId = videoId;
        getDefinition();
        app_video_free.setVisibility(View.GONE);
        player.setTitle(courseName);
        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
    }

    /**
     * 免费看视频
     */
    @OnClick(R.id.app_video_free)
    public void freeVideo() {
        initPlayVideo();
    }

    /**
     * 实现播放保存时间
     */
    private void showLastTime() {
        // Counts down from 5 to 0 with one message per second, so the 0 message arrives after five
        // sleeps and hides the hint about five seconds after it appears. Once isAlive is false the
        // loop stops posting and no longer sleeps.
        if (lastSaved > 0) {
            app_video_play_time.setVisibility(View.VISIBLE);
            play_last_time.setText(DateChange.generateTime(lastSaved));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 5; i >= 0; i--) {
                        try {
                            if (isAlive == true) {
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
        }
    }

    /**
     * 延时5秒隐藏播放保存时间
     */
    Handler handlerButton = new Handler() {
        // Created with the activity on the main thread, so messages from the countdown thread
        // reach views there. Only the 0 message hides the hint, and only while isAlive is true.
        @Override
        public void handleMessage(Message msg) {
            if (isAlive == true)
                if (msg.what == 0) {
                    app_video_play_time.setVisibility(View.GONE);
                }
        }
    };

    /**
     * 0 until a start has been counted; see onInfo for how it moves.
     */
    private int playStarts = 0;

    /**
     * 实现免费播放逻辑
     */
    private void initPlayVideo() {

        // Does nothing until streams exist. It shows the resume hint, plays at the saved
        // definition and seeks to lastSaved * 1000, so 95 becomes 95000, before sending one play
        // count.
        if (subjectUrl != null && subjectUrl.size() > 0) {
            playStarts++;
            showLastTime();
            getDefinition();
            player.setTitle(courseName);
            player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
            player.seekTo(lastSaved * 1000, true);
            app_video_free.setVisibility(View.GONE);
            playCount();
        }
    }

    @OnClick(R.id.tv_retry)
    public void VideoRepty() {
        getDefinition();
        // Plays only when the chosen stream has a URL. It hides the error status and sets the
        // title either way.
        if (subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText() != null) {
            player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());
        }

        player.setTitle(courseName);
        app_video_status.setVisibility(View.GONE);
    }


    /**
     * 分享
     */
    @OnClick(R.id.tv_share)
    public void shareVideo() {
        // Needs teacher info because intoUMWeb read the avatar and intro from it to build the
        // shared page. Storage permission is requested without waiting for the answer, and the
        // dialog opens at once.
        if (courseDetailInfo != null && courseDetailInfo.getTeacherInfo() != null) {
            setPermissions();

            //定义Dialog的布局
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.MyDialogStyle);
            final android.app.AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            // 点击外部可以取消
            dialog.setCanceledOnTouchOutside(true);
            //装载/res/layout/activity_share.xml文件
            View view = View.inflate(this, R.layout.activity_share, null);
            dialog.setView(view, 0, 0, 0, 0);

            RelativeLayout qqRelayout = (RelativeLayout) view.findViewById(R.id.qqRelayout);
            RelativeLayout weixinRelayout = (RelativeLayout) view.findViewById(R.id.weixinRelayout);
            RelativeLayout weiboRelayout = (RelativeLayout) view.findViewById(R.id.weiboRelayout);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView shareTitle = (TextView) view.findViewById(R.id.share_title);
            shareTitle.setText("将课程分享到");
            qqRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Index 0 is the QQ entry because intoUMWeb adds QQ, WEIXIN and SINA in that
                    // order. The weibo and weixin rows below use 2 and 1 the same way.
                    share_media = platforms.get(0).mPlatform;
                    shareMedia(share_media);

                    dialog.dismiss();

                }
            });
            weiboRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_media = platforms.get(2).mPlatform;
                    shareMedia(share_media);
                    dialog.dismiss();

                }
            });
            weixinRelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_media = platforms.get(1).mPlatform;
                    shareMedia(share_media);
                    dialog.dismiss();

                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // 显示
            dialog.show();


            //这里还要设置下Dialog的宽度
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.anim_popup_dir);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = 1.0f;
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
            // The dialog spans the full display width at the bottom of the screen.
            lp.width = d.getWidth();// 宽度设置为全屏
            window.setAttributes(lp);
        }
    }


    /**
     * 全屏模式-显示课程目录
     */
    @OnClick(R.id.tv_catalog)
    public void openCatalog() {
        // showCatalog appends to mLinkedList, so it is cleared first. Otherwise reopening would
        // list every row twice. Without course info there is no player yet.
        if (player != null) {
            mLinkedList.clear();
            player.playInFullScreen(true);
            showCatalog();
        }
    }

    /**
     * 小屏模式-显示课程目录
     */
    @OnClick(R.id.img_catalog)
    public void openCatalog2() {
        // No player check here: showCatalog needs only newList and video_view. Clearing first
        // keeps rows from doubling, as in openCatalog.
        mLinkedList.clear();
        showCatalog();
    }

    /**
     * 切换为全屏模式-显示清晰度
     */
    @OnClick(R.id.app_tv_definition)
    public void changeDefinition() {
        // Without course info there is no player and no video to switch.
        if (player != null) {
            player.playInFullScreen(true);
            showDefinition();
        }
    }

    /**
     * 购买课程
     */
    @OnClick(R.id.tv_buy)
    public void startPaymentActivity() {
        // The stored phone number stands for a login. initDeatilInfo clears it when the account is
        // signed in elsewhere, and this tap then opens the login screen. The payment screen gets
        // the course id, type 1 and order id 0.
        if (DataHelper.getStringSF(mContext, "phoneNumber") != null) {
            Intent intent = new Intent(mContext, PaymentActivity.class);
            intent.putExtra("id", courseId);
            intent.putExtra("type", 1);
            intent.putExtra("orderId", 0);
            startActivity(intent);
        } else {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
    }

    /**
     * 跳转填写评论
     */

    @OnClick(R.id.tv_comment)
    public void startCommentActivity() {
        // Uses request code 1. onActivityResult hides the comment button when this screen returns
        // result code 1.
        Intent intent = new Intent(mContext, CourseCommentActivity.class);
        intent.putExtra("courseId", courseId);
        startActivityForResult(intent, 1);
    }

    private UMWeb web;

    /**
     * 分享
     */
    private void intoUMWeb() {
        // Cleared first so a repeated call still leaves exactly three entries, in the index order
        // shareVideo uses. The page title is the course name at this moment; a later setCourseName
        // does not change it. Needs courseDetailInfo with teacher info.
        platforms.clear();

        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        String shareUrl = "http://course-share.example/course/" + courseId + "/detail";
        web = new UMWeb(shareUrl);
        web.setTitle(courseName);
        web.setThumb(new UMImage(this, courseDetailInfo.getTeacherInfo().getTeacherAvatar()));
        web.setDescription(courseDetailInfo.getTeacherInfo().getTeacherIntro());


    }

    private static final int REQUECT_CODE_SDCARD = 1;
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Asks for both storage permissions only when write access is missing. The answer arrives
     * later through the platform callback and is not awaited.
     */
    private void setPermissions() {
        int permission = ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE");

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS,
                    REQUECT_CODE_SDCARD
            );
        }
    }


    /**
     * 显示清晰度
     */

    private void showDefinition() {

        // The position is taken when the popup opens, and every choice plays its stream and seeks
        // back to it. If the popup opened at 120000, choosing the second option plays subjectUrl
        // entry 1 and seeks to 120000.
        final int currentPosition = video_view.getCurrentPosition();

        layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.video_defition, null);
        final TextView tv_liu = (TextView) layout.findViewById(R.id.tv_liu);
        final TextView tv_gao = (TextView) layout.findViewById(R.id.tv_gao);
        final TextView tv_chao = (TextView) layout.findViewById(R.id.tv_chao);

        // Highlights the option matching the label's current text. With any other text, none is
        // highlighted.
        if (app_tv_definition.getText().equals("流畅")) {
            tv_liu.setTextColor(getResources().getColor(R.color.main_color));

        } else if (app_tv_definition.getText().equals("高清")) {

            tv_gao.setTextColor(getResources().getColor(R.color.main_color));

        } else if (app_tv_definition.getText().equals("超清")) {

            tv_chao.setTextColor(getResources().getColor(R.color.main_color));

        }


        popupWindow = new PopupWindow(mContext);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(R.style.anim_popup_defition);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        popupWindow.setContentView(layout);
        popupWindow.showAtLocation(app_tv_definition, Gravity.RIGHT, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        tv_liu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_tv_definition.setText("流畅");
                // Writing the preference makes getDefinition, and so every later play and catalog
                // switch, use this choice.
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                tv_liu.setTextColor(getResources().getColor(R.color.main_color));
                tv_gao.setTextColor(getResources().getColor(R.color.white));
                tv_chao.setTextColor(getResources().getColor(R.color.white));
                app_video_free.setVisibility(View.GONE);
                player.play(subjectUrl.get(0).getText());
                player.seekTo(currentPosition, true);

                popupWindow.dismiss();
            }
        });
        tv_gao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_tv_definition.setText("高清");
                tv_gao.setTextColor(getResources().getColor(R.color.main_color));
                tv_liu.setTextColor(getResources().getColor(R.color.white));
                tv_chao.setTextColor(getResources().getColor(R.color.white));
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                player.play(subjectUrl.get(1).getText());
                player.seekTo(currentPosition, true);
                app_video_free.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        });
        tv_chao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_tv_definition.setText("超清");
                DataHelper.setStringSF(mContext, "definition", app_tv_definition.getText().toString());
                tv_chao.setTextColor(getResources().getColor(R.color.main_color));
                tv_gao.setTextColor(getResources().getColor(R.color.white));
                tv_liu.setTextColor(getResources().getColor(R.color.white));
                app_video_free.setVisibility(View.GONE);
                player.play(subjectUrl.get(2).getText());
                player.seekTo(currentPosition, true);
                popupWindow.dismiss();

            }
        });
    }

    /**
     * 加载课程目录
     */
    private void initMeun() {
        // Loads the catalog once, at start. The rows are flattened through CourseSubjectUtil with
        // -1 and kept in newList. A failed request leaves newList null, and the catalog buttons
        // then do nothing.
        HttpConfig url = HttpConfig.GET_COURSESUBJECTLIST;
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + courseId);
        HttpRequest.requestCDPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    // isDestroyed exists from API 17, so older devices skip the check through the
                    // short-circuit. On newer ones, a finishing or destroyed screen ignores the
                    // response.
                    if (Build.VERSION.SDK_INT < 17 || !CourseVideoDetailActivity.this.isFinishing() && !isDestroyed()) {
                        newList = JSON.parseArray(t.getResult(), CourseSubject.class);
                        newList = CourseSubjectUtil.getCourseSubjectList(newList, -1);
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

    /**
     * 显示目录列表
     */
    private void showCatalog() {

        // Each call builds a fresh tree, adapter and popup. Each row becomes a Dept carrying
        // isMyCourse, which expandOrCollapse reads to decide whether a leaf may play. Rows are
        // appended to mLinkedList, so callers clear it first.
        if (newList != null && newList.size() > 0)

        {

            layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_catalog_popu, null);
            listview = (ListView) layout.findViewById(R.id.id_tree);
            data = new ArrayList<>();
            for (int i = 0; i < newList.size(); i++) {
                data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(), newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(), newList.get(i).getDuration(), isMyCourse(), newList.get(i).getPdfLink(), newList.get(i).getVideoId()));
            }
            mLinkedList.addAll(NodeHelper.sortNodes(data));
            mAdapter = new NodeVideoTreeAdapter(mContext, listview, mLinkedList);


            listview.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


            popupWindow = new PopupWindow(mContext);
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.anim_popup_defition);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            popupWindow.setContentView(layout);
            // Anchored to video_view at the right edge. A tap on the popup background dismisses
            // it; a row tap expands, collapses or plays.
            popupWindow.showAtLocation(video_view, Gravity.RIGHT, 0, 0);


            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    expandOrCollapse(position);
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

        }
    }

    /**
     * 展开或折叠
     *
     * @param position
     */
    private void expandOrCollapse(int position) {
        // Branch rows toggle. Expanding inserts the direct children after the row; collapsing
        // removes them, first collapsing any open child so its own rows go too. Leaf rows play
        // when owned or free and otherwise show a payment notice; either way the popup closes.
        Node n = mLinkedList.get(position);
        if (n != null && !n.isLeaf()) {
            boolean old = n.isExpand();
            if (old) {
                List<Node> nodes = n.get_childrenList();
                // Removal always uses position + 1 because each removal shifts the next row up.
                // With n at 2 followed by A (open, rows a1 and a2) and B, collapse(A, 3) removes
                // a1 and a2 at 4, then A and B go at 3.
                int size = nodes.size();
                for (int i = 0; i < size; i++) {
                    Node node = nodes.get(i);
                    if (node.isExpand()) {
                        collapse(node, position + 1);
                    }
                    /**
                     * 这里只可能删除当前Node.mChildren对应的Node集合，
                     * 因为对应的子目录可能还有打开状态的目录Node
                     */
                    mLinkedList.remove(position + 1);
                }
            } else {
                // Only direct children are inserted. Collapsing has already marked every nested
                // node closed, so none of their rows belong in the list.
                mLinkedList.addAll(position + 1, n.get_childrenList());
            }

            n.setIsExpand(!old);
            mAdapter.notifyDataSetChanged();


        } else {
            if (n.isMyCourse() == true || n.getIsFreeToWatch() == true) {
                popupWindow.dismiss();
                // Plays the chosen video and sets the title to the row label. subjectId changes
                // only when the URL request succeeds.
                getVideoSubjectUrl((Integer) n.get_id());
                setCourseName(n.get_label());

            } else {
                popupWindow.dismiss();
                UiUtils.makeText("该视频播放需要付费");

            }
        }

    }

    /**
     * 折叠
     *
     * @param node
     * @param position
     */
    private void collapse(Node node, int position) {
        /**
         * 问题同上面的一样，这里还得判断它的is expand属性
         */
        node.setIsExpand(false);
        // Recursive: for each child, its own open subtree is removed first and then the child
        // itself, always at position + 1, where position is the row of the node being collapsed.
        List<Node> nodes = node.get_childrenList();
        int size = nodes.size();
        for (int i = 0; i < size; i++) {
            Node n = nodes.get(i);
            if (n.isExpand()) {
                collapse(n, position + 1);
            }
            mLinkedList.remove(position + 1);
        }

    }

    /**
     * 切换视频
     *
     * @param videoId
     */
    private void getVideoSubjectUrl(final int videoId) {
        // Fetches stream choices for videoId and plays at the saved definition without seeking.
        // subjectId changes only after success, so a failed request leaves the current video
        // playing.
        HttpConfig url = HttpConfig.GET_VIDEOSUBJECTURL;
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + courseId);
        param.put("videoId", "" + videoId);
        param.put("type", "0");
        HttpRequest.requestCDPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    if (Build.VERSION.SDK_INT < 17 || !CourseVideoDetailActivity.this.isFinishing() && !isDestroyed()) {
                        JSONObject jsonObject = JSON.parseObject(t.getResult());
                        // The streams come from the "text" array of the result.
                        subjectUrl = JSON.parseArray(jsonObject.getJSONArray("text").toJSONString(), FilterText.class);

                        /**
                         * 切换视频的播放类型
                         */
                        getDefinition();
                        app_video_free.setVisibility(View.GONE);
                        player.setTitle(courseName);
                        player.play(subjectUrl.get(UiUtils.definitionIntValue(definitionName)).getText());

                        subjectId = videoId;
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

    /**
     * 加载页面信息
     */
    private void initDeatilInfo() {
        // Runs once, from initView. On success it fills the price, count, collect icon and
        // ownership state. It then builds the player and the tabs, starts playback when off WiFi
        // and prepares sharing, in that order. initVideo has to come before isAlertWifi, which
        // uses player. Failure and finish both close the progress dialog.
        HttpConfig url = HttpConfig.GET_COURSEINFO;
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + courseId);
        param.put("videoId", "" + video);
        param.put("type", "" + type);
        HttpRequest.requestCDPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (CourseVideoDetailActivity.this.isFinishing() || isDestroyed()) {
                            return;
                        }
                    }
                    courseDetailInfo = JSON.parseObject(t.getResult(), CourseDetailInfo.class);
                    // A body that parses to null, or an error message of "417", takes the frozen
                    // branch. That branch removes the tap listeners the binder attached to six
                    // views, shows the frozen notice and creates no player.
                    if (courseDetailInfo != null && !t.getErrorMessage().equals("417")) {
                        tv_video_count.setText(courseDetailInfo.getPlayCount() + "");
                        // Each flag is read with getBooleanValue from a fresh parse of the result,
                        // so an absent key reads as false.
                        isCollect = JSON.parseObject(t.getResult()).getBooleanValue("isCollected");
                        isComment = JSON.parseObject(t.getResult()).getBooleanValue("isMyComment");
                        discount_price1.setText("￥" + courseDetailInfo.getDiscountPrice());


                        // A negative original price leaves the field empty instead of showing a
                        // price.
                        original_price1.setText(courseDetailInfo.getOriginalPrice() < 0 ? "" : "￥" + courseDetailInfo.getOriginalPrice());
                        //判断是否收藏---加入已收藏，未收藏
                        if (isCollect == true) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collected);


                        } else if (isCollect != true) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collect);

                        }

                        // A response lacking the flag gives false; see the field.
                        isMyCourse = JSON.parseObject(t.getResult()).getBooleanValue("isMyCourse");
                        // Unlike the refresh in initDeatilInfo2, this load always takes the
                        // course's current video, streams and saved position.
                        subjectUrl = courseDetailInfo.getSubjectUrl();
                        learnRatio = courseDetailInfo.getLearnRatio();
                        lastSaved = courseDetailInfo.getLastSaved();
                        subjectId = courseDetailInfo.getVideoId();
                        if (courseName.equals(" ")) {
                            courseName = courseDetailInfo.getCourseName();
                        }
                        play_course_name.setText(courseName);
                        // Owners get no purchase bar and see the comment button only until they
                        // have commented. Everyone else sees the purchase bar and no comment
                        // button. getScreenStates and initDeatilInfo2 apply the same rule.
                        if (isMyCourse == true) {
                            rela_bottom.setVisibility(View.GONE);
                            if (isComment == true) {
                                tv_comment.setVisibility(View.GONE);
                            } else {
                                tv_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rela_bottom.setVisibility(View.VISIBLE);
                            tv_comment.setVisibility(View.GONE);
                        }
                        initVideo();
                        initTabs();
                        isMyCourse();
                        isMyComment();
                        getCourseName();
                        isAlertWifi();
                        intoUMWeb();

                    } else {
                        tv_catalog.setOnClickListener(null);

                        tv_share.setOnClickListener(null);
                        app_video_free.setOnClickListener(null);
                        linear_collect.setOnClickListener(null);
                        tv_comment.setOnClickListener(null);
                        app_tv_definition.setOnClickListener(null);
                        UiUtils.makeText("该课程已被冻结");
                    }


                } else {

                    // The signed-in-elsewhere message clears the stored phone number, token and
                    // avatar. startPaymentActivity and every later request read these values.
                    if (t.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {

                        UiUtils.makeText(t.getErrorMessage());
                        DataHelper.setStringSF(mContext, "phoneNumber", null);
                        DataHelper.setStringSF(mContext, "token", null);
                        DataHelper.setStringSF(mContext, "avatarUrl", null);
                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                stopProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));

    }


    /**
     * 切换课程刷新视频信息
     */
    private void initDeatilInfo2() {
        // Refresh run from onRestart. It updates price, count, collect and ownership state as
        // initDeatilInfo does, but never builds the player, tabs or share content. A screen whose
        // first load failed therefore stays without them.
        HttpConfig url = HttpConfig.GET_COURSEINFO;
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", "" + courseId);
        param.put("videoId", "" + video);
        param.put("type", "" + type);
        HttpRequest.requestCDPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    // No SDK check here: the method is marked for API 17, where isDestroyed is
                    // available.
                    if (CourseVideoDetailActivity.this.isFinishing() || isDestroyed()) {
                        return;
                    }
                    courseDetailInfo = JSON.parseObject(t.getResult(), CourseDetailInfo.class);
                    if (courseDetailInfo != null && !t.getErrorMessage().equals("417")) {
                        tv_video_count.setText(courseDetailInfo.getPlayCount() + "");
                        isCollect = JSON.parseObject(t.getResult()).getBooleanValue("isCollected");
                        isComment = JSON.parseObject(t.getResult()).getBooleanValue("isMyComment");
                        discount_price1.setText("￥" + courseDetailInfo.getDiscountPrice());
                        original_price1.setText(courseDetailInfo.getOriginalPrice() < 0 ? "" : "￥" + courseDetailInfo.getOriginalPrice());
                        //判断是否收藏---加入已收藏，未收藏
                        if (isCollect == true) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collected);
                        } else if (isCollect != true) {
                            img_collect.setBackgroundResource(R.mipmap.icon_collect);
                        }
                        isMyCourse = JSON.parseObject(t.getResult()).getBooleanValue("isMyCourse");
                        learnRatio = courseDetailInfo.getLearnRatio();
                        // The player keeps the video it was given, maybe one chosen since; only
                        // a screen without a player takes the course's.
                        if (player == null) {
                            subjectUrl = courseDetailInfo.getSubjectUrl();
                            lastSaved = courseDetailInfo.getLastSaved();
                            subjectId = courseDetailInfo.getVideoId();
                        }
                        if (courseName.equals(" ")) {
                            courseName = courseDetailInfo.getCourseName();
                        }
                        play_course_name.setText(courseName);
                        if (isMyCourse == true) {
                            rela_bottom.setVisibility(View.GONE);
                            if (isComment == true) {
                                tv_comment.setVisibility(View.GONE);
                            } else {
                                tv_comment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rela_bottom.setVisibility(View.VISIBLE);
                            tv_comment.setVisibility(View.GONE);
                        }
                        isMyCourse();
                        isMyComment();


                    } else {
                        tv_catalog.setOnClickListener(null);

                        tv_share.setOnClickListener(null);
                        app_video_free.setOnClickListener(null);
                        linear_collect.setOnClickListener(null);
                        tv_comment.setOnClickListener(null);
                        app_tv_definition.setOnClickListener(null);
                        UiUtils.makeText("该课程已被冻结");
                    }


                } else {

                    if (t.getErrorMessage().equals("您的账号已在其他设备上登录，如果不是本人操作，请及时修改密码")) {

                        UiUtils.makeText(t.getErrorMessage());
                        DataHelper.setStringSF(mContext, "phoneNumber", null);
                        DataHelper.setStringSF(mContext, "token", null);
                        DataHelper.setStringSF(mContext, "avatarUrl", null);
                    } else {
                        UiUtils.makeText(t.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                stopProgressDialog();
            }

            @Override
            public void onFinish(int what) {
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));

    }


    /**
     * 取消收藏
     */
    private void cancelCollect() {
        // Collect state changes only on a successful response. A server error shows its message,
        // and a network failure shows nothing.
        HttpConfig url = HttpConfig.GET_CANCELCOLLECT;
        JSONObject param = new JSONObject();
        param.put("courseId", courseId);
        HttpRequest.requestPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    UiUtils.makeText("已取消收藏");
                    isCollect = false;
                    img_collect.setBackgroundResource(R.mipmap.icon_collect);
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
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        // Same flow as cancelCollect, using the add endpoint and setting the collected icon.
        HttpConfig url = HttpConfig.GET_ADDCOLLECT;
        JSONObject param = new JSONObject();
        param.put("courseId", courseId);
        HttpRequest.requestPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    UiUtils.makeText("已收藏");
                    isCollect = true;
                    img_collect.setBackgroundResource(R.mipmap.icon_collected);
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
        }, DataHelper.getStringSF(mContext, "token"));
    }

    /**
     * Forwards pause and resume to the player once it exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    protected void onStop() {
        // Saves progress, then stops the player when the screen is hidden, since a stopped player
        // has lost its position. onRestart then refreshes course info.
        super.onStop();
        if (player != null) {
            savaLearnRate();
            player.stop();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the player adjusts, the bars are shown or hidden for the new orientation.
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }

        getScreenStates();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape returns to portrait and closes the last popup without leaving. In
        // portrait it saves progress and finishes. Any other orientation consumes back and does
        // nothing. Other keys go to the default handling.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                savaLearnRate();
                finish();

            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }


    private void shareMedia(SHARE_MEDIA share_media) {
        // Shares the page built by intoUMWeb; the result arrives through shareListener.
        new ShareAction(this).withMedia(web).setPlatform(share_media).setCallback(shareListener).share();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library can finish its callbacks. The comment check uses
        // resultCode alone, so the comment button hides whenever a finished screen returns 1.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case 1:
                tv_comment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Every outcome closes the progress dialog and shows a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            stopProgressDialog();
            Toast.makeText(mContext, "分享已取消", Toast.LENGTH_LONG).show();
        }
    };


    @Override
    protected void onDestroy() {
        // Setting isAlive to false stops the countdown thread from posting and the handler from
        // hiding views. The call listener registered in initView is stopped before its reference
        // is dropped.
        super.onDestroy();
        isAlive = false;
        mCallingStateListener.stopListener();
        mCallingStateListener = null;
        UMShareAPI.get(this).release();
        if (player != null) {
            // Progress was saved in onStop, before the player was stopped.
            player.onDestroy();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    private CallingStateListener mCallingStateListener;

    /**
     * 注册监听服务,
     */
    private void registerMessageReceiver() {
        // Started in initView and stopped in onDestroy; its callbacks arrive at
        // onCallStateChanged.
        mCallingStateListener = new CallingStateListener(this);
        mCallingStateListener.setOnCallStateChangedListener(this);
        mCallingStateListener.startListener();
    }

    @Override
    public void onCallStateChanged(int callState, String phoneNumber) {
        // Ringing, off-hook and outgoing pause the player; idle resumes it. Before course info
        // there is no player, and only the log line runs.
        switch (callState) {
            case CallingStateListener.STATE_IDLE:
                if (player != null) {
                    player.onResume();
                }
                Log.i("STATE_IDLE=======", "当前状态为挂断");
                break;
            case CallingStateListener.STATE_OFFHOOK:
                Log.i("STATE_IN======", "当前状态为接听");
                if (player != null) {
                    player.pause();
                }
                break;
            case CallingStateListener.STATE_OUTGOING:
                if (player != null) {
                    player.pause();
                }
                Log.i("STATE_OUT========", "当前状态为拨打，拨打号码：" + phoneNumber);
                break;
            case CallingStateListener.STATE_RINGING:
                Log.i("STATE_IN======", "当前状态为响铃");
                if (player != null) {
                    player.pause();
                }
                break;
            default:
                break;
        }
    }

    private void getScreenStates() {
        // Landscape hides the comment button, the purchase bar and rela_tv. Portrait shows rela_tv
        // again and restores the bars by ownership, but only once course info exists.
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            tv_comment.setVisibility(View.GONE);
            rela_bottom.setVisibility(View.GONE);
            rela_tv.setVisibility(View.GONE);

        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            rela_tv.setVisibility(View.VISIBLE);
            if (courseDetailInfo != null) {

                if (isMyCourse == true) {
                    rela_bottom.setVisibility(View.GONE);
                    if (isComment == true) {
                        tv_comment.setVisibility(View.GONE);
                    } else {
                        tv_comment.setVisibility(View.VISIBLE);
                    }
                } else {
                    rela_bottom.setVisibility(View.VISIBLE);
                    tv_comment.setVisibility(View.GONE);
                }
            }
        }
    }

    private void savaLearnRate() {
        // Only for owned courses. Sends the course, the current subjectId and the position divided
        // by 1000, so 95400 is saved as 95; the response is ignored. It reads player, so it must
        // not run before initVideo while isMyCourse is true.
        if (isMyCourse) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);
            jsonObject.put("currentTime", player.getCurrentPosition() / 1000);
            jsonObject.put("subjectId", subjectId);
            HttpRequest.requestPXJYServer(HttpConfig.GET_SAVELEARNRATE, jsonObject, new IHttpListener<String>() {
                @Override
                public void onSucceed(int what, Result<String> t) {

                }

                @Override
                public void onFailed(int what) {

                }

                @Override
                public void onFinish(int what) {

                }
            }, DataHelper.getStringSF(mContext, "token"));
        }
    }

    /**
     * 视频播放次数累加
     */
    private void playCount() {

        // Raises the course play count on the server and shows the count returned as the result
        // text in place of the one from course info.
        HttpConfig url = HttpConfig.GET_UPDATEPLAYCOUNT;
        HashMap<String, String> param = new HashMap<>();
        param.put("courseId", courseId + "");

        HttpRequest.requestCDPXJYServer(url, param, new IHttpListener<String>() {
            @Override
            @TargetApi(17)
            public void onSucceed(int what, Result<String> t) {
                if (t.isSucceed()) {
                    if (CourseVideoDetailActivity.this == null || CourseVideoDetailActivity.this.isFinishing() || isDestroyed()) {
                        return;
                    }
                    tv_video_count.setText(t.getResult().toString());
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
    protected void onRestart() {
        // Runs the refresh before super.onRestart. The player keeps its current video; see
        // initDeatilInfo2.
        initDeatilInfo2();
        super.onRestart();
    }
}
