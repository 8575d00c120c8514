/*
 * Shows each cart product as a RecyclerView row with its image, title, price in the label
 * currency, store name and a 1 to 9 quantity spinner. Labels for the current language are fetched
 * once in the constructor and reused for every row. Row actions go to the hosting activity, which
 * must be a CartActivity: a changed quantity calls updateProductQty, the remove control calls
 * deleteProduct, and tapping the row opens ProductDetailActivity for that product id.
 */
package com.dalmenix.ashanak.ui.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.model.CartProduct;
import com.dalmenix.ashanak.model.Labels;
import com.dalmenix.ashanak.preference.AppDataManager;
import com.dalmenix.ashanak.preference.MainDataManager;
import com.dalmenix.ashanak.ui.activities.BaseActivity;
import com.dalmenix.ashanak.ui.adapters.SpinnerAdapter;
import com.dalmenix.ashanak.ui.product.ProductDetailActivity;
import com.dalmenix.ashanak.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats null as an empty cart.
     */
    private final List<CartProduct> products;
    private BaseActivity activity;
    private final Labels labels;
    private final String storeName;
    /**
     * Taken from labels.SARStr once, so every price row uses the same prefix.
     */
    private String currency;

    public CartAdapter(BaseActivity activity, List<CartProduct> products, String storeName) {
        this.activity = activity;
        this.products = products;
        this.storeName = storeName;
        labels = MainDataManager.getInstance().getLabels(AppDataManager.getInstance().getLanguage());
        this.currency = labels.SARStr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_cart, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(products.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never reached for it.
        return products == null ? 0 : products.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.spnQty)
        Spinner spnQty;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tvQty)
        TextView tvQty;
        @BindView(R.id.ivRemove)
        View ivRemove;
        @BindView(R.id.tvStoreName)
        TextView tvStoreName;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind, including when a recycled holder is reused, so each listener is
         * replaced and captures the product now at this position.
         */
        void setData(CartProduct product) {
            if (product == null)
                return;

            // Spinner position p stands for quantity p + 1, so the nine entries cover quantities 1
            // to 9.
            ArrayList<String> stringNumber = new ArrayList<String>();
            stringNumber.add("1");
            stringNumber.add("2");
            stringNumber.add("3");
            stringNumber.add("4");
            stringNumber.add("5");
            stringNumber.add("6");
            stringNumber.add("7");
            stringNumber.add("8");
            stringNumber.add("9");

            SpinnerAdapter spinnerAdapter = new SpinnerAdapter(activity, R.layout.custom_spinner, stringNumber);
            spnQty.setAdapter(spinnerAdapter);

            spnQty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Binding calls setSelection after setting tvQty, which fires this listener
                    // too; comparing the label text stops that from sending an update. Example:
                    // quantity 3 shows "<QTYStr>: 3" and selects "3", so nothing is sent; picking
                    // "5" changes the text and calls updateProductQty with "5".
                    if (!tvQty.getText().toString().equals(labels.QTYStr +": "+spnQty.getSelectedItem().toString())){
                    tvQty.setText(labels.QTYStr +": "+spnQty.getSelectedItem().toString());
                    ((CartActivity) activity).updateProductQty(product.getCartProductId(), spnQty.getSelectedItem().toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            tvStoreName.setText(labels.storeNameStr + ": "+ storeName);
            // Must be set before setSelection so the listener's comparison sees matching text for
            // the stored quantity.
            tvQty.setText(labels.QTYStr + ": "+ product.getQuantity());

            try{
                // Quantity 4 selects index 3; any exception from an out-of-range quantity is only
                // logged, and tvQty still shows the stored value.
                spnQty.setSelection(product.getQuantity()-1);
            }catch (Exception e){
                e.printStackTrace();
            }

            tvTitle.setText(product.getTitle());

            // The price is appended as the model returns it, without number formatting.
            tvPrice.setText(currency + " " + product.getPrice());

            // A null image URL makes loadImage return without touching imageView.
            AppUtils.loadImage(activity, imageView, product.getImage(), R.mipmap.ic_launcher);

            itemView.setOnClickListener(v ->
                    activity.startActivity(ProductDetailActivity.newIntent(activity, product.getProductId())));

            ivRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   ((CartActivity) activity).deleteProduct(product.getCartProductId());

                }
            });


        }
    }
}
