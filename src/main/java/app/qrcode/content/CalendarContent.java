/*
 * Holds a calendar event read from a scan, typed CALENDAR, with the raw scan text kept by the
 * base. It carries the title, the start, an optional end, an all-day flag, the location and the
 * description.
 */
package app.qrcode.content;

import java.util.Date;

/**
 * A calendar event (VEVENT).
 */
public final class CalendarContent extends QrContent {
    public final String title;
    /** When the event starts. */
    public final Date date;
    /** When it ends, or null. */
    public final Date end;
    /**
     * StandardParser sets this from the start's all-day flag alone.
     */
    public final boolean allDay;
    public final String location;
    public final String description;

    public CalendarContent(String text, String title, Date date, Date end, boolean allDay, String location,
            String description) {
        super(QrContentType.CALENDAR, text);
        this.title = title;
        this.date = date;
        this.end = end;
        this.allDay = allDay;
        this.location = location;
        this.description = description;
    }
}
