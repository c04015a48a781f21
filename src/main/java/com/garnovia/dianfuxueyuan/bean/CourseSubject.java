/*
 * Plain data holder for one flat catalogue entry, with a getter and setter per field.
 * CourseSubjectUtil.getCourseSubjectList orders entries by matching each parentId to another
 * entry's id. An entry whose parentId names no reachable entry drops out of the ordered list.
 */
package com.garnovia.dianfuxueyuan.bean;

/**
 * One chapter or lesson of a course catalogue, linked by parentId (-1 for a top-level chapter).
 * Lessons carry status, video and isFreeToWatch; pdfSize is a number in text.
 */
public class CourseSubject {
    private int id;
    private int parentId;
    private String name;
    /**
     * status and isFreeToWatch are boxed Booleans, so null is a third state beside true and false,
     * and unboxing a null one throws NullPointerException.
     */
    private Boolean status;
    /**
     * A primitive, so a missing value reads false.
     */
    private boolean video;
    private Boolean isFreeToWatch;
    private int duration;
    private String pdfLink;
    private String videoId;
    /**
     * Size as text, such as "120", which needs Integer.parseInt before arithmetic; CourseMaterial
     * keeps pdfSize as an int.
     */
    private String pdfSize;
    private String[] chapterAllNameList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getParentId() { return parentId; }
    public void setParentId(int parentId) { this.parentId = parentId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Boolean getStatus() { return status; }
    public void setStatus(Boolean status) { this.status = status; }
    public boolean getVideo() { return video; }
    public void setVideo(boolean video) { this.video = video; }
    public Boolean getIsFreeToWatch() { return isFreeToWatch; }
    public void setIsFreeToWatch(Boolean isFreeToWatch) { this.isFreeToWatch = isFreeToWatch; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getPdfLink() { return pdfLink; }
    public void setPdfLink(String pdfLink) { this.pdfLink = pdfLink; }
    public String getVideoId() { return videoId; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public String getPdfSize() { return pdfSize; }
    public void setPdfSize(String pdfSize) { this.pdfSize = pdfSize; }
    public String[] getChapterAllNameList() { return chapterAllNameList; }
    public void setChapterAllNameList(String[] chapterAllNameList) { this.chapterAllNameList = chapterAllNameList; }
}
