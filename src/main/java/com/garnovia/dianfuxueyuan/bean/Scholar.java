package com.garnovia.dianfuxueyuan.bean;

/** One scholarship entry, all display text: date, phone and amount. */
public class Scholar {
    private String data;
    private String phone;
    private String money;

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getMoney() { return money; }
    public void setMoney(String money) { this.money = money; }
}
