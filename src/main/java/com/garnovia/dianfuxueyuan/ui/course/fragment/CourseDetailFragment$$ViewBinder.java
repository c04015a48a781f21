/*
 * Binds fifteen detail-fragment fields (course pricing, counts, texts and teacher views) to views
 * by id, and makes two teacher views clickable. Each click calls its target method through
 * ButterKnife's debouncing listener; unbind nulls the same fifteen fields.
 */
package com.garnovia.dianfuxueyuan.ui.course.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garnovia.dianfuxueyuan.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CourseDetailFragment$$ViewBinder<T extends com.garnovia.dianfuxueyuan.ui.course.fragment.CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // Each required lookup throws with the quoted description when its id is missing, so the
        // layout must provide every id below.
        view = finder.findRequiredView(source, R.id.course_detail_discountVal, "field 'course_detail_discountVal'");
        target.course_detail_discountVal = finder.castView(view, R.id.course_detail_discountVal, "field 'course_detail_discountVal'");

        view = finder.findRequiredView(source, R.id.course_detail_discountTime, "field 'course_detail_discountTime'");
        target.course_detail_discountTime = finder.castView(view, R.id.course_detail_discountTime, "field 'course_detail_discountTime'");

        view = finder.findRequiredView(source, R.id.course_detail_subjectNum, "field 'course_detail_subjectNum'");
        target.course_detail_subjectNum = finder.castView(view, R.id.course_detail_subjectNum, "field 'course_detail_subjectNum'");

        view = finder.findRequiredView(source, R.id.course_detail_courseDuration, "field 'course_detail_courseDuration'");
        target.course_detail_courseDuration = finder.castView(view, R.id.course_detail_courseDuration, "field 'course_detail_courseDuration'");

        view = finder.findRequiredView(source, R.id.course_detail_courseVersion, "field 'course_detail_courseVersion'");
        target.course_detail_courseVersion = finder.castView(view, R.id.course_detail_courseVersion, "field 'course_detail_courseVersion'");

        view = finder.findRequiredView(source, R.id.course_detail_purchaseCount, "field 'course_detail_purchaseCount'");
        target.course_detail_purchaseCount = finder.castView(view, R.id.course_detail_purchaseCount, "field 'course_detail_purchaseCount'");

        view = finder.findRequiredView(source, R.id.course_detail_collectTheNumber, "field 'course_detail_collectTheNumber'");
        target.course_detail_collectTheNumber = finder.castView(view, R.id.course_detail_collectTheNumber, "field 'course_detail_collectTheNumber'");

        view = finder.findRequiredView(source, R.id.course_detail_validityTime, "field 'course_detail_validityTime'");
        target.course_detail_validityTime = finder.castView(view, R.id.course_detail_validityTime, "field 'course_detail_validityTime'");

        view = finder.findRequiredView(source, R.id.course_detail_courseIntro, "field 'course_detail_courseIntro'");
        target.course_detail_courseIntro = finder.castView(view, R.id.course_detail_courseIntro, "field 'course_detail_courseIntro'");

        view = finder.findRequiredView(source, R.id.course_detail_suitableObject, "field 'course_detail_suitableObject'");
        target.course_detail_suitableObject = finder.castView(view, R.id.course_detail_suitableObject, "field 'course_detail_suitableObject'");

        view = finder.findRequiredView(source, R.id.course_detail_learnTarget, "field 'course_detail_learnTarget'");
        target.course_detail_learnTarget = finder.castView(view, R.id.course_detail_learnTarget, "field 'course_detail_learnTarget'");

        // This view is both a bound field and a click source; castView infers CircleImageView from
        // the target's field type.
        view = finder.findRequiredView(source, R.id.course_detail_teacher_header, "field 'course_detail_teacher_header' and method 'startTeacherInfoActivity'");
        target.course_detail_teacher_header = finder.castView(view, R.id.course_detail_teacher_header, "field 'course_detail_teacher_header'");
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap opens the teacher page once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final parameter captured by the listener, so the click reaches the
                // fragment that was bound.
                target.startTeacherInfoActivity();
            }
        });


        view = finder.findRequiredView(source, R.id.course_detail_teacher_name, "field 'course_detail_teacher_name'");
        target.course_detail_teacher_name = finder.castView(view, R.id.course_detail_teacher_name, "field 'course_detail_teacher_name'");

        view = finder.findRequiredView(source, R.id.course_detail_teacherIntro, "field 'course_detail_teacherIntro'");
        target.course_detail_teacherIntro = finder.castView(view, R.id.course_detail_teacherIntro, "field 'course_detail_teacherIntro'");

        // A second clickable view routes to startTeacherInfoActivity2, which in the fragment does
        // the same thing as the header's handler.
        view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tv_teacher' and method 'startTeacherInfoActivity2'");
        target.tv_teacher = finder.castView(view, R.id.tv_teacher, "field 'tv_teacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startTeacherInfoActivity2();
            }
        });
    }

    /**
     * Only the fragment's references are cleared; the click listeners set in bind remain on the
     * views.
     */
    @Override
    public void unbind(T target) {

        target.course_detail_discountVal = null;
        target.course_detail_discountTime = null;
        target.course_detail_subjectNum = null;
        target.course_detail_courseDuration = null;


        target.course_detail_courseVersion = null;
        target.course_detail_purchaseCount = null;
        target.course_detail_collectTheNumber = null;
        target.course_detail_validityTime = null;
        target.course_detail_courseIntro = null;
        target.course_detail_suitableObject = null;
        target.course_detail_learnTarget = null;
        target.course_detail_teacher_header = null;
        target.course_detail_teacher_name = null;
        target.course_detail_teacherIntro = null;

        target.tv_teacher = null;

    }
}
