package com.jaydenxiao.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.security.ScreenUtil;

import butterknife.ButterKnife;

/**
 * Base of every screen: registers with AppManager, adapts the density, sets the layout, binds the
 * views, then runs initPresenter and initView.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private Dialog progressDialog;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ScreenUtil.resetDensity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    /** 透明状态栏: content is laid out under the status bar. */
    public void SetTranslanteBar() {
        translucent(getWindow());
    }

    /** Translucent status bar, and the view moved down below it by a top margin. */
    public void setPagersMargin(View view) {
        translucent(getWindow());
        pushDown(view, false);
    }

    /** Translucent status bar, and the view (a Toolbar) grown under it with a top padding. */
    public void setPagersMargin2(View view) {
        translucent(getWindow());
        pushDown(view, true);
    }

    public void startProgressDialog() {
        startProgressDialog("加载中...");
    }

    public void startProgressDialog(String msg) {
        if (progressDialog == null) {
            LinearLayout box = new LinearLayout(this);
            box.setGravity(Gravity.CENTER_VERTICAL);
            int p = (int) (16 * getResources().getDisplayMetrics().density);
            box.setPadding(p, p, p, p);
            box.addView(new ProgressBar(this));
            progressText = new TextView(this);
            progressText.setPadding(p, 0, 0, 0);
            box.addView(progressText);
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(box);
        }
        progressText.setText(msg);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }

    static void translucent(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** Moves the view down by the status bar height, by padding (growing a fixed height) or margin. */
    static void pushDown(View view, boolean padding) {
        Resources res = view.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int h = id > 0 ? res.getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (padding) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h,
                    view.getPaddingRight(), view.getPaddingBottom());
            if (lp.height > 0) {
                lp.height += h;
            }
        } else {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += h;
        }
        view.setLayoutParams(lp);
    }
}
