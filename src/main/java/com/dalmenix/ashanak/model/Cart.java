/*
 * Cart as returned by the backend; Gson fills the private fields from same-named JSON keys.
 */
package com.dalmenix.ashanak.model;

import java.util.List;

public class Cart {
    private String storeName;
    private List<CartProduct> products;

    public String getStoreName() {
        return storeName;
    }

    public List<CartProduct> getProducts() {
        return products;
    }
}
