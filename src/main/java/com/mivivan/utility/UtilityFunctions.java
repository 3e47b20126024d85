package com.mivivan.utility;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UtilityFunctions
{
    /**
     * Midnight (local time) of a "yyyy-MM-dd" date, in milliseconds. A missing or unparsable date
     * gives 0, which is earlier than any real date.
     */
    public static long getTimeInMillis(String date)
    {
        try
        {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    public static void hideSoftKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
