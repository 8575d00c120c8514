/*
 * A cart line: Product fields plus the line id that update and delete take, and its quantity.
 */
package com.dalmenix.ashanak.model;

public class CartProduct extends Product {
    private String cartProductId;
    private int quantity;

    public String getCartProductId() {
        return cartProductId;
    }

    public int getQuantity() {
        return quantity;
    }
}
