/*
 * Lists the server endpoints the app calls. Each constant bundles a path, a numeric request code
 * and an HTTP method, plus caching settings that start at the field defaults. HttpRequest reads a
 * constant and appends its path to a host URL. It applies the cache mode when the constant is
 * cacheable, then queues the request on CallServer under the constant's code. The setters change a
 * constant's values for every later caller in the process, because each enum constant is one
 * shared instance.
 */
package com.garnovia.dianfuxueyuan.api;

import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.CacheMode;

public enum HttpConfig {
    /**
     * Codes 100–107 cover login, registration and password reset, the 2xx block covers the other
     * screens, and RECEIVE_REWARDS uses 346. Codes are not in declaration order
     * (USER_MESSAGE_CLEAR is 258, GET_CHECKPACKETDOWN is 261), so scan the whole list before
     * picking a new one. A listener shared by several requests can only tell them apart by the
     * code.
     */
    USER_LOGIN("/user/login", 101, RequestMethod.POST),
    USER_REGIST("/register/checkPasswordCode", 102, RequestMethod.POST),
    USER_REGIST_VERIFY_NO("/common/sendSms", 103, RequestMethod.POST),
    USER_REGIST_PHONE_NUMBER("/common/verifyPhoneNum", 100, RequestMethod.POST),
    USER_REGIST_OK("/register/register", 104, RequestMethod.POST),
    USER_FORGOT_PASSWORD("/common/judgeTestCode", 105, RequestMethod.POST),
    USER_FORGOT_PASSWORD_OK("/user/forgotPassword", 107, RequestMethod.POST),

    INDEX_GET_BANNER_LIST("/index/getBannerList", 200, RequestMethod.GET),
    INDEX_GET_FAVOURABLE_course("/index/getFavourableCourseByTop", 201, RequestMethod.GET),
    INDEX_GET_TAO_course("/index/getCourseComboByTop", 202, RequestMethod.GET),

    USER_UPLOAD_LOGO("/account/updateAvatar", 203, RequestMethod.POST),
    USER_UPDATE_NICKNAME("/account/updateNickName", 204, RequestMethod.POST),
    USER_UPDATE_SCHOOLNAME("/account/updateSchoolName", 205, RequestMethod.POST),
    USER_UPDATE_BIRTH("/account/updateBirth", 206, RequestMethod.POST),
    USER_UPDATE_GENDER("/account/updateGender", 207, RequestMethod.POST),
    USER_UPDATE_ALLCITY("/account/updateAddress", 208, RequestMethod.POST),
    USER_UPDATE_GRADE("/account/updateGrade", 209, RequestMethod.POST),
    USER_UPDATE_PASSWORD("/account/updatePassword", 210, RequestMethod.POST),
    USER_MESSAGE_COUNT("/notification/getUnreadMsgCount", 211, RequestMethod.GET),
    USER_MESSAGE_CLEAR("/notification/setLastReadMsgId", 258, RequestMethod.GET),
    USER_MESSAGE_LIST("/notification/getMsgList", 212, RequestMethod.GET),
    USER_MESSAGE_DETETEBYID("/notification/deleteMsgByIds", 213, RequestMethod.GET),
    GET_BALANCE_DETAIL("/account/getBalanceDetail", 214, RequestMethod.POST),
    GET_BALANCE("/account/getBalance", 215, RequestMethod.GET),
    GET_FAVOURCENTERLIST("/index/getFavourableCenterList", 216, RequestMethod.POST),
    GET_COURSECOMBOLIST("/index/getCourseComboList", 217, RequestMethod.POST),
    GET_FAVOURABLECOURSELIST("/index/getFavourableCourseList", 218, RequestMethod.POST),

    GET_COMBOINFO("/index/getComboInfo", 219, RequestMethod.GET),
    GET_COMBOINFOBYCOMBOID("/index/getComboInfoByComboId", 220, RequestMethod.POST),
    GET_USERCOURSELIST("/course/getUserCourseList", 221, RequestMethod.GET),
    GET_SUBJECTLIST("/course/getSubjectListByGradeId", 222, RequestMethod.GET),
    GET_VERSIONLIST("/course/getVersionList", 223, RequestMethod.GET),
    GET_COURSELISTBYOPTIONLIST("/course/getCourseListByOption", 224, RequestMethod.POST),

    GET_COURSEINFO("/course/getCourseInfo", 225, RequestMethod.GET),

    GET_COURSESUBJECTLIST("/course/getCourseSubjectList", 226, RequestMethod.GET),
    GET_VIDEOPDFLINKLIST("/course/getVideoPdfLink", 227, RequestMethod.GET),

    GET_VIDEOLASTPDFLINKLIST("/course/getVideoLastPdfLink", 228, RequestMethod.GET),
    GET_VIDEONEXTPDFLINKLIST("/course/getVideoNextPdfLink", 229, RequestMethod.GET),
    GET_COURSECOMMENTLIST("/courseComment/getCourseCommentList", 230, RequestMethod.POST),
    GET_ADDCOLLECT("/collect/addCollect", 231, RequestMethod.POST),
    GET_CANCELCOLLECT("/collect/cancelCollect", 232, RequestMethod.POST),
    GET_VIDEOSUBJECTURL("/course/getVideoSubjectUrl", 233, RequestMethod.GET),
    GET_COURSELISTBYTEACHERID("/teacher/getcourseListByTeacherId", 234, RequestMethod.GET),
    GET_CITYLIST("/account/getCity", 235, RequestMethod.GET),
    GET_PROVINCELIST("/account/getProvince", 236, RequestMethod.GET),
    GET_FIRSTCITYNAME("/account/getFirstCityNameByProvinceId", 238, RequestMethod.GET),
    GET_SCHOLARSHIPINTRODUCE("/scholarship/getScholarshipIntroduce", 239, RequestMethod.GET),
    GET_MYSCHOLARLIST("/scholarship/getMyCashbackList", 240, RequestMethod.GET),
    GET_COLLECTLIST("/collect/collectList", 241, RequestMethod.POST),

    GET_CHECKSTUDYCARD("/account/checkStudyCard", 242, RequestMethod.POST),
    GET_ACTIVESUCCESS("/register/activeSuccess", 243, RequestMethod.POST),
    GET_CCHECKVERSION("/account/checkVersion", 244, RequestMethod.GET),
    GET_ORDERLIST("/account/getOrderList", 245, RequestMethod.POST),
    GET_CANCELORDER("/account/cancelOrder", 246, RequestMethod.POST),
    GET_ORDERINFO("/account/getOrderInfo", 247, RequestMethod.GET),
    GET_PAYCOURSEINFO("/course/getPayCourseInfo", 248, RequestMethod.GET),

    GET_PAYORDERBYOTHERMETHOD("/pay/payOrderByOtherMethod", 249, RequestMethod.POST),
    GET_PAYORDERBYBalance("/pay/payOrderByBalance", 250, RequestMethod.POST),

    GET_COURSESTATUS("/course/getCourseStatus", 251, RequestMethod.GET),
    GET_CHECKPACKETDOWN("/index/checkPacketDown", 261, RequestMethod.GET),
    GET_THIRPARTYLOGIN("/thirdparty/login", 252, RequestMethod.POST),
    GET_THIRPARTYBINDINGACCOUNT("/thirdparty/bindingAccount", 253, RequestMethod.POST),

    GET_THIRPARTYBINDINGNEWACCOUNT("/thirdparty/bindingNewAccount", 254, RequestMethod.POST),
    GET_COURSECOMMENT("/courseComment/addComment", 255, RequestMethod.POST),
    GET_TEACHERINFO("/teacher/getInfoById", 256, RequestMethod.GET),
    GET_SAVELEARNRATE("/course/saveLearnRate", 257, RequestMethod.POST),
    GET_MSGDETAILBYID("/notification/getMsgDetailById", 259, RequestMethod.GET),

    GET_UPDATEPLAYCOUNT("/course/updatePlayCount", 260, RequestMethod.GET),

    /**
     * Unlike the other paths, this one begins with /api, and HttpRequest appends it to the host
     * string as it stands.
     */
    RECEIVE_REWARDS("/api/userTask/getExp",346,RequestMethod.POST);

    /**
     * Path relative to a host; of the HttpRequest methods, only requestHTTPServer uses it as the
     * whole URL.
     */
    private String action;
    /**
     * Request code handed to CallServer with each request; it stays 0 when a constructor does not
     * set it.
     */
    private int what;
    private RequestMethod method;
    /**
     * Defaults to true and no constructor sets it false, so every constant starts cacheable. The
     * HttpRequest methods that check this flag then apply cacheMode, unless setCacheable(false)
     * has run first.
     */
    private boolean cacheable = true;
    /**
     * Every constant is built with the three-argument constructor, so all start with
     * ONLY_REQUEST_NETWORK until setCacheMode changes it.
     */
    private CacheMode cacheMode = CacheMode.ONLY_REQUEST_NETWORK;

    /**
     * Leaves action and method null and what at 0.
     */
    HttpConfig() {
    }

    HttpConfig(String action, int what, RequestMethod method) {
        this.action = action;
        this.what = what;
        this.method = method;
    }

    /**
     * Same as the three-argument form but also chooses the cache mode; cacheable is set to true,
     * which is already its default.
     */
    HttpConfig(String action, int what, RequestMethod method, CacheMode cacheMode) {
        this.action = action;
        this.what = what;
        this.method = method;
        this.cacheable = true;
        this.cacheMode = cacheMode;
    }

    /**
     * Leaves what at 0, so requests built from such a constant are queued under code 0.
     */
    HttpConfig(String action, RequestMethod method) {
        this.action = action;
        this.method = method;
    }

    public int getWhat() {
        return what;
    }

    /**
     * Enum constants are process-wide singletons, so this and the other setters change the value
     * seen by every later request using the constant. Nothing here synchronizes the writes.
     */
    public void setWhat(int what) {
        this.what = what;
    }

    public RequestMethod getMethod() {
        return method;
    }

    public void setMethod(RequestMethod method) {
        this.method = method;
    }

    public boolean isCacheable() {
        return cacheable;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
