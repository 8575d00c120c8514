/*
 * A plain ArrayAdapter over strings, shown with the given item layout; it adds no behaviour.
 */
package com.dalmenix.ashanak.ui.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
    }
}
