/*
 * Plain data holder for a course's comment counts, with a getter and setter per field. Each count
 * is stored as received; nothing here makes good + common + bad add up to total.
 */
package com.garnovia.dianfuxueyuan.bean;

/** Comment counts of a course: all, good, middling and bad. */
public class EvaluateInfoVo {
    private int total;
    private int good;
    private int common;
    private int bad;

    public int getTotal() { return total; }
    public void setTotal(int total) { this.total = total; }
    public int getGood() { return good; }
    public void setGood(int good) { this.good = good; }
    public int getCommon() { return common; }
    public void setCommon(int common) { this.common = common; }
    public int getBad() { return bad; }
    public void setBad(int bad) { this.bad = bad; }
}
