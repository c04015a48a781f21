/*
 * Plain data holder for one home banner, with a getter and setter per field.
 */
package com.garnovia.dianfuxueyuan.bean;

/** Home banner: type 1 course, 2 teacher, 3 discount, 4 combo, 5 web page (toUrl). */
public class LannerBean {
    private String imageUrl;
    /**
     * An unset type reads 0, which matches none of the five listed kinds.
     */
    private int type;
    /**
     * Id of the target for types 1 to 4; for type 5 the target is toUrl instead.
     */
    private int operationId;
    private String toUrl;

    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getOperationId() { return operationId; }
    public void setOperationId(int operationId) { this.operationId = operationId; }
    public String getToUrl() { return toUrl; }
    public void setToUrl(String toUrl) { this.toUrl = toUrl; }
}
