/*
 * Holds one node of an integer-keyed tree: an id and a parent id used for linking, a label, and
 * per-item data such as duration, status, free-to-watch, video and my-course flags, a PDF link and
 * size, a video id and chapter names. The Node base class reads these through the overridden
 * getters. The parent and child methods link nodes by comparing ids.
 */
package com.garnovia.dianfuxueyuan.widget;

public class Dept extends Node<Integer> {
	private int id;
	private int parentId;
	private String name;
	private int duration;
	/**
	 * Boxed, so status and isFreeToWatch may be null, and their getters return that null
	 * unchanged.
	 */
	private Boolean status;
	private Boolean isFreeToWatch;
	private boolean isVideo;
	private boolean isMyCourse;
	private String pdfLink;
	private String[] chapterAllNameList;
	private String videoId;
	private String pdfSize;

	public Dept() {

	}

	/**
	 * Leaves every other field at its default: duration 0, both primitive flags false, status,
	 * isFreeToWatch and all strings and the array null.
	 */
	public Dept(int id, int parentId, String name) {
		this.id = id;
		this.parentId = parentId;
		this.name = name;
	}

	public Dept(int id, int parentId, String name, Boolean status, boolean isVideo, Boolean isFreeToWatch, int duration, boolean isMyCourse, String pdfLink) {
		this.id = id;
		this.status = status;
		this.isVideo = isVideo;
		this.isMyCourse = isMyCourse;
		this.isFreeToWatch = isFreeToWatch;
		this.duration = duration;
		this.parentId = parentId;
		this.name = name;
		this.pdfLink = pdfLink;
	}

	/**
	 * Each constructor sets only its own arguments, so this one leaves isMyCourse false and
	 * pdfLink, pdfSize, videoId and chapterAllNameList null.
	 */
	public Dept(int id, int parentId, String name, Boolean status, boolean isVideo, Boolean isFreeToWatch, int duration) {
		this.id = id;
		this.status = status;
		this.isVideo = isVideo;
		this.isFreeToWatch = isFreeToWatch;
		this.duration = duration;
		this.parentId = parentId;
		this.name = name;
	}

	public Dept(int id, int parentId, String name, Boolean status, boolean isVideo, Boolean isFreeToWatch, int duration,
			boolean isMyCourse, String pdfLink, String pdfSize,String[] chapterAllNameList) {
		this.id = id;
		this.status = status;
		this.isVideo = isVideo;
		this.isMyCourse = isMyCourse;
		this.isFreeToWatch = isFreeToWatch;
		this.duration = duration;
		this.parentId = parentId;
		this.name = name;
		this.pdfLink = pdfLink;
		this.pdfSize = pdfSize;
		this.chapterAllNameList = chapterAllNameList;
	}


	public Dept(int id, int parentId, String name, Boolean status, boolean isVideo, Boolean isFreeToWatch, int duration, boolean isMyCourse, String pdfLink,String videoId) {
		this.id = id;
		this.status = status;
		this.isVideo = isVideo;
		this.isMyCourse = isMyCourse;
		this.isFreeToWatch = isFreeToWatch;
		this.duration = duration;
		this.parentId = parentId;
		this.name = name;
		this.pdfLink = pdfLink;
		this.videoId = videoId;
	}
	@Override
	public Integer get_id() {
		return id;
	}

	@Override
	public Integer get_parentId() {
		return parentId;
	}

	@Override
	public String get_label() {
		return name;
	}

	@Override
	public boolean parent(Node dest) {
		// True when this node is dest's parent, e.g. this id 3 and dest parent id 3; if dest
		// reports a null parent id, the unboxing cast throws NullPointerException.
		return id == (int) dest.get_parentId() ;
	}

	@Override
	public boolean child(Node dest) {
		// True when dest is this node's parent, e.g. this parentId 3 and dest id 3; a null id from
		// dest throws NullPointerException on unboxing.
		return parentId == (int) dest.get_id() ;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Integer getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	@Override
	public Boolean getIsFreeToWatch() {
		return isFreeToWatch;
	}

	public void setIsFreeToWatch(Boolean freeToWatch) {
		isFreeToWatch = freeToWatch;
	}

	@Override
	public boolean isVideo() {
		return isVideo;
	}

	public void setVideo(boolean video) {
		isVideo = video;
	}

	@Override
	public boolean isMyCourse() {
		return isMyCourse;
	}

	public void setMyCourse(boolean myCourse) {
		isMyCourse = myCourse;
	}

	@Override
	public String getPdfLink() {
		return pdfLink;
	}

	public void setPdfLink(String pdfLink) {
		this.pdfLink = pdfLink;
	}

	@Override
	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	@Override
	public String[] getChapterAllNameList() {
		// Returns the stored array reference itself, so a caller's changes to its elements show
		// through this node.
		return chapterAllNameList;
	}

	public void setChapterAllNameList(String[] chapterAllNameList) {
		this.chapterAllNameList = chapterAllNameList;
	}

	@Override
	public String getPdfSize() {
		return pdfSize;
	}

	public void setPdfSize(String pdfSize) {
		this.pdfSize = pdfSize;
	}
}
