/* Date helpers: getTimeAgo gives how long ago a date was ("5 minutes ago"). */
package com.belvino.utils.customdate;

import android.content.Context;
import android.text.format.DateUtils;

import java.util.Date;

public class DateTimeUtils {

    public static String getTimeAgo(Context context, Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
