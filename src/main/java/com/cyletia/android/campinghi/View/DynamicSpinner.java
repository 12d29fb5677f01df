package com.cyletia.android.campinghi.View;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The region and district spinners of the list screen: a plain spinner that can be placed in a layout.
 */
public class DynamicSpinner extends AppCompatSpinner {

    public DynamicSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
