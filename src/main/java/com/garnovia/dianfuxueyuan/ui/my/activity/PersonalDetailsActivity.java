/*
 * Profile summary screen with five labelled rows filled from stored string preferences. Four rows
 * open an edit screen, the phone row is read-only, and a password row only navigates. initView
 * wires the rows once, and onResume refills their text each time the screen comes back to the
 * front, so values saved by an edit screen appear with no extra signalling.
 */
package com.garnovia.dianfuxueyuan.ui.my.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.jaydenxiao.common.base.BaseActivity;

/**
 * 个人资料: shows the profile that login stores in the preferences, and opens the screen that edits
 * each field. The rows are read again on every resume, so an edit shows on return.
 */
public class PersonalDetailsActivity extends BaseActivity {
    /**
     * Set in initView and written in onResume, so this relies on initView having run before the
     * first resume.
     */
    private TextView personal_nickName, personal_phone, personal_grade, personal_school, personal_area;

    @Override
    public int getLayoutId() {
        return R.layout.personal_details;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        personal_nickName = opens(R.id.personal_nickName, UpdateNickNameActivity.class);
        personal_phone = (TextView) findViewById(R.id.personal_phone);
        personal_grade = opens(R.id.personal_grade, UpdateGradeActivity.class);
        personal_school = opens(R.id.personal_school, UpdateSchoolActivity.class);
        personal_area = opens(R.id.personal_area, AreaActivity.class);
        // The password row shows no stored value, so its returned view is not kept.
        opens(R.id.personal_password, UpdatePasswordActivity.class);
    }

    /**
     * Finds a row, makes a tap on it start the given screen, and returns the row so that callers
     * can also fill its text.
     */
    private TextView opens(int id, final Class<?> screen) {
        TextView row = (TextView) findViewById(id);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, screen));
            }
        });
        return row;
    }

    @Override
    protected void onResume() {
        super.onResume();
        personal_nickName.setText("昵称：" + value("nickName"));
        personal_phone.setText("手机号：" + value("phoneNumber"));
        personal_grade.setText("年级：" + value("gradeVal"));
        // The school is read from the key schoolName, while the other keys match User's field
        // names.
        personal_school.setText("学校：" + value("schoolName"));
        personal_area.setText("地区：" + value("allCityName"));
    }

    private String value(String key) {
        String value = DataHelper.getStringSF(mContext, key);
        // A missing key gives null from DataHelper; the empty string stops labels such as "学校："
        // from ending in "null".
        return value == null ? "" : value;
    }
}
