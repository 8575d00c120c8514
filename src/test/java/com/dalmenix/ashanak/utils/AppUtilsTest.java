/*
 * Checks AppUtils' static helpers under Robolectric, one area per test: date and time text, string
 * and number formatting, Intents handed to other apps, date and time pickers, image loading and
 * bitmaps, and device and view helpers. The expected strings fix exact formats, spaces and commas
 * included, so a changed pattern in AppUtils shows up here. Helpers that need a Context get a
 * set-up BaseActivity.
 */
package com.dalmenix.ashanak.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.ui.activities.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new test object per test method, so each test gets a fresh activity.
     */
    private final BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void datesAndTimesAsText() {
        // Day name, a comma with no space, then day and short month.
        assertEquals("Tuesday,15 Jan", AppUtils.formatDate("15/01/2030"));
        // A dashed date becomes short month, day and two-digit year.
        assertEquals("Jan 15, 30", AppUtils.dateForList("15-01-2030"));
        // Note the trailing space in the expected text.
        assertEquals("15-Jan-30 15:30:00 ", AppUtils.formatDateTime("2030-01-15 15:30:00"));
        // Server and display forms convert both ways, e.g. 15-01-2030 and Tuesday, January
        // 15,2030.
        assertEquals("15-01-2030", AppUtils.dateFromServer("Tuesday, January 15,2030"));
        assertEquals("Tuesday, January 15,2030", AppUtils.dateFromDisplay("15-01-2030"));
        Calendar day = new GregorianCalendar(2030, Calendar.JANUARY, 15);
        assertEquals("Tuesday, January 15,2030", AppUtils.dateFromCal(day));
        // The Calendar overload also ends in a space.
        assertEquals("15-01-2030 ", AppUtils.dateFromServer(day));
        // Text that does not parse comes back unchanged.
        assertEquals("soon", AppUtils.dateForList("soon"));

        long now = System.currentTimeMillis();
        assertEquals(now, AppUtils.getDate(now).getTime());
        // A range, since time passes between now and the call; 5 to 9 seconds ago reads as that
        // many sec.
        assertTrue(AppUtils.getTimeAgo(now - 5_000).matches("[5-9] sec"));
        // 3 min 1 s shows 3 min: the extra second is dropped.
        assertEquals("3 min", AppUtils.getTimeAgo(now - 3 * 60_000 - 1_000));
        assertEquals("2 h", AppUtils.getTimeAgo(now - 2 * 3_600_000 - 1_000));
        assertEquals("4 d", AppUtils.getTimeAgo(now - 4 * 86_400_000L - 1_000));
        // An empty start time gives "0", as does one that does not parse, below.
        assertEquals("0", AppUtils.calculateTimeDiff("", "10:00 AM"));
        assertEquals("0", AppUtils.calculateTimeDiff("soon", "10:00 AM"));
        // 09:00 to 15:30 is 6.5 hours and reads 6, whole hours only.
        assertEquals("6", AppUtils.calculateTimeDiff("09:00 AM", "15:30 PM"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textAndNumberFormatting() {
        // Each word is lower-cased, then its first letter upper-cased.
        assertEquals("Hello Big World", AppUtils.toCamelCase("hELLO big WORLD"));
        // Null and blank input both give an empty string.
        assertEquals("", AppUtils.toCamelCase(null));
        assertEquals("", AppUtils.toCamelCase("  "));
        // Kept to one decimal place.
        assertEquals("2.3", AppUtils.convertDecimal(2.345));
        // xhdpi is density 2, so 10 dp is 20 px.
        assertEquals(20, AppUtils.getDp2Px(activity, 10));
    }

    @Test
    public void handOffsToOtherApps() {
        AppUtils.share(activity, "Tea", "Green tea");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share Intent travels inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tea", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Body text sits between newlines and is followed by a link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("\nGreen tea\n\nhttps://"));

        AppUtils.openLocation(activity, "");
        // An empty address starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        AppUtils.openLocation(activity, "Riyadh Park");
        // The address is URL-encoded into a geo query; the space becomes %20.
        assertEquals("geo:0,0?q=Riyadh%20Park", shadowOf(activity).getNextStartedActivity().getDataString());

        AppUtils.makeCall(activity, "920000000");
        // Without CALL_PHONE granted, no call is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppUtils.makeCall(activity, "920000000");
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:920000000", call.getAction() + " " + call.getDataString());
    }

    @Test
    public void pickers() {
        long before = System.currentTimeMillis();
        AppUtils.showDatePicker(activity, "15-01-2030", null);
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The picker opens on the given date; month is zero-based, so January is 0.
        assertEquals("2030-0-15", picker.getYear() + "-" + picker.getMonth() + "-" + picker.getDayOfMonth());
        // The minimum date is the current time, bracketed by readings before and after the call.
        assertTrue(picker.getMinDate() >= before && picker.getMinDate() <= System.currentTimeMillis());

        EditText etTime = new EditText(activity);
        // Date and time in one field; only the time part is replaced after picking.
        etTime.setText("15-01-2030 10:30 AM");
        AppUtils.showTimePickerDialog(activity, etTime);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(14, 45);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date part stays and the 24-hour time gets an AM/PM marker, here PM.
        assertEquals("15-01-2030 14:45 PM", etTime.getText().toString());
    }

    @Test
    public void images() throws Exception {
        ImageView imageView = new ImageView(activity);
        AppUtils.loadImage(activity, imageView, null, R.mipmap.ic_launcher);
        // No URL leaves the view empty.
        assertNull(imageView.getDrawable());
        AppUtils.loadImage(activity, imageView, "file:///missing.png", R.mipmap.ic_launcher);
        // An unreachable file still yields a drawable, the fallback.
        assertNotNull(imageView.getDrawable());

        File png = folder.newFile("dot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file URI decodes to a bitmap of the stored size, 3 by 2.
        Bitmap bitmap = AppUtils.createBitmap(png.toURI().toString());
        assertEquals("3x2", bitmap.getWidth() + "x" + bitmap.getHeight());
        // A missing file gives null instead of an error.
        assertNull(AppUtils.createBitmap(new File(folder.getRoot(), "none.png").toURI().toString()));

        TextView view = new TextView(activity);
        view.setText("Tea");
        Bitmap drawn = AppUtils.createDrawableFromView(activity, view);
        // The bitmap takes the size the view was measured to.
        assertEquals(view.getMeasuredWidth() + "x" + view.getMeasuredHeight(), drawn.getWidth() + "x" + drawn.getHeight());
    }

    @Test
    public void deviceAndViewHelpers() {
        assertTrue(AppUtils.hasLollipop());
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        // Driven by the secure LOCATION_MODE setting: off reads false, high accuracy true.
        assertFalse(AppUtils.isLocationEnabled(activity));
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertTrue(AppUtils.isLocationEnabled(activity));

        TextView textView = new TextView(activity);
        Drawable left = new ColorDrawable();
        textView.setCompoundDrawables(left, null, null, null);
        AppUtils.setTextViewDrawableColor(textView, android.R.color.holo_red_dark);
        // Only the left compound drawable is set, and it gets a PorterDuff color filter.
        assertTrue(left.getColorFilter() instanceof PorterDuffColorFilter);

        EditText editText = new EditText(activity);
        shadowOf(activity).setCurrentFocus(editText);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // Focus and a visible keyboard are set up first so the hide can be observed.
        AppUtils.hideSoftKeyboard(activity);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }
}
