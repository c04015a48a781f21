package com.garnovia.dianfuxueyuan.bean;

/** A lesson's PDF: link ("" when not uploaded), size in KB, lesson name and its chapter path. */
public class CourseMaterial {
    private String pdfLink;
    private String[] chapterAllNameList;
    private String name;
    private int pdfSize;

    public String getPdfLink() { return pdfLink; }
    public void setPdfLink(String pdfLink) { this.pdfLink = pdfLink; }
    public String[] getChapterAllNameList() { return chapterAllNameList; }
    public void setChapterAllNameList(String[] chapterAllNameList) { this.chapterAllNameList = chapterAllNameList; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getPdfSize() { return pdfSize; }
    public void setPdfSize(int pdfSize) { this.pdfSize = pdfSize; }
}
