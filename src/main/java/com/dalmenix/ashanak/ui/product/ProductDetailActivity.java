/*
 * Shows one product's title, price and image: the caller passes the product id in the Intent from
 * newIntent, onCreate fetches that product, and showProduct fills the views when it arrives.
 */
package com.dalmenix.ashanak.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.model.Labels;
import com.dalmenix.ashanak.model.Product;
import com.dalmenix.ashanak.preference.AppDataManager;
import com.dalmenix.ashanak.preference.MainDataManager;
import com.dalmenix.ashanak.ui.activities.BaseActivity;
import com.dalmenix.ashanak.utils.AppUtils;

public class ProductDetailActivity extends BaseActivity {

    private static final String EXTRA_PRODUCT_ID = "productId";

    @BindView(R.id.ivProduct)
    ImageView ivProduct;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPrice)
    TextView tvPrice;

    /**
     * Pairs with onCreate, which reads the id back from the same extra key.
     */
    public static Intent newIntent(Context context, String productId) {
        return new Intent(context, ProductDetailActivity.class).putExtra(EXTRA_PRODUCT_ID, productId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);
        load(api.getProduct(getIntent().getStringExtra(EXTRA_PRODUCT_ID)), this::showProduct);
    }

    private void showProduct(Product product) {
        // Labels are read from assets on each load, in the device's language.
        Labels labels = MainDataManager.getInstance().getLabels(AppDataManager.getInstance().getLanguage());
        tvTitle.setText(product.getTitle());
        // Currency label, a space, then the price as sent, e.g. SAR 30.00.
        tvPrice.setText(labels.SARStr + " " + product.getPrice());
        // The launcher icon is passed as the fallback image.
        AppUtils.loadImage(this, ivProduct, product.getImage(), R.mipmap.ic_launcher);
    }
}
