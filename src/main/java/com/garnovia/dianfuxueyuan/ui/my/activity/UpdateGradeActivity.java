/*
 * Lets the user pick a grade from a tag list and save it to the server. initView fills twelve
 * grade labels from string resources, pre-selects the grade stored locally under "gradeVal", and
 * installs a StringTagAdapter whose selection callback keeps gradeStr and gradeId current and
 * enables or disables the button. gradeBtn posts gradeId with the stored token, and
 * updateListener, on a reported success, writes gradeId and gradeStr to local storage so the next
 * visit pre-selects the new grade, then closes the screen.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.StringTagAdapter;
import com.garnovia.dianfuxueyuan.api.HttpConfig;
import com.garnovia.dianfuxueyuan.api.HttpRequest;
import com.garnovia.dianfuxueyuan.api.IHttpListener;
import com.garnovia.dianfuxueyuan.api.Result;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

/**
 * 修改年级
 */

public class UpdateGradeActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.grade_btn)
    Button grade_btn;//年级修改按钮


    /**
     * Id from the latest selection callback; it stays 0 until a callback runs and goes back to 0
     * when the selection becomes empty.
     */
    private int gradeId;//年级id
    /**
     * Selected label text with the list brackets stripped; null until the first non-empty
     * selection.
     */
    private String gradeStr;//年级str
    private List<String> selectItems;//已选中年级item
    private List<String> sourceData;//所有年级列表
    private StringTagAdapter adapter;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.update_grade;
    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists from Lollipop on, so older versions fall back to a
                // plain finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        sourceData = new ArrayList<>();
        sourceData.add(getString(R.string.grade_yi));
        sourceData.add(getString(R.string.grade_er));
        sourceData.add(getString(R.string.grade_san));
        sourceData.add(getString(R.string.grade_si));
        sourceData.add(getString(R.string.grade_wu));
        sourceData.add(getString(R.string.grade_liu));
        sourceData.add(getString(R.string.grade_qi));
        sourceData.add(getString(R.string.grade_ba));
        sourceData.add(getString(R.string.grade_qiu));
        sourceData.add(getString(R.string.grade_gao_yi));
        sourceData.add(getString(R.string.grade_gao_er));
        sourceData.add(getString(R.string.grade_gao_san));

        selectItems = new ArrayList<>();
        // The one pre-selected item is the string stored under "gradeVal", the same key the
        // success handler writes.
        selectItems.add(DataHelper.getStringSF(mContext, "gradeVal"));

        adapter = new StringTagAdapter(UpdateGradeActivity.this, sourceData,selectItems);

        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>(){

            @Override
            public void onSubscribe(List<String> selectedItem) {
                // Disabling the button here keeps gradeBtn from sending gradeId 0 after the user
                // deselects every tag.
                if (selectedItem.isEmpty()) {
                    grade_btn.setEnabled(false);
                    gradeId = 0;
                }else{
                    // List.toString wraps items in brackets, so a one-item list printing as "[A]"
                    // becomes "A", and "[A, B]" would become "A, B". That text goes to
                    // UiUtils.isContain to get gradeId.
                    gradeStr = selectedItem.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    gradeId = UiUtils.isContain(gradeStr);
                    grade_btn.setEnabled(true);
                }
            }
        });

        flow_layout.setAdapter(adapter);

  }

    @OnClick(R.id.grade_btn)
    public void gradeBtn() {
        startProgressDialog("年级修改中...");
        JSONObject json = new JSONObject();
        // The server receives the id as "value"; the label is kept only locally.
        json.put("value",gradeId);
        HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_GRADE, json, updateListener,DataHelper.getStringSF(mContext, "token"));
    }

    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> t) {
            // Responses whose what code belongs to another request are ignored.
            if ((HttpConfig.USER_UPDATE_GRADE.getWhat() == what)) {
                if(!t.isSucceed()){
                    UiUtils.makeText(t.getErrorMessage());
                }else{
                    UiUtils.makeText(t.getErrorMessage());
                    //将修改后的年级保存到本地
                    DataHelper.setIntegerSF(mContext, "gradeId", gradeId);
                    DataHelper.setStringSF(mContext,"gradeVal", gradeStr);
                    finish();
                }
            }
        }

        @Override
        public void onFailed(int what) {

        }

        @Override
        public void onFinish(int what) {
            // Dismisses the progress dialog opened in gradeBtn; onSucceed and onFailed leave it
            // open.
            stopProgressDialog();
        }
    };

}
