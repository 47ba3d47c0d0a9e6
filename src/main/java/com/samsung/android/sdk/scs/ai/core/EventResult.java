/*
 * Rebuilds a list of Event objects from the parallel lists in an inference reply bundle, where
 * index i of every list describes event i. Eight lists are required; if any is missing or their
 * sizes differ, an empty list is returned. The year/month/day flags and the start/end index lists
 * are optional, and are applied only when all lists in that group exist with the same size as the
 * title list.
 */
package com.samsung.android.sdk.scs.ai.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.sdk.scs.ai.text.event.Event;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public final class EventResult {
    private EventResult() {
    }

    @NonNull
    public static List<Event> fromBundle(@Nullable Bundle bundle) {
        // Returns a new mutable empty list on null input, matching the other failure paths below.
        if (bundle == null) {
            return new ArrayList<>();
        }

        ArrayList<String> eventTitleList = bundle.getStringArrayList("eventTitleList");
        ArrayList<String> eventLocationList = bundle.getStringArrayList("eventLocationList");
        ArrayList<LocalDateTime> eventStartDateTimeList = (ArrayList<LocalDateTime>) bundle.getSerializable("eventStartDateTimeList");
        ArrayList<LocalDateTime> eventEndDateTimeList = (ArrayList<LocalDateTime>) bundle.getSerializable("eventEndDateTimeList");
        boolean[] availableArray = bundle.getBooleanArray("isAllDayList");
        boolean[] untilFlagArray = bundle.getBooleanArray("untilFlagList");
        boolean[] relativeArray = bundle.getBooleanArray("isRelativeList");
        ArrayList<String> cyclicTimeList = bundle.getStringArrayList("cyclicTimeList");

        // All eight required lists must be present; one missing key drops every event, not just
        // the affected field.
        if (eventTitleList == null
                || eventLocationList == null
                || eventStartDateTimeList == null
                || eventEndDateTimeList == null
                || availableArray == null
                || untilFlagArray == null
                || relativeArray == null
                || cyclicTimeList == null) {
            return new ArrayList<>();
        }

        int size = eventTitleList.size();
        // Sizes are checked against the title list so the loop below can index every list without
        // going out of bounds; for example, 3 titles but 2 locations yields an empty result.
        if (size != eventLocationList.size()
                || size != eventStartDateTimeList.size()
                || size != eventEndDateTimeList.size()
                || size != availableArray.length
                || size != untilFlagArray.length
                || size != relativeArray.length
                || size != cyclicTimeList.size()) {
            return new ArrayList<>();
        }

        boolean[] hasYearArray = bundle.getBooleanArray("hasYearArray");
        boolean[] hasMonthArray = bundle.getBooleanArray("hasMonthArray");
        boolean[] hasDayArray = bundle.getBooleanArray("hasDayArray");

        // All three flag arrays must have length size, or none of the has-year/month/day setters
        // are called, leaving the Event defaults.
        boolean hasYearMonthDay = hasLength(hasYearArray, size)
                && hasLength(hasMonthArray, size)
                && hasLength(hasDayArray, size);
        ArrayList<Integer> startIndexList = bundle.getIntegerArrayList("startIndexList");
        // The key is read exactly as spelled here, so the sender must use the same spelling for
        // index ranges to be applied.
        ArrayList<Integer> endIndexList = bundle.getIntegerArrayList("endtIndexList");
        // Both index lists must exist and match size; otherwise start and end indexes are skipped
        // for every event.
        boolean hasIndexRange = startIndexList != null && startIndexList.size() == size
                && endIndexList != null && endIndexList.size() == size;

        List<Event> events = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Event event = new Event();
            event.setTitle(eventTitleList.get(i));
            event.setLocation(eventLocationList.get(i));
            event.setStartDateTime(eventStartDateTimeList.get(i));
            event.setEndDateTime(eventEndDateTimeList.get(i));
            event.setAllDay(availableArray[i]);
            event.setUntilFlag(untilFlagArray[i]);
            event.setRelative(relativeArray[i]);
            event.setCyclicTime(cyclicTimeList.get(i));

            if (hasYearMonthDay) {
                event.setHasYear(hasYearArray[i]);
                event.setHasMonth(hasMonthArray[i]);
                event.setHasDay(hasDayArray[i]);
            }

            if (hasIndexRange) {
                // Values are unboxed Integers, so a null element in either list would throw during
                // unboxing.
                event.setStartIndex(startIndexList.get(i));
                event.setEndIndex(endIndexList.get(i));
            }

            events.add(event);
        }
        return events;
    }

    @NonNull
    public static List<Event> fromResult(@Nullable GenericInferenceResult result) {
        return fromBundle(result != null ? result.getBundle() : null);
    }

    private static boolean hasLength(@Nullable boolean[] array, int expectedLength) {
        return array != null && array.length == expectedLength;
    }
}
