package com.garnovia.dianfuxueyuan.bean;

import java.util.ArrayList;
import java.util.List;

/** Orders a flat catalogue as a tree. */
public class CourseSubjectUtil {

    /**
     * Returns the items below parentId depth first: each child in list order, followed at once by
     * its own subtree. Items whose parent is not reached from parentId are left out.
     */
    public static List<CourseSubject> getCourseSubjectList(List<CourseSubject> list, int parentId) {
        List<CourseSubject> result = new ArrayList<>();
        for (CourseSubject subject : list) {
            if (subject.getParentId() == parentId) {
                result.add(subject);
                result.addAll(getCourseSubjectList(list, subject.getId()));
            }
        }
        return result;
    }
}
