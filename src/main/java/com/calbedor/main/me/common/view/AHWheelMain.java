/*
 * Builds two hour pickers at runtime and reads their values back as text for the push settings.
 * The constructor finds the container and adds the start wheel, then the end wheel.
 * initDateTimePicker sets both wheels, the getters convert the chosen hours, and
 * changeBgColorAndDrawable recolours both.
 */
package com.calbedor.main.me.common.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.calbedor.main.me.R;
import com.calbedor.mainlib.common.util.ResUtil;

import java.util.Locale;

/**
 * Two hour wheels, start and end, put into the view's datetime_wheelviews_container. The times
 * come back as hours times 100 ("800" for 8:00), the form the push settings keep.
 */
public class AHWheelMain {

    private final Activity mActivity;
    private final NumberPicker mStartWheel, mEndWheel;

    public AHWheelMain(View view, Activity activity) {
        mActivity = activity;
        ViewGroup container = (ViewGroup) view.findViewById(R.id.datetime_wheelviews_container);
        // Start is added before end, so it takes the first slot in the container.
        mStartWheel = addWheel(container);
        mEndWheel = addWheel(container);
    }

    private NumberPicker addWheel(ViewGroup container) {
        NumberPicker wheel = new NumberPicker(mActivity);
        wheel.setMinValue(0);
        wheel.setMaxValue(23);
        wheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Shows each hour with two digits and ":00", so 8 appears as "08:00" while the
                // picker's value stays 8.
                return String.format(Locale.US, "%02d:00", value);
            }
        });
        // Blocks focus to the picker's inner text field, so the hour is chosen by scrolling and
        // tapping does not bring up the keyboard.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // A width of 0 with weight 1 splits the container's width evenly between the two wheels.
        container.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Start and end are whole hours, 0 to 23. */
    public void initDateTimePicker(int startHour, int endHour) {
        mStartWheel.setValue(startHour);
        mEndWheel.setValue(endHour);
    }

    public String getStartTime() {
        // Hour 8 gives "800" and hour 0 gives "0", not "000", because no padding is added.
        return String.valueOf(mStartWheel.getValue() * 100);
    }

    public String getEndTime() {
        return String.valueOf(mEndWheel.getValue() * 100);
    }

    public void changeBgColorAndDrawable() {
        // Only the background colour changes here. It is looked up by name through ResUtil and
        // applied to both wheels.
        mStartWheel.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
        mEndWheel.setBackgroundColor(ResUtil.getColor(mActivity, "ahlib_bgcolor01"));
    }
}
