/*
 * Plain data holder with a getter and setter per field. Only detailTime is numeric; the amount and
 * balance are strings, so they are shown as received and need parsing before any sum or
 * comparison.
 */
package com.garnovia.dianfuxueyuan.bean;

/** One wallet entry: time, kind, amount and balance after it, as display text. */
public class Balance {
    private long detailTime;
    private String detailType;
    private String detailPay;
    private String detailBalance;

    public long getDetailTime() { return detailTime; }
    public void setDetailTime(long detailTime) { this.detailTime = detailTime; }
    public String getDetailType() { return detailType; }
    public void setDetailType(String detailType) { this.detailType = detailType; }
    public String getDetailPay() { return detailPay; }
    public void setDetailPay(String detailPay) { this.detailPay = detailPay; }
    public String getDetailBalance() { return detailBalance; }
    public void setDetailBalance(String detailBalance) { this.detailBalance = detailBalance; }
}
