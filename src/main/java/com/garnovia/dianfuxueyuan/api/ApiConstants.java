/*
 * Maps a HostType constant to the base URL that requests for that service are built on; any other
 * value yields an empty string.
 */
package com.garnovia.dianfuxueyuan.api;

/**
 * <p>描述：host常量</p>
 */

public class ApiConstants {

    public static final String USER_HOST = "http://test.user-api.example/";


    public static final String OTHER_HOST = "http://gank.io/api/";

    public static String getHost(int hostType) {
        String host = "";
        switch (hostType) {
        	case HostType.USER_MANAGER:
                host = USER_HOST;
                break;
            case HostType.BAODIAN_MANAGER:
                host = OTHER_HOST;
                break;
        }
        return host;
    }
}
