/*
 * Produces the text drawn by stamp modes: getStampText picks a format by mode number and builds
 * the text from the current date, using English day and month names, or returns a device brand
 * string. A mode it does not recognize yields null. The private constructor prevents instances, so
 * every call goes through the static methods.
 */
package com.sec.android.app.camera.plugin;

import com.samsung.android.feature.SemFloatingFeature;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class StampTextUtil {

    private StampTextUtil() {}

    /**
     * Mode 26 gives the day of the month without padding, 28 the year, 27 the weekday in upper
     * case, 29 the numeric month, day and year, 30 to 32 combine full weekday and month names with
     * the zero-padded day from getDateTime, and 25 the brand string.
     */
    public static String getStampText(int mode){
        String stampText = null;
        switch (mode){
            case 26:
                stampText = Integer.toString(Calendar.getInstance().get(Calendar.DATE));
                break;
            case 28:
                stampText = Integer.toString(Calendar.getInstance().get(Calendar.YEAR));
                break;
            case 27:
                stampText = getCurrentDayOfWeek().toUpperCase(Locale.ENGLISH);
                break;
            case 29:
                stampText = getDateTime("MM dd yyyy");
                break;
            case 30:
                stampText = String.format("%s, %s %s", getCurrentDayOfWeek(), getCurrentMonth(),
                        getDateTime("dd"));
                break;
            case 31:
                stampText = String.format("%s %s, %s", getCurrentMonth(), getDateTime("dd"),
                        getCurrentDayOfWeek());
                break;
            case 32:
                stampText = String.format("%s, %s %s, %s", getCurrentDayOfWeek(), getCurrentMonth(),
                        getDateTime("dd"), Integer.toString(Calendar.getInstance().get(Calendar.YEAR)));
                break;
            case 25:
                stampText = getSamsungSignatureString();
                break;
        }
        return stampText;
    }

    /**
     * DateFormatSymbols.getWeekdays is indexed by the Calendar day constants, with SUNDAY as 1 and
     * index 0 empty, so DAY_OF_WEEK can index it directly.
     */
    private static String getCurrentDayOfWeek(){
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] weekDays = dfs.getWeekdays();
        return weekDays[Calendar.getInstance().get(Calendar.DAY_OF_WEEK)];
    }

    /**
     * Calendar.MONTH is zero-based, which matches getMonths, where index 0 is January.
     */
    private static String getCurrentMonth(){
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.ENGLISH);
        String[] months = dfs.getMonths();
        return months[Calendar.getInstance().get(Calendar.MONTH)];
    }

    private static String getDateTime(String dateFormat){
        Date dateTaken = new Date();

        // Locale.US keeps the digits ASCII whatever the device locale is.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        return formatter.format(dateTaken);
    }

    /**
     * Reads the configured brand name and returns a fixed default if it is missing, empty, or
     * contains neither series marker; otherwise it removes the first leading brand word and turns
     * the first " edge" into "+".
     */
    private static String getSamsungSignatureString (){

        String brandName = "";

        String signatureText = SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_SETTINGS_CONFIG_BRAND_NAME");

        if (signatureText == null || "".equals(signatureText)) {
            brandName = "Galaxy Camera";
        } else if (signatureText.contains("Galaxy S") || signatureText.contains("Galaxy Note")) {
            brandName = signatureText.replaceFirst("Samsung ", "");
            brandName = brandName.replaceFirst(" edge", "+");
        } else {
            brandName = "Galaxy Camera";
        }
        return brandName;
    }

}
