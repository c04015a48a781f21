/*
 * Plain data holder for one bought course, with a getter and setter per field.
 */
package com.garnovia.dianfuxueyuan.bean;

/** A bought course in the study list: seconds of validity left and percent of video watched. */
public class BuyCourse {
    private int courseId;
    private String courseName;
    private String coursePictureUrl;
    /**
     * Seconds as a long; dividing by 86400 gives whole days, so 90000 seconds is 1 day with 3600
     * seconds (1 hour) left over.
     */
    private long restSeconds;
    /**
     * A double, so fractional percentages are kept.
     */
    private double videoPercent;

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getCoursePictureUrl() { return coursePictureUrl; }
    public void setCoursePictureUrl(String coursePictureUrl) { this.coursePictureUrl = coursePictureUrl; }
    public long getRestSeconds() { return restSeconds; }
    public void setRestSeconds(long restSeconds) { this.restSeconds = restSeconds; }
    public double getVideoPercent() { return videoPercent; }
    public void setVideoPercent(double videoPercent) { this.videoPercent = videoPercent; }
}
