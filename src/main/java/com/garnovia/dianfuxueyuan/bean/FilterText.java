package com.garnovia.dianfuxueyuan.bean;

/** A text with its value: a filter or region choice, or a video URL for one definition. */
public class FilterText {
    private String text;
    private int value;

    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
