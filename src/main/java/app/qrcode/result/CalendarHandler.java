/*
 * Turns a calendar event into display strings. The body names the event with its localized date
 * and, unless the event is all-day, its time. The subtitle wraps that body in the shared snackbar
 * format under a calendar heading. Because the subtitle reads the stored text field, the body has
 * to be built and stored first.
 */
package app.qrcode.result;

import android.content.Context;
import android.text.format.DateFormat;

import com.sec.android.app.camera.AppResources;
import app.base.BaseFeatureConfig;
import app.qrcode.content.CalendarContent;
import app.qrcode.content.QrContent;

import java.util.Locale;

public final class CalendarHandler extends QrResultItem {
    public CalendarHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrcode_title_calendar_event);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_calendar), text);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        CalendarContent calendarContent = (CalendarContent) qrContent;
        // getBestDateTimePattern rearranges the skeleton for the device locale, so weekday, day
        // and month come out in the order and punctuation that language uses rather than as
        // written here.
        String bestDateTimePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM");
        // Same for the time skeleton, giving hour, minutes and day-period in the locale's layout.
        String bestDateTimePattern2 = DateFormat.getBestDateTimePattern(Locale.getDefault(), "h:mm a");
        // Both strings format the same date value and pass through toDisplayText; the time string
        // is built even for all-day events, where it is then left out.
        String displayText = BaseFeatureConfig.toDisplayText(String.valueOf(DateFormat.format(bestDateTimePattern, calendarContent.date)));
        String displayText2 = BaseFeatureConfig.toDisplayText(String.valueOf(DateFormat.format(bestDateTimePattern2, calendarContent.date)));
        String eventTitle = calendarContent.title;
        eventTitle = BaseFeatureConfig.toDisplayText(eventTitle);
        // All-day events show no time
        if (calendarContent.allDay) {
            return context.getString(AppResources.string.qrcode_body_calendar_event2, eventTitle, displayText);
        }
        // Timed events use the three-argument body: title, then date, then time.
        return context.getString(AppResources.string.qrcode_body_calendar_event, eventTitle, displayText, displayText2);
    }
}
