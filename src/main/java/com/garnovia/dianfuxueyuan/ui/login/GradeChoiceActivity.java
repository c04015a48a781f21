/*
 * Handles the grade and school step of registration, then submits it. initView reads the phone
 * number and code from shared preferences and the password from the intent. It fills the tag
 * adapter with twelve grade strings and listens for selection changes. Those changes keep gradeId
 * current, disable the confirm button when the selection empties and enable it otherwise. gradeBtn
 * reads the school name and sends everything through LoginUtils.registerOk.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.StringTagAdapter;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zhouyou.flexbox.interfaces.OnFlexboxSubscribeListener;
import zhouyou.flexbox.widget.TagFlowLayout;

public class GradeChoiceActivity extends BaseActivity {
    @Bind(R.id.flow_layout)
    TagFlowLayout flow_layout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.grade_btn)
    Button grade_btn;
    @Bind(R.id.register_edt_schoolName)
    EditText register_edt_schoolName;
    private StringTagAdapter adapter;
    private List<String> sourceData;
    private List<String> selectItems;

    private String loginName;
    private String password;
    private String code;

    private String schoolName;
    /**
     * Derived from the selected tag text by UiUtils.isContain and reset to 0 when nothing is
     * selected.
     */
    private int gradeId;
    private String gradeStr;

    @Override
    public int getLayoutId() {
        return R.layout.grade_choice;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        SetTranslanteBar();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // Phone number and code are read from shared preferences under these keys; the password
        // comes with the launching intent and is never stored.
        loginName = DataHelper.getStringSF(mContext, "phoneNumber");
        password = getIntent().getStringExtra("password");
        code = DataHelper.getStringSF(mContext, "passwordCode");
        /*初始化TagFlowLayout的Adapter*/
        sourceData = new ArrayList<String>();
        // The order of this list is the order the tags are laid out in the flow layout.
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
        adapter = new StringTagAdapter(this, sourceData, selectItems);
        /*添加一个监听器，当订阅的列表发生变化时获取最新的列表*/
        adapter.setOnSubscribeListener(new OnFlexboxSubscribeListener<String>() {
            @Override
            public void onSubscribe(List<String> selectedItem) {
                // An empty selection disables the confirm button and resets gradeId to 0, so no
                // stale grade stays behind.
                if (selectedItem.isEmpty()) {
                    grade_btn.setEnabled(false);
                    gradeId=0;
                } else {
                     // List.toString gives bracketed, comma-separated text, so stripping the
                     // brackets turns a one-item list like [X] into X for isContain; with several
                     // items the commas stay in gradeStr.
                     gradeStr = selectedItem.toString().trim();
                    gradeStr = gradeStr.replace("[", "");
                    gradeStr = gradeStr.replace("]", "");
                    gradeId=UiUtils.isContain(gradeStr);
                    grade_btn.setEnabled(true);
                }
            }

        });
        /*添加适配器，显示UI*/
        flow_layout.setAdapter(adapter);

    }

    @OnClick(R.id.grade_btn)
    public void gradeBtn() {
        // The school name is read at click time and trimmed, and it goes out even when empty
        // because nothing checks it first.
        schoolName=register_edt_schoolName.getText().toString().trim();
        startProgressDialog();
        // Sends the stored phone number, the intent password, the stored code, the school name and
        // gradeId to registerOk along with this activity.
        LoginUtils.registerOk(loginName, password, code, schoolName, gradeId, 1, this);
    }

}
