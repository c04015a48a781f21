/*
 * Integer identifiers for backend services, passed to ApiConstants.getHost to pick a base URL.
 */
package com.garnovia.dianfuxueyuan.api;

/**
 * -------------------------------------------------------------------
 * <p>
 * <P>描述：域名类型</p></br>
 * -------------------------------------------------------------------
 */
public class HostType {

    /**
     * 用户管理相关服务
     */
    public static final int USER_MANAGER = 1;
    /**
     * 宝典相关
     */
    public static final int BAODIAN_MANAGER = 2;

    /**
     * Equals the number of identifiers declared above.
     */
    public static final int TYPE_COUNT= 2;

}
