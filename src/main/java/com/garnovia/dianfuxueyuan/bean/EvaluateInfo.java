/*
 * Plain data holder for one course comment, with a getter and setter per field.
 */
package com.garnovia.dianfuxueyuan.bean;

/** One course comment. */
public class EvaluateInfo {
    /**
     * A float, so half ratings such as 3.5 are kept.
     */
    private float star;
    private String name;
    private long createTime;
    private String content;
    private String photo;

    public float getStar() { return star; }
    public void setStar(float star) { this.star = star; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
}
