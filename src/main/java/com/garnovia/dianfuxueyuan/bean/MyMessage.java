/*
 * Plain data holder for one message, with a getter and setter per field.
 */
package com.garnovia.dianfuxueyuan.bean;

/**
 * A message: type 1 system, 2 link, 3 course, 4 teacher, 5 image-text; read 0 means unread.
 * selected is the local edit-mode mark.
 */
public class MyMessage {
    private int id;
    private int pushType;
    private int type;
    private String name;
    private long time;
    private String content;
    /**
     * The test is for 0, so any other value counts as read, and an unset field reads 0 and shows
     * as unread.
     */
    private int read;
    /**
     * Starts false on every new object and changes only through setSelected.
     */
    private boolean selected;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getPushType() { return pushType; }
    public void setPushType(int pushType) { this.pushType = pushType; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getRead() { return read; }
    public void setRead(int read) { this.read = read; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
