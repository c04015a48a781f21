/*
 * Plain data holder for one collected course, with a getter and setter per field and both prices
 * as doubles.
 */
package com.garnovia.dianfuxueyuan.bean;

/** A collected course; discountPirce (spelled as the server sends it) above 0 means a discount. */
public class CollectInfo {
    private int collectId;
    private String name;
    private double price;
    /**
     * The accessors keep the same spelling, so JSON binding by property name matches it; renaming
     * the accessors changes the key that is read.
     */
    private double discountPirce;
    private String imageUrl;

    public int getCollectId() { return collectId; }
    public void setCollectId(int collectId) { this.collectId = collectId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public double getDiscountPirce() { return discountPirce; }
    public void setDiscountPirce(double discountPirce) { this.discountPirce = discountPirce; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
}
