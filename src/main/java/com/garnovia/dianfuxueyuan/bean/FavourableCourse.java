/*
 * Plain data holder shared by several lists, with a getter and setter per field. A field that a
 * reply omits stays at its Java default: null for strings and 0 for numbers.
 */
package com.garnovia.dianfuxueyuan.bean;

/**
 * A course or combo in the discount, combo, teacher and order lists. originalPrice below 0 means
 * none is shown; activityState is 0 not started, 1 running, 2 ended, 3 off shelf.
 */
public class FavourableCourse {
    private int courseId;
    private String courseName;
    private String courseSrc;
    private double discountPrice;
    /**
     * The test is below 0, so -1 hides the original price while 0 still counts as one to show.
     */
    private double originalPrice;
    private String courseDetail;
    /**
     * An unset field reads 0, which is the same as not started, so a missing state can't be told
     * from a real 0.
     */
    private int activityState;
    /**
     * The activity type's name as text, the same field name that FavourableCenter carries.
     */
    private String favorableTypeName;
    private String banner;
    private String introduce;
    /**
     * price is held apart from discountPrice and originalPrice; all three are doubles.
     */
    private double price;
    private String courseUrl;

    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public String getCourseSrc() { return courseSrc; }
    public void setCourseSrc(String courseSrc) { this.courseSrc = courseSrc; }
    public double getDiscountPrice() { return discountPrice; }
    public void setDiscountPrice(double discountPrice) { this.discountPrice = discountPrice; }
    public double getOriginalPrice() { return originalPrice; }
    public void setOriginalPrice(double originalPrice) { this.originalPrice = originalPrice; }
    public String getCourseDetail() { return courseDetail; }
    public void setCourseDetail(String courseDetail) { this.courseDetail = courseDetail; }
    public int getActivityState() { return activityState; }
    public void setActivityState(int activityState) { this.activityState = activityState; }
    public String getFavorableTypeName() { return favorableTypeName; }
    public void setFavorableTypeName(String favorableTypeName) { this.favorableTypeName = favorableTypeName; }
    public String getBanner() { return banner; }
    public void setBanner(String banner) { this.banner = banner; }
    public String getIntroduce() { return introduce; }
    public void setIntroduce(String introduce) { this.introduce = introduce; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getCourseUrl() { return courseUrl; }
    public void setCourseUrl(String courseUrl) { this.courseUrl = courseUrl; }
}
