package com.sec.android.app.camera.shootingmode.util;

import java.util.Date;

/*
 * Date management class
 */
public class QuramDate {
    public int year;    //Year value
    public int month;    //Month value
    public int day;    //Date value
    public int hour;    //Hour
    public int min;    //Minute
    public int sec;    //Second
    public long milsec;    //Time in milliseconds

    // Default Constructor
    public QuramDate() {
        Date date = new Date();
        getDate(date);
    }

    // Constructor to initialize from the given date
    public QuramDate(Date date) {
        getDate(date);
    }

    // Method to set fields from the given date
    public void getDate(Date date) {
        // Date counts years from 1900, so 1900 is added back.
        year = date.getYear() + 1900;
        // Month is 0-based, so January is 0.
        month = date.getMonth();
        day = date.getDate();
        hour = date.getHours();
        min = date.getMinutes();
        sec = date.getSeconds();
        // Milliseconds since the epoch. Callers compare this field for window arithmetic.
        milsec = date.getTime();
    }
}
