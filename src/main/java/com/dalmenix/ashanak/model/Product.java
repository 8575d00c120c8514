/*
 * Product data filled by Gson from JSON; price stays text, so it is shown exactly as sent, e.g.
 * 12.50.
 */
package com.dalmenix.ashanak.model;

public class Product {
    private String productId;
    private String title;
    private String price;
    private String image;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }
}
