/*
 * Static helpers used across screens: starting call, share and map intents, converting dp and
 * views to pixels and bitmaps, fixing word casing, converting dates and times between fixed text
 * patterns, showing date and time pickers that prefill from text, and loading images. The only
 * fields are millisecond constants, so the helpers share no state. Server dates use the weekday,
 * full month, day, year pattern and display dates use dd-MM-yyyy; dateFromServer and
 * dateFromDisplay convert between the two. Many helpers catch exceptions and fall back to the
 * input, an empty string or null instead of throwing.
 */
package com.dalmenix.ashanak.utils;

import android.Manifest.permission;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalmenix.ashanak.R;
import com.dalmenix.ashanak.ui.activities.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class AppUtils {
    /**
     * DAY_MILLIS works out to 86,400,000, which still fits in an int.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * ACTION_CALL places the call without a dial screen, so when CALL_PHONE is not granted the
     * method returns silently and nothing happens; a missing handler is only logged.
     */
    public static void makeCall(Context context, String contact) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + contact));

        try {
            if (ActivityCompat.checkSelfPermission(context, permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(callIntent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLocationEnabled(Context context) {
        // From KitKat the LOCATION_MODE setting is read; if it is missing, locationMode stays 0,
        // which equals LOCATION_MODE_OFF, so the result is false.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int locationMode = 0;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            // Older versions count location as on when the allowed-providers list is any non-empty
            // string.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * context must be an Activity for the display metrics cast to succeed.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Screen sizes passed as raw measure specs carry no mode bits, so they act as UNSPECIFIED
        // and the view measures to its own wrapped size, which then sizes the bitmap; a zero
        // measured size makes createBitmap throw.
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static void share(BaseActivity context, String title, String shareContent) {

        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
            // The shared text is the content wrapped in line breaks, followed by the app's store
            // listing link; any failure to start the chooser is swallowed.
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n" + shareContent
                    + "\n\n" + "https://" + "play.google.com/store/apps/details?id=com.dalmenix.alsultan" + "\n\n");
            context.startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }

    }


    public static int getDp2Px(Context context, int dp) {
        // The result is truncated, not rounded: 10 dp at density 2.625 gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // Convert String To CamelCase String
    public static String toCamelCase(final String init) {
        // Null gives "" and blank input returns the empty builder, so neither reaches charAt(0).
        if (init == null)
            return "";
        final StringBuilder ret = new StringBuilder();
        try {
            if (init.trim().length() == 0) {
                return ret.toString();
            }
            // The first character is always upper-cased; after that a character is upper-cased
            // only when the one before it is a space (0x20), and all others are lower-cased, so
            // "hELLO wORLD" becomes "Hello World". Tabs and other whitespace do not start a new
            // word.
            ret.append(Character.toUpperCase(init.charAt(0)));

            for (int i = 1; i < init.length(); i++) {

                final char current = init.charAt(i);
                final char prev = init.charAt(i - 1);

                if (prev == 0x20)
                    ret.append(Character.toUpperCase(current));
                else
                    ret.append(Character.toLowerCase(current));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret.toString();
    }

    public static void setTextViewDrawableColor(TextView textView, int color) {
        if (textView == null)
            return;
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                // color is a color resource id resolved through ContextCompat; SRC_IN recolors
                // each present compound drawable while keeping its shape, and empty slots are
                // skipped.
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }

    }


    public static String formatDate(String date) {
        try {
            // Input is parsed as dd/MM/yyyy with US rules, but output uses the device locale, so
            // weekday and month names follow the device language; unparseable text is returned
            // unchanged.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date cDate = simpleDateFormat.parse(date);

            SimpleDateFormat format = new SimpleDateFormat("EEEE,dd MMM", Locale.getDefault());
            return format.format(cDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private static Date currentDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    public static String calculateTimeDiff(String startDate, String endDate) {
        if (Validator.isEmptyString(startDate)) {
            return "0";
        }
        if (Validator.isEmptyString(endDate)) {
            return "0";
        }
        // Both times are parsed with the same pattern as an hour and minute on one day; an empty
        // argument or any parse failure yields "0".
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm a",
                Locale.US);
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = timeFormat.parse(startDate);
            date2 = timeFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "0";
        }

        // Whole days are removed first, then the rest is truncated to whole hours and the sign
        // dropped: "09:00 AM" to "11:45 AM" is 2 h 45 min and gives "2", and swapping the
        // arguments also gives "2".
        long difference = date2.getTime() - date1.getTime();

        int days = (int) (difference / DAY_MILLIS);
        int hours = (int) ((difference - (DAY_MILLIS * days)) / HOUR_MILLIS);

        return hours < 0 ? "" + -hours : "" + hours;
    }


    public static String getTimeAgo(long timeaAgo) {

        // The Date holds the same instant as timeaAgo, so the four values are the elapsed time
        // since it in different units, each truncated.
        Date date = AppUtils.getDateCurrentTimeZone(timeaAgo);
        Date serverDate = new Date();

        long seconds = TimeUnit.MILLISECONDS.toSeconds(serverDate.getTime() - date.getTime());

        long minutes = TimeUnit.MILLISECONDS.toMinutes(serverDate.getTime() - date.getTime());

        long hours = TimeUnit.MILLISECONDS.toHours(serverDate.getTime() - date.getTime());

        long days = TimeUnit.MILLISECONDS.toDays(serverDate.getTime() - date.getTime());

        // The first unit under its limit wins: 90 seconds ago gives "1 min" and 30 hours ago gives
        // "1 d". A timestamp in the future gives a negative count and always lands in the seconds
        // branch.
        if (seconds < 60) {
            // Seconds
            return seconds + " sec";
        } else if (minutes < 60) {
            // Minutes
            return minutes + " min";
        } else if (hours < 24) {
            // Hours
            return hours + " h";
        } else {
            // Days
            return days + " d";
        }
    }

    public static Date getDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(milliSeconds);
        return calendar.getTime();
    }

    /**
     * Setting the default time zone does not change the instant, so the returned Date matches what
     * getDate gives; null is returned only if an exception is thrown.
     */
    public static Date getDateCurrentTimeZone(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp);
            calendar.setTimeZone(tz);
            return calendar.getTime();
        } catch (Exception ei) {

        }
        return null;
    }


    public static void hideSoftKeyboard(Activity activity) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The keyboard is hidden through the focused view's window token, so with nothing
            // focused the call does nothing.
            if (activity.getCurrentFocus() != null && inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openLocation(Context context, String location) {
        // Because the intent is tied to one maps package, a device without that app throws
        // ActivityNotFoundException, which is caught and logged, and nothing opens.
        try {
            if (Validator.isEmptyString(location))
                return;

            // Create a Uri from an intent string. Use the result to create an Intent.
            String newUri = Uri.encode(location);
            // The text is URL-encoded into a geo query centered at 0,0, so the map app searches
            // for it; empty text returns before any intent is built.
            Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + newUri);

            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            context.startActivity(mapIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //DD-MM-YYYY TO MMM dd, yy
    public static String dateForList(String dateString) {
        String listDateStr = "";
        try {
            // Any parse failure returns dateString unchanged rather than an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            java.util.Date date = sdf.parse(dateString);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yy", Locale.US);
            listDateStr = simpleDateFormat.format(date);
        } catch (Exception e) {
            return dateString;
        }
        return listDateStr;
    }

    public static String formatDateTime(String strDate) {
        String formatedDate = "";
        try {

            // Converts yyyy-MM-dd HH:mm:ss to a day, short month, two-digit year form; the output
            // pattern ends in a space, so results carry a trailing blank, and bad input comes back
            // unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            java.util.Date date = sdf.parse(strDate);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yy HH:mm:ss ", Locale.US);
            formatedDate = simpleDateFormat.format(date);
        } catch (Exception e) {
            return strDate;
        }

        return formatedDate;
    }

    public static String dateFromServer(String dateString) {
        String displayDate = "";
        try {
            // Parses the server pattern and rewrites it as dd-MM-yyyy; dateFromDisplay converts
            // the other way. A failed parse returns the input.
            SimpleDateFormat serverFormat = new SimpleDateFormat("EEEE, MMMM dd,yyyy", Locale.US);
            Date date = serverFormat.parse(dateString);

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            displayDate = format.format(date);

        } catch (Exception e) {
            return dateString;
        }
        return displayDate;
    }

    public static String dateFromDisplay(String dateString) {
        String _serverDateFmt = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
            java.util.Date date = simpleDateFormat.parse(dateString);
            SimpleDateFormat serverFormat = new SimpleDateFormat("EEEE, MMMM dd,yyyy", Locale.US);
            _serverDateFmt = serverFormat.format(date);

        } catch (Exception e) {
            return dateString;
        }
        return _serverDateFmt;

    }

    public static String dateFromCal(Calendar calendar) {
        String _serverDateFmt = "";
        try {

            // Formats the calendar in the server pattern; any exception yields "".
            SimpleDateFormat serverFormat = new SimpleDateFormat("EEEE, MMMM dd,yyyy", Locale.US);
            _serverDateFmt = serverFormat.format(calendar.getTime());

        } catch (Exception e) {
            return "";
        }
        return _serverDateFmt;

    }

    public static String dateFromServer(Calendar calendar) {
        String displayDate = "";
        try {
            // Unlike the String overload of the same name, this formats a Calendar in the display
            // pattern, and the pattern's trailing space stays in the result.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy ", Locale.US);
            displayDate = displayFormat.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
        return displayDate;

    }

    public static void showTimePickerDialog(Activity activity, EditText etDateTime) {
        // Defaults to 12:00 when the field is empty or has no H:mm part.
        int hourOfDay = 12;
        int minutes = 0;
        String date = "";
        String time = "";
        if (!Validator.isEmptyString(etDateTime.getText().toString().trim())) {
            String dateValue = etDateTime.getText().toString().trim();
            // Text such as "<date> 14:05 PM" splits into date "<date>" and time "14:05"; a single
            // token of at least 10 characters is taken as a date alone. A non-numeric hour or
            // minute throws NumberFormatException, which is not caught here.
            if (dateValue.split(" ").length >= 2) {
                date = dateValue.split(" ")[0];
                time = dateValue.split(" ")[1];
            } else {
                if (dateValue.length() >= 10)
                    date = dateValue;
            }
            if (time != null) {
                if (time.split(":").length == 2) {
                    hourOfDay = Integer.parseInt(time.split(":")[0]);
                    minutes = Integer.parseInt(time.split(":")[1].split(" ")[0]);
                }
            }
        }
        String finalDate = date;
        TimePickerDialog picker = new TimePickerDialog(activity,
                (tp, sHour, sMinute) -> {
                    String am_pm = "";

                    Calendar datetime = Calendar.getInstance();
                    datetime.set(Calendar.HOUR_OF_DAY, sHour);
                    datetime.set(Calendar.MINUTE, sMinute);

                    if (datetime.get(Calendar.AM_PM) == Calendar.AM)
                        am_pm = "AM";
                    else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
                        am_pm = "PM";

                    // The picker runs in 12-hour mode, but sHour is the 24-hour value, so 2:05 in
                    // the afternoon is written as "14:05 PM", the form the parsing above reads
                    // back. Minutes below 10 get a leading zero.
                    etDateTime.setText(finalDate + " " + sHour + ":" + (sMinute < 10 ? "0" + sMinute : sMinute) + " " + am_pm);


                }, hourOfDay, minutes, false);
        picker.setTitle("Choose Time");
        picker.show();
    }

    public static void showDatePicker(BaseActivity activity, String dateText, DatePickerDialog.OnDateSetListener listener) {
        AppUtils.hideSoftKeyboard(activity);
        int year;
        int month;
        int day;
        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Anything after the first space is dropped, then the date is split on "-" or else "/" and
        // read as day, month, year; with fewer than three parts the picker keeps today.
        if (!Validator.isEmptyString(dateText)) {
            if (dateText.split(" ").length >= 2)
                dateText = dateText.split(" ")[0];
            String[] dateParts = {};
            if (dateText.contains("-"))
                dateParts = dateText.trim().split("-");
            else
                dateParts = dateText.trim().split("/");

            if (dateParts.length >= 3) {
                day = Integer.parseInt(dateParts[0]);
                // DatePickerDialog months start at 0, so a month part of 8 becomes 7.
                month = Integer.parseInt(dateParts[1]) - 1;
                year = Integer.parseInt(dateParts[2]);
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, R.style.DialogTheme, listener, year, month, day);
        // The minimum date is the current moment, so earlier days cannot be picked.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    public static Bitmap createBitmap(String src) {
        try {
            // Opens the connection and decodes on the calling thread, so it must run off the main
            // thread; an IOException is printed and gives null, and non-image data also yields
            // null from decodeStream.
            URL url = new URL(src);
            try (InputStream input = url.openConnection().getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } catch (IOException e) {
            System.out.println(e);
            return null;
        }
    }

    public static void loadImage(Context context, ImageView imgView, String url, int placeHolderRes) {
        // Any null argument skips loading; otherwise the placeholder shows while loading and on
        // failure, with no transition animation.
        if (null == context || null == imgView || null == url) return;
        Glide.with(context)
                .load(url)
                .placeholder(placeHolderRes)
                .error(placeHolderRes)
                .dontAnimate()
                .into(imgView);
    }

    public static String convertDecimal(double value) {
        try {
            // Keeps exactly one decimal place with the default locale's symbols: 7 gives "7.0" and
            // 12.345 gives "12.3".
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
