/*
 * Reads a list of notification messages from the info query parameter of a Uri and answers whether
 * any message aimed at a caller asks it to request or to stop. Parsing goes through an n instance
 * with the ACTION Serializer registered, so each action is read from its integer code.
 * getFilteredAction parses, keeps the messages a NotificationFilter accepts and maps them to their
 * actions, and the two ByNotify checks then look for REQUEST or STOP. The time query parameter is
 * returned unparsed.
 */
package com.samsung.android.camera.core2.processor.state.gppm;

import app.animation.ComparatorDispatch;

import android.net.Uri;

import androidx.annotation.NonNull;

import b4.m;
import b4.n;
import b4.p_2;
import b4.q_2;
import b4.r_2;
import b4.x_2;
import b4.y_2;

import animators.d0_2;

import com.google.gson.reflect.TypeToken;

import app.typeadapter.n0_2;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NotificationMessageReader
{
    /** Case-insensitive package order in which a null name sorts first instead of throwing. */
    @SuppressWarnings("unchecked")
    private static final Comparator<String> PACKAGE_ORDER = Comparator.nullsFirst(new ComparatorDispatch(7));

    public static class NotificationMessage
    {
        @c4.b("packageName")
        final private String packageName;
        @c4.b("action")
        final private ACTION action;
        @c4.b("trigger")
        final private String trigger;

        public NotificationMessage(String packageName, ACTION action, String trigger)
        {
            this.packageName = packageName;
            this.action = action;
            this.trigger = trigger;
        }

        /**
         * Each action carries a fixed integer code, 0 to 2, and the Serializer writes and reads
         * that code instead of the name.
         */
        public enum ACTION
        {
            REQUEST(0),
            START(1),
            STOP(2);

            private final int code;

            ACTION(int code)
            {
                this.code = code;
            }

            public static boolean matchesCode(int code, ACTION action)
            {
                return action.of() == code;
            }

            public static int codeOf(ACTION action)
            {
                return action.of();
            }

            private int of()
            {
                return this.code;
            }

            /**
             * Looks up a constant by code and throws IllegalArgumentException when none has it,
             * e.g. for 5; it overloads the name-based valueOf.
             */
            private static ACTION valueOf(int code)
            {
                return Arrays.stream(values()).filter(action -> action.of() == code).findFirst().orElseThrow(() -> new IllegalArgumentException("no state"));
            }

            public static class Serializer implements y_2<ACTION>, q_2<ACTION>
            {
                /**
                 * Private, yet NotificationMessageReader can still construct it, since nested
                 * classes share access within the top-level class.
                 */
                private Serializer()
                {
                }

                public static boolean matchesJsonCode(r_2 json, ACTION action)
                {
                    // Boxing the code makes equals accept only an Integer of the same value, so a
                    // differently typed result from json.h() never matches.
                    return Integer.valueOf(codeOf(action)).equals(json.h());
                }

                @Override
                public ACTION deserialize(r_2 json, Type type, p_2 context)
                {
                    ACTION result = null;
                    // Only ACTION itself is handled; any other type, or a code no constant has,
                    // gives null. Codes are distinct, so findAny finds at most one, e.g. STOP for
                    // code 2.
                    if (type.equals(ACTION.class))
                    {
                        result = (ACTION) Arrays.stream(values())
                                .filter(new NotificationFilter(json, 2))
                                .findAny()
                                .orElse(null);
                    }
                    return result;
                }

                @Override
                public r_2 serialize(ACTION data, Type type, x_2 context)
                {
                    r_2 result = null;
                    // Writes the integer code rather than the name, so REQUEST becomes 0; other
                    // types give null.
                    if (type.equals(ACTION.class))
                    {
                        Integer code = codeOf(data);
                        result = ((n0_2) ((d0_2) context).b_2).c.o(code);
                    }
                    return result;
                }
            }
        }

        public ACTION getAction()
        {
            return action;
        }

        public String getPackageName()
        {
            return packageName;
        }

        public String getTrigger()
        {
            return trigger;
        }

        @NonNull
        @Override
        public String toString()
        {
            return "NotificationMessage{" + "packageName='" + packageName + '\'' + ", action=" + action + ", trigger='" + trigger + '\'' + '}';
        }
    }

    private final n gsonBuilder;
    private final Type listType;

    public NotificationMessageReader()
    {
        gsonBuilder = new n();
        gsonBuilder.d(NotificationMessage.ACTION.class, new NotificationMessage.ACTION.Serializer());
        // The anonymous TypeToken subclass keeps the full List<NotificationMessage> type for
        // parsing, which a plain class literal would lose to erasure.
        listType = new TypeToken<List<NotificationMessage>>(){}.getType();
    }

    private List<NotificationMessage> getListNotificationMessage(@NonNull Uri mResult)
    {
        // Only the info parameter is parsed, and a new m is built from the shared configuration on
        // each call.
        String info = mResult.getQueryParameter("info");
        n builder = gsonBuilder;
        return (List<NotificationMessage>) new m(builder).e(info, listType);
    }

    public List<NotificationMessage> getNotifyMessages(@NonNull Uri mResult)
    {
        return getListNotificationMessage(mResult);
    }

    public String getNotifySendTime(@NonNull Uri mResult)
    {
        // Returns the raw time parameter, or null when the Uri lacks it.
        return mResult.getQueryParameter("time");
    }

    public static boolean matchesRequestStart(String callerPackage, NotificationMessage msg)
    {
        // A message triggered by the caller itself is skipped, so a package does not act on its
        // own notification.
        boolean isSelfMessage = Objects.compare(msg.getTrigger(), callerPackage, PACKAGE_ORDER) == 0;

        // Otherwise the message counts when its package equals the caller's or the literal ALL by
        // PACKAGE_ORDER; e.g. package ALL with trigger other.app matches every caller except
        // other.app.
        return !isSelfMessage && (Objects.compare(msg.getPackageName(), callerPackage,
                PACKAGE_ORDER) == 0
                || Objects.compare(msg.getPackageName(), "ALL",
                PACKAGE_ORDER) == 0);
    }

    public boolean isRequestStartPermissionByNotify(@NonNull Uri mResult, @NonNull String callerPackage)
    {
        List<NotificationMessage.ACTION> refinedActionList = getFilteredAction(mResult, new NotificationFilter(callerPackage, 0));

        // True only when at least one message passing the request filter has action REQUEST; START
        // actions are collected but not checked here.
        return !refinedActionList.isEmpty() && refinedActionList.contains(NotificationMessage.ACTION.REQUEST);
    }

    public static boolean matchesStop(String callerPackage, NotificationMessage msg)
    {
        // Unlike matchesRequestStart, the trigger is ignored, so a caller also matches a STOP it
        // triggered itself.
        return Objects.compare(msg.getPackageName(), callerPackage, PACKAGE_ORDER) == 0 ||
                Objects.compare(msg.getPackageName(), "ALL", PACKAGE_ORDER) == 0;
    }

    public boolean isStopByNotify(@NonNull Uri mResult, @NonNull String callerPackage)
    {
        List<NotificationMessage.ACTION> refinedActionList = getFilteredAction(mResult, new NotificationFilter(callerPackage, 1));
        // True when any message addressed to the caller or to ALL has action STOP.
        return !refinedActionList.isEmpty() && refinedActionList.contains(NotificationMessage.ACTION.STOP);
    }

    private List<NotificationMessage.ACTION> getFilteredAction(@NonNull Uri mResult, Predicate<NotificationMessage> predicate)
    {
        List<NotificationMessage> listNotificationsMessage = getListNotificationMessage(mResult);
        // A null parse result becomes an empty list, so both checks then return false instead of
        // throwing.
        if (listNotificationsMessage == null)
        {
            return Collections.emptyList();
        }

        return listNotificationsMessage.stream()
                .filter(predicate)
                .map(NotificationMessage::getAction)
                .collect(Collectors.toList());
    }
}
