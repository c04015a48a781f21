package com.garnovia.dianfuxueyuan.untils;

import com.jaydenxiao.common.commonutils.ACache;

/**
 * 文件数据库操作
 */
public class UtilFileDB {

    /**添加数据
     * @param aCache 缓存
     * @param key 数据key
     * @param mark 数据内容
     */
    public static final void ADDFile(ACache aCache, String key, String mark) {
        // The value goes into ACache unchanged under this key, so SELETEFile and DELETEFile must
        // use the same key.
        aCache.put(key, mark);
    }

    /**查询数据
     * @param aCache 缓存
     * @param key 数据key
     * @return 数据内容
     */
    public static final String SELETEFile(ACache aCache, String key) {
        return aCache.getAsString(key);
    }

    /**删除数据
     * @param aCache 缓存
     * @param key 数据key
     */
    public static final void DELETEFile(ACache aCache, String key) {
        aCache.remove(key);
    }

    /**
     * 获取用户头像
     * @param aCache 缓存
     * @return 头像地址
     */
    public static final String LOGINIMGURL(ACache aCache) {
        // Returns only what was written through ADDFile under the key "userHeadImage".
        return aCache.getAsString("userHeadImage");
    }

}
