/*
 * Mutable holder for the signed-in user's identity, token, contact and school details, with the
 * region nested in RegionVo. Some facts come in pairs, a numeric code beside its display text
 * (gender with genderVal, gradeId with gradeVal). The setters never keep the two in step, so
 * whoever fills one must fill the other. Every field stays at its Java default until set: numbers
 * 0, and strings and regionVo null.
 */
package com.garnovia.dianfuxueyuan.bean;

/** Logged-in user as the login, binding and learning-card replies return it. */
public class User {
    private int userId;
    private String accessToken;
    private String headPortrait;
    private String nickName;
    private String userName;
    private String phoneNumView;
    private long birth;
    private int gender;
    private String genderVal;
    /**
     * UiUtils.isContain maps a grade label to this kind of id, e.g. 一年级 to 1, 九年级 to 9 and 高三 to
     * 12, and gives 0 when no label matches.
     */
    private int gradeId;
    private String gradeVal;
    private String allCityName;
    /**
     * PersonalDetailsActivity reads the school from the preference key schoolName, not school,
     * while its other rows use keys spelled like these fields (nickName, phoneNumber, gradeVal,
     * allCityName).
     */
    private String school;
    private String phoneNumber;
    /**
     * Null until set, so code that reads the city or province must check it first.
     */
    private RegionVo regionVo;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getHeadPortrait() { return headPortrait; }
    public void setHeadPortrait(String headPortrait) { this.headPortrait = headPortrait; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPhoneNumView() { return phoneNumView; }
    public void setPhoneNumView(String phoneNumView) { this.phoneNumView = phoneNumView; }
    public long getBirth() { return birth; }
    public void setBirth(long birth) { this.birth = birth; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getGenderVal() { return genderVal; }
    public void setGenderVal(String genderVal) { this.genderVal = genderVal; }
    public int getGradeId() { return gradeId; }
    public void setGradeId(int gradeId) { this.gradeId = gradeId; }
    public String getGradeVal() { return gradeVal; }
    public void setGradeVal(String gradeVal) { this.gradeVal = gradeVal; }
    public String getAllCityName() { return allCityName; }
    public void setAllCityName(String allCityName) { this.allCityName = allCityName; }
    public String getSchool() { return school; }
    public void setSchool(String school) { this.school = school; }
    public String getPhoneNumber() { return phoneNumber; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public RegionVo getRegionVo() { return regionVo; }
    public void setRegionVo(RegionVo regionVo) { this.regionVo = regionVo; }

    /** The user's province and city. */
    public static class RegionVo {
        /**
         * Ids and names are separate fields; nothing ties a cityId to its cityName or a city to
         * its province.
         */
        private int cityId;
        private String cityName;
        private int provinceId;
        private String provinceName;

        public int getCityId() { return cityId; }
        public void setCityId(int cityId) { this.cityId = cityId; }
        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public int getProvinceId() { return provinceId; }
        public void setProvinceId(int provinceId) { this.provinceId = provinceId; }
        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
    }
}
