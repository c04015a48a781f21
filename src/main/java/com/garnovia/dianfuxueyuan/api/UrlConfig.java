/*
 * Supplies the app id, the app key and the two host URLs used to build requests. Each is read from
 * the application's string resources through BaseApplication's context, so that context must exist
 * before any getter runs. The holder class creates the single instance when getInstance is first
 * called.
 */
package com.garnovia.dianfuxueyuan.api;

import com.garnovia.dianfuxueyuan.R;
import com.jaydenxiao.common.baseapp.BaseApplication;

public class UrlConfig {

    /**
     * Public and static, so one value is shared by all callers; setIsProduce writes it without
     * synchronization.
     */
    public static boolean isProduce = true;

    public static UrlConfig getInstance() {
        return UrlConfig.SingletonHolder.instance;
    }

    private String isProduce() {
        return "develop";
    }

    static class SingletonHolder {
        static UrlConfig instance = new UrlConfig();
    }

    public String getUCIAppId(){
        return isProduce && isProduce().equals("true") ? BaseApplication.getAppContext().getResources().getString(R.string.UCIAppIdProduce) : BaseApplication.getAppContext().getResources().getString(R.string.UCIAppIdProduce);


    }
    public String getUCIAppKey(){
        return isProduce && isProduce().equals("true") ? BaseApplication.getAppContext().getResources().getString(R.string.UCIAppKeyProduce) : BaseApplication.getAppContext().getResources().getString(R.string.UCIAppKeyProduce);


    }

    public String getPHostUrl(){
        return isProduce && isProduce().equals("true") ? BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostProduce) : BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostProduce);
    }

    public String getCDPHostUrl(){
        return isProduce && isProduce().equals("true") ? BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostCDProduce) : BaseApplication.getAppContext().getResources().getString(R.string.PXJYHostCDProduce);
    }

    public static void setIsProduce(boolean isProduce){
        UrlConfig.isProduce = isProduce;
    }


}
