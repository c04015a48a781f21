/*
 * Plain order data holder that implements Parcelable, so an instance can travel in an Intent or
 * Bundle. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor reads
 * them back in that same order with the same types. Adding, removing or reordering a field means
 * changing both together, or every later field is read from the wrong bytes. CREATOR is the static
 * factory that Parcel looks up to rebuild instances.
 */
package com.garnovia.dianfuxueyuan.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** An order; type 1 is a course, anything else a combo. Passed to the order detail screens. */
public class OrderInfo implements Parcelable {
    private int orderId;
    private String orderNumber;
    private long orderTime;
    private int courseId;
    private String courseName;
    private double orderPrice;
    private String orderImgSrc;
    private int orderState;
    /**
     * 1 is a course; every other value, an unset 0 included, counts as a combo.
     */
    private int type;
    private String subjectName;

    /**
     * Leaves every field at its default, 0 or null, for filling through setters.
     */
    public OrderInfo() {
    }

    /**
     * Called by CREATOR to rebuild an instance from a parcel.
     */
    protected OrderInfo(Parcel in) {
        orderId = in.readInt();
        orderNumber = in.readString();
        orderTime = in.readLong();
        courseId = in.readInt();
        courseName = in.readString();
        orderPrice = in.readDouble();
        orderImgSrc = in.readString();
        orderState = in.readInt();
        type = in.readInt();
        subjectName = in.readString();
    }

    public int getOrderId() { return orderId; }
    public void setOrderId(int orderId) { this.orderId = orderId; }
    public String getOrderNumber() { return orderNumber; }
    public void setOrderNumber(String orderNumber) { this.orderNumber = orderNumber; }
    public long getOrderTime() { return orderTime; }
    public void setOrderTime(long orderTime) { this.orderTime = orderTime; }
    public int getCourseId() { return courseId; }
    public void setCourseId(int courseId) { this.courseId = courseId; }
    public String getCourseName() { return courseName; }
    public void setCourseName(String courseName) { this.courseName = courseName; }
    public double getOrderPrice() { return orderPrice; }
    public void setOrderPrice(double orderPrice) { this.orderPrice = orderPrice; }
    public String getOrderImgSrc() { return orderImgSrc; }
    public void setOrderImgSrc(String orderImgSrc) { this.orderImgSrc = orderImgSrc; }
    public int getOrderState() { return orderState; }
    public void setOrderState(int orderState) { this.orderState = orderState; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getSubjectName() { return subjectName; }
    public void setSubjectName(String subjectName) { this.subjectName = subjectName; }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        // writeString takes null and readString gives null back, so null strings survive the round
        // trip.
        dest.writeString(orderNumber);
        dest.writeLong(orderTime);
        dest.writeInt(courseId);
        dest.writeString(courseName);
        dest.writeDouble(orderPrice);
        dest.writeString(orderImgSrc);
        dest.writeInt(orderState);
        dest.writeInt(type);
        dest.writeString(subjectName);
    }

    /**
     * Must be public, static and named CREATOR for Parcel to find it.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
