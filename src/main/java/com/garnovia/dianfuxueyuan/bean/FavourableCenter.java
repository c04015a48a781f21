/*
 * Plain data holder for one discount activity, with a getter and setter per field.
 */
package com.garnovia.dianfuxueyuan.bean;

/** A discount activity in the discount centre; activityState as in FavourableCourse. */
public class FavourableCenter {
    /**
     * Numeric id of the activity type, paired with favorableTypeName.
     */
    private int favorableTypeId;
    private String favorableTypeName;
    private String favorableTypeSrc;
    private String favorableDetail;
    /**
     * Read with FavourableCourse's codes; an unset field reads 0, the same as not started, so a
     * missing state and a real 0 look alike.
     */
    private int activityState;

    public int getFavorableTypeId() { return favorableTypeId; }
    public void setFavorableTypeId(int favorableTypeId) { this.favorableTypeId = favorableTypeId; }
    public String getFavorableTypeName() { return favorableTypeName; }
    public void setFavorableTypeName(String favorableTypeName) { this.favorableTypeName = favorableTypeName; }
    public String getFavorableTypeSrc() { return favorableTypeSrc; }
    public void setFavorableTypeSrc(String favorableTypeSrc) { this.favorableTypeSrc = favorableTypeSrc; }
    public String getFavorableDetail() { return favorableDetail; }
    public void setFavorableDetail(String favorableDetail) { this.favorableDetail = favorableDetail; }
    public int getActivityState() { return activityState; }
    public void setActivityState(int activityState) { this.activityState = activityState; }
}
