/*
 * Lists grade filters beside a fragment that shows courses for the chosen grade. initView fills
 * sourceData with eleven labels (a recommended entry, then ten grades) and hands them to
 * GradeListViewAdapter with row 0 selected. It then puts an ExcellentCourseFragment with gradeId 0
 * into fl_body. Each row click moves the selection and replaces the fragment with a new one
 * carrying that row's gradeId.
 */
package com.garnovia.dianfuxueyuan.ui.study.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.adapter.GradeListViewAdapter;
import com.garnovia.dianfuxueyuan.ui.study.fragment.ExcellentCourseFragment;
import com.jaydenxiao.common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExcellentCourseActivity extends BaseActivity {
    @Bind(R.id.irc)
    ListView irc;

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.fl_body)
    FrameLayout fl_body;
    /**
     * This is reassigned before every commit, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;
    private ExcellentCourseFragment excellentCourseFragment;

    private GradeListViewAdapter adapter;
    private List<String> sourceData;

    @Override
    public int getLayoutId() {
        return R.layout.excellent_course;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });

        // The order matters: initGrade creates sourceData, which initAdapter passes to setData, so
        // reversing these would hand the adapter null.
        initGrade();
        initAdapter();
        transaction = getSupportFragmentManager().beginTransaction();
        excellentCourseFragment = new ExcellentCourseFragment();
        Bundle bundle = new Bundle();
        // gradeId 0 matches the row selected by setDefSelect(0) in initAdapter.
        bundle.putInt("gradeId", 0);
        excellentCourseFragment.setArguments(bundle);
        // replace also removes a fragment restored with a recreated activity, so only this one
        // sits in fl_body, matching row 0. This commit may run after state is saved without
        // throwing, but the change can be lost if the activity is restored.
        transaction.replace(R.id.fl_body, excellentCourseFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initAdapter() {
        adapter = new GradeListViewAdapter(this);
        adapter.setData(sourceData);
        irc.setAdapter(adapter);
        adapter.setDefSelect(0);
        irc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setDefSelect(position);
                // The list redraws its rows so the new selection shows at once.
                adapter.notifyDataSetChanged();
                transaction = getSupportFragmentManager().beginTransaction();
                excellentCourseFragment =  new ExcellentCourseFragment();
                Bundle bundle = new Bundle();
                // Row 0 sends 0 and row n from 1 up sends n + 2. For example, row 1 gives 3 and
                // row 10 gives 12, so gradeIds 1 and 2 are never produced.
                if (position == 0) {
                    bundle.putInt("gradeId", position);
                } else {
                    bundle.putInt("gradeId", position + 2);
                }
                excellentCourseFragment .setArguments(bundle);
                // Every click builds a fresh fragment, even when the same row is clicked again.
                // replace removes the previous one, so fl_body holds only the latest.
                transaction.replace(R.id.fl_body, excellentCourseFragment);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * Insertion order fixes each label's row position, and onItemClick turns that position into
     * gradeId, so reordering or inserting labels changes which gradeId each grade requests.
     */
    private void initGrade() {
        sourceData = new ArrayList<String>();
        sourceData.add("推荐");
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
    }


}
