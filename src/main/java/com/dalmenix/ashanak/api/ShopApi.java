/*
 * Declares the shop's cart and product HTTP calls and builds one Retrofit client for them. Each
 * method returns a Retrofit Call that callers enqueue; create() parses JSON bodies with Gson and
 * delivers callbacks on the main thread.
 */
package com.dalmenix.ashanak.api;

import android.os.Handler;
import android.os.Looper;

import com.dalmenix.ashanak.common.AppConstants;
import com.dalmenix.ashanak.model.Cart;
import com.dalmenix.ashanak.model.Product;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

// The shop's REST backend.
public interface ShopApi {

    @GET("cart")
    Call<Cart> getCart();

    /**
     * Form-encoded, so the PUT body reads e.g. cartProductId=c1&quantity=5; quantity travels as
     * text.
     */
    @FormUrlEncoded
    @PUT("cart")
    Call<Cart> updateCart(@Field("cartProductId") String cartProductId, @Field("quantity") String quantity);

    @DELETE("cart/{cartProductId}")
    Call<Cart> deleteCartProduct(@Path("cartProductId") String cartProductId);

    @GET("products/{productId}")
    Call<Product> getProduct(@Path("productId") String productId);

    // The system property api.base.url points the app at another backend, such as one on this machine.
    static ShopApi create() {
        // Callbacks are posted to the main Looper so they may touch views; the base URL property
        // is read again on each create() call.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", AppConstants.API_BASE_URL_PROD))
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ShopApi.class);
    }
}
