/*
 * Drives CartActivity and ProductDetailActivity under Robolectric against a local MockWebServer,
 * checking the requests the screens send and the rows they show. Each test queues the server's
 * replies, points the API at the server through api.base.url, and then waits for main-thread
 * callbacks by idling the main Looper. Reply bodies are built from single-quoted JSON snippets
 * turned into valid JSON.
 */
package com.dalmenix.ashanak.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.api.ShopApi;
import com.dalmenix.ashanak.common.AppConstants;
import com.dalmenix.ashanak.ui.product.ProductDetailActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * Cart lines in single-quoted JSON; cart() swaps the quotes, so values must not contain
     * apostrophes.
     */
    private static final String TEA = "{'cartProductId':'c1','productId':'p1','title':'Tea','quantity':2,'price':'12.50'}";
    private static final String DATES = "{'cartProductId':'c2','productId':'p2','title':'Dates','quantity':1,'price':'30.00'}";

    /**
     * e.g. cart(TEA) gives {"storeName":"Souq","products":[ the Tea line ]}.
     */
    private static String cart(String... lines) {
        return ("{'storeName':'Souq','products':[" + String.join(",", lines) + "]}").replace('\'', '"');
    }

    /**
     * Order matters: the reply is queued and the property set before the activity is built,
     * because its API client reads the URL at construction.
     */
    private RecyclerView start(String cartJson) throws Exception {
        server.enqueue(new MockResponse().setBody(cartJson));
        System.setProperty("api.base.url", server.url("/api/rest/").toString());
        RecyclerView rv = Robolectric.buildActivity(CartActivity.class).setup().get().findViewById(R.id.rvCart);
        // Confirms the first request is the cart fetch before waiting for rows to appear.
        assertEquals("/api/rest/cart", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        waitUntil(() -> rv.getChildCount() > 0);
        return rv;
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main Looper so posted Retrofit
     * callbacks run, then fails if still unmet.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsEveryCartLine() throws Exception {
        // Adds an image URL on this server to the Tea line; TEA has one closing brace, so replace
        // edits only its end.
        RecyclerView rv = start(cart(TEA.replace("}", ",'image':'" + server.url("/tea.png") + "'}"), DATES));
        // Answers the image fetch; the row still gets a drawable despite the 404.
        server.enqueue(new MockResponse().setResponseCode(404));

        assertEquals(2, rv.getChildCount());
        assertEquals("Tea", text(rv, 0, R.id.tvTitle));
        assertEquals("SAR 12.50", text(rv, 0, R.id.tvPrice));
        assertEquals("Qty: 2", text(rv, 0, R.id.tvQty));
        assertEquals("Store Name: Souq", text(rv, 0, R.id.tvStoreName));
        assertEquals("Qty: 1", text(rv, 1, R.id.tvQty));
        // Quantity 2 sits at spinner position 1: positions are quantity minus one.
        assertEquals(1, ((Spinner) rv.getChildAt(0).findViewById(R.id.spnQty)).getSelectedItemPosition());
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.imageView)).getDrawable());
        assertEquals("/tea.png", server.takeRequest(10, TimeUnit.SECONDS).getPath());
    }

    @Test
    public void pickingAQuantitySendsItAndShowsTheReturnedCart() throws Exception {
        RecyclerView rv = start(cart(TEA, DATES));
        // Only the cart GET so far: setting each row's spinner while binding does not send an
        // update.
        assertEquals("binding a row sends nothing", 1, server.getRequestCount());

        // Reply for the coming PUT with Tea at quantity 5, since "2," occurs only in Tea's
        // quantity; selecting position 4 means quantity 5.
        server.enqueue(new MockResponse().setBody(cart(TEA.replace("2,", "5,"), DATES)));
        ((Spinner) rv.getChildAt(0).findViewById(R.id.spnQty)).setSelection(4);
        // Lets the queued selection callback run.
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest put = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("PUT /api/rest/cart", put.getMethod() + " " + put.getPath());
        assertEquals("cartProductId=c1&quantity=5", put.getBody().readUtf8());
        waitUntil(() -> text(rv, 0, R.id.tvQty).equals("Qty: 5"));
        // The new cart's rows do not trigger another update.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void removeDeletesTheLine() throws Exception {
        RecyclerView rv = start(cart(TEA, DATES));

        server.enqueue(new MockResponse().setBody(cart(TEA)));
        // Row 1 is Dates, whose line id c2 must appear in the DELETE path.
        rv.getChildAt(1).findViewById(R.id.ivRemove).performClick();

        RecordedRequest delete = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("DELETE /api/rest/cart/c2", delete.getMethod() + " " + delete.getPath());
        waitUntil(() -> rv.getChildCount() == 1);
        assertEquals("Tea", text(rv, 0, R.id.tvTitle));
    }

    @Test
    public void tappingARowOpensTheProduct() throws Exception {
        RecyclerView rv = start(cart(TEA, DATES));
        rv.getChildAt(1).performClick();
        // Robolectric records the started Intent instead of opening the screen, so the test builds
        // the detail activity from it next.
        Intent intent = shadowOf((CartActivity) rv.getContext()).getNextStartedActivity();

        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Queued before building, since onCreate fetches the product at once.
        server.enqueue(new MockResponse().setBody("{\"productId\":\"p2\",\"title\":\"Dates\",\"price\":\"30.00\"}"));
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();

        assertEquals("/api/rest/products/p2", server.takeRequest(10, TimeUnit.SECONDS).getPath());
        TextView title = detail.findViewById(R.id.tvTitle);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Dates", title.getText().toString());
        assertEquals("SAR 30.00", ((TextView) detail.findViewById(R.id.tvPrice)).getText().toString());
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicDeviceReadsArabicLabels() throws Exception {
        // The ar qualifier makes Arabic the default locale, so AppDataManager picks the Arabic
        // labels.
        RecyclerView rv = start(cart(TEA));
        assertEquals("الكمية: 2", text(rv, 0, R.id.tvQty));
        assertEquals("ر.س 12.50", text(rv, 0, R.id.tvPrice));
    }

    @Test
    public void apiClientUsesTheProductionUrlUnlessSet() {
        System.clearProperty("api.base.url");
        // request() builds the URL without sending anything; clearing the property first avoids a
        // server URL left by another test in this JVM.
        assertEquals(AppConstants.API_BASE_URL_PROD + "cart", ShopApi.create().getCart().request().url().toString());
    }

    @Test
    public void failedCartCallShowsAMessageAndNoRows() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        System.setProperty("api.base.url", server.url("/api/rest/").toString());
        // No takeRequest here; the 500 reply alone drives the failure toast.
        RecyclerView rv = Robolectric.buildActivity(CartActivity.class).setup().get().findViewById(R.id.rvCart);

        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Could not reach the shop. Please try again.", ShadowToast.getTextOfLatestToast());
        // onLoaded never ran, so no adapter was set and no rows exist.
        assertEquals(0, rv.getChildCount());
    }
}
