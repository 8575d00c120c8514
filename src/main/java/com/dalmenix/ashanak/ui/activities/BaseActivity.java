/*
 * Base for screens that fetch data from the shop backend: each activity gets its own API client
 * and runs calls through load().
 */
package com.dalmenix.ashanak.ui.activities;

import android.app.Activity;
import android.widget.Toast;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.api.ShopApi;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseActivity extends Activity {

    /**
     * Built when the activity object is constructed, so api.base.url must be set before that.
     */
    protected final ShopApi api = ShopApi.create();

    // Runs the call and hands its body to onLoaded on the main thread; a failed call shows a short message.
    protected <T> void load(Call<T> call, Consumer<T> onLoaded) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // An HTTP error status or an empty body goes through the same failure path, with
                // no throwable.
                if (response.isSuccessful() && response.body() != null)
                    onLoaded.accept(response.body());
                else
                    onFailure(call, null);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                Toast.makeText(BaseActivity.this, R.string.msg_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
