/*
 * Shows the cart in a list and keeps it in step with the backend: loading, changing a quantity and
 * removing a line each end by rebuilding the list from the cart the server returns.
 */
package com.dalmenix.ashanak.ui.cart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.model.Cart;
import com.dalmenix.ashanak.ui.activities.BaseActivity;

public class CartActivity extends BaseActivity {

    @BindView(R.id.rvCart)
    RecyclerView rvCart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);
        rvCart.setLayoutManager(new LinearLayoutManager(this));
        load(api.getCart(), this::showCart);
    }

    public void updateProductQty(String cartProductId, String quantity) {
        // Quantity goes as text, e.g. "5"; the list is not touched until the reply arrives.
        load(api.updateCart(cartProductId, quantity), this::showCart);
    }

    public void deleteProduct(String cartProductId) {
        load(api.deleteCartProduct(cartProductId), this::showCart);
    }

    private void showCart(Cart cart) {
        // A new adapter each time, so the rows match the latest successful reply.
        rvCart.setAdapter(new CartAdapter(this, cart.getProducts(), cart.getStoreName()));
    }
}
