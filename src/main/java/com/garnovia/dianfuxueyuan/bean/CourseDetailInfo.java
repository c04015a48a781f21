/*
 * Plain data holder for a course page, with a getter and setter per field, plus a nested
 * CourseInfo holder for the course's figures. Object fields, including the URL list and the nested
 * holders, stay null until set, and numeric fields stay 0. A reply that omits a value therefore
 * can't be told apart from a real 0.
 */
package com.garnovia.dianfuxueyuan.bean;

import java.util.List;

/**
 * Course page data. subjectUrl holds the current lesson's video URLs by definition; lastSaved is
 * the saved play position in seconds; discountVal and discountTime are null when there is no
 * discount.
 */
public class CourseDetailInfo {
    private int playCount;
    /**
     * Prices are doubles, so arithmetic on them carries binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004, so amounts should be formatted before display.
     */
    private double discountPrice;
    private double originalPrice;
    /**
     * One FilterText per video definition of the current lesson, in the order the reply gives;
     * null until set.
     */
    private List<FilterText> subjectUrl;
    private double learnRatio;
    /**
     * Whole seconds as an int: 754 means resuming at 12 min 34 s.
     */
    private int lastSaved;
    /**
     * An int here, while CourseSubject keeps videoId as a string, so matching the two needs a
     * conversion.
     */
    private int videoId;
    private String courseName;
    /**
     * Strings, not numbers, so the discount text and time are shown as sent rather than computed.
     */
    private String discountVal;
    private String discountTime;
    private String courseDetail;
    private String suitableObject;
    private String learnTarget;
    private TeacherInfo teacherInfo;
    private CourseInfo courseInfo;

    public int getPlayCount() { return playCount; }
    public void setPlayCount(int playCount) { this.playCount = playCount; }
    public double getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(double discountPrice) { this.discountPrice = discountPrice; }
    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
    public List<FilterText> getSubjectUrl() { return subjectUrl; }
    public void setSubjectUrl(List<FilterText> subjectUrl) { this.subjectUrl = subjectUrl; }
    public double getLearnRatio() { return learnRatio; }
    public void setLearnRatio(double learnRatio) { this.learnRatio = learnRatio; }
    public int getLastSaved() { return lastSaved; }
    public void setLastSaved(int lastSaved) { this.lastSaved = lastSaved; }
    public int getVideoId() { return videoId; }
    public void setVideoId(int videoId) { this.videoId = videoId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getDiscountVal() { return discountVal; }
    public void setDiscountVal(String discountVal) { this.discountVal = discountVal; }
    public String getDiscountTime() { return discountTime; }
    public void setDiscountTime(String discountTime) { this.discountTime = discountTime; }
    public String getCourseDetail() { return courseDetail; }
    public void setCourseDetail(String courseDetail) { this.courseDetail = courseDetail; }
    public String getSuitableObject() { return suitableObject; }
    public void setSuitableObject(String suitableObject) { this.suitableObject = suitableObject; }
    public String getLearnTarget() { return learnTarget; }
    public void setLearnTarget(String learnTarget) { this.learnTarget = learnTarget; }
    public TeacherInfo getTeacherInfo() { return teacherInfo; }
    public void setTeacherInfo(TeacherInfo teacherInfo) { this.teacherInfo = teacherInfo; }
    public CourseInfo getCourseInfo() { return courseInfo; }
    public void setCourseInfo(CourseInfo courseInfo) { this.courseInfo = courseInfo; }

    /** Course figures: lesson count, total duration in seconds, validity in days, counts. */
    public static class CourseInfo {
        /**
         * Lesson count as received; nothing here counts it from a catalogue list.
         */
        private int subjectNum;
        /**
         * Total length in whole seconds: 5400 is 90 minutes.
         */
        private int courseDuration;
        private String courseVersion;
        /**
         * Days of validity, for example 365 for a one-year course.
         */
        private int validityTime;
        private int purchaseCount;
        private int collectTheNumber;

        public int getSubjectNum() { return subjectNum; }
        public void setSubjectNum(int subjectNum) { this.subjectNum = subjectNum; }
        public int getCourseDuration() { return courseDuration; }
        public void setCourseDuration(int courseDuration) { this.courseDuration = courseDuration; }
        public String getCourseVersion() { return courseVersion; }
        public void setCourseVersion(String courseVersion) { this.courseVersion = courseVersion; }
        public int getValidityTime() { return validityTime; }
        public void setValidityTime(int validityTime) { this.validityTime = validityTime; }
        public int getPurchaseCount() { return purchaseCount; }
        public void setPurchaseCount(int purchaseCount) { this.purchaseCount = purchaseCount; }
        public int getCollectTheNumber() { return collectTheNumber; }
        public void setCollectTheNumber(int collectTheNumber) { this.collectTheNumber = collectTheNumber; }
    }
}
