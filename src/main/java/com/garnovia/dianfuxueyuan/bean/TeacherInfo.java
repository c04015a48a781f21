/*
 * Plain mutable holder for a teacher's id, name, avatar and introduction, set and read only
 * through its accessors, with no checks on any value.
 */
package com.garnovia.dianfuxueyuan.bean;

/** A teacher's profile. */
public class TeacherInfo {
    /**
     * Starts at 0, and the three strings start at null until their setters run, so readers must
     * allow for unset values.
     */
    private int teacherId;
    private String teacherName;
    private String teacherAvatar;
    private String teacherIntro;

    public int getTeacherId() { return teacherId; }
    public void setTeacherId(int teacherId) { this.teacherId = teacherId; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getTeacherAvatar() { return teacherAvatar; }
    public void setTeacherAvatar(String teacherAvatar) { this.teacherAvatar = teacherAvatar; }
    public String getTeacherIntro() { return teacherIntro; }
    public void setTeacherIntro(String teacherIntro) { this.teacherIntro = teacherIntro; }
}
