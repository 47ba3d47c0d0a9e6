/*
 * Reads notification messages sent as a JSON list in a Uri's "info" query parameter, and decides
 * whether a given package should request start permission or stop. Each read parses the list with
 * a Gson instance created from a builder that has the ACTION adapter registered, so actions travel
 * as integer codes. getFilteredAction keeps the messages a MessageFilter accepts and returns their
 * actions. That filter calls back into the static target checks here, and the two public boolean
 * checks then look for REQUEST or STOP among the returned actions.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class NotificationMessageReader {
    /** Case-insensitive package order in which a null name sorts first instead of throwing. */
    private static final Comparator<String> PACKAGE_ORDER = Comparator.nullsFirst(String::compareToIgnoreCase);

    /**
     * Captures the generic List<NotificationMessage> type so Gson builds message objects, not
     * generic maps.
     */
    private final Type listType;
    private final GsonBuilder gsonBuilder;

    public NotificationMessageReader() {
        gsonBuilder = new GsonBuilder();
        listType = new TypeToken<List<NotificationMessage>>() {
        }.getType();
        // With this adapter the action field is read as a numeric code, so 2 in the JSON becomes
        // STOP.
        gsonBuilder.registerTypeAdapter(NotificationMessage.ACTION.class, new NotificationMessage.ACTION.Serializer());
    }

    private List<NotificationMessage.ACTION> getFilteredAction(Uri uri, Predicate<NotificationMessage> predicate) {
        String info = uri.getQueryParameter("info");
        // A missing "info" parameter hands null to Gson, which returns null. Optional turns that
        // into an empty list, so callers get an empty result and no exception.
        return Optional.ofNullable(gsonBuilder.create()
                .<List<NotificationMessage>>fromJson(info, listType))
                .orElse(Collections.emptyList()).stream()
                .filter(predicate)
                .map(NotificationMessage::getAction)
                .collect(Collectors.toList());
    }

    public List<NotificationMessage> getNotifyMessages(@NonNull Uri uri) {
        String info = uri.getQueryParameter("info");
        // Returns null when the Uri has no "info" parameter, because Gson returns null for null
        // input.
        final List<NotificationMessage> notificationMessages = gsonBuilder.create().fromJson(info, listType);
        return notificationMessages;
    }

    public String getNotifySendTime(@NonNull Uri uri){
        // Returns the raw string without parsing, or null if the parameter is absent.
        return uri.getQueryParameter("time");
    }

    public boolean isRequestStartPermissionByNotify(@NonNull Uri uri, @NonNull String packageName) {
        // Kind 0 keeps messages aimed at this package or ALL that another package triggered. The
        // result is true only if one of them carries REQUEST, so an empty list gives false.
        final List<NotificationMessage.ACTION> actions = getFilteredAction(uri, new MessageFilter(packageName, 0));
        return (actions.size() > 0) && (actions.contains(NotificationMessage.ACTION.REQUEST));
    }

    public boolean isStopByNotify(@NonNull Uri uri, @NonNull String packageName) {
        // Kind 1 ignores the trigger, so a STOP message that this package triggered itself still
        // applies to it.
        final List<NotificationMessage.ACTION> actions = getFilteredAction(uri, new MessageFilter(packageName, 1));
        return (actions.size() > 0) && (actions.contains(NotificationMessage.ACTION.STOP));
    }

    /**
     * The comparisons ignore case and treat two nulls as equal, and a null trigger differs from
     * any non-null name. Example: for "com.a", a message with packageName "ALL" and trigger
     * "com.b" matches, but one with trigger "COM.A" does not.
     */
    private static boolean isRequestStartTargetMatch(String packageName, NotificationMessage notificationMessage) {
        //trigger가 해당 패키지가 아니고,
        //패키지가 해당 패키지이거나 ALL이어야 함.
        return (Objects.compare(notificationMessage.getTrigger(), packageName, PACKAGE_ORDER) != 0)
                && ((Objects.compare(notificationMessage.getPackageName(), packageName, PACKAGE_ORDER) == 0)
                || (Objects.compare(notificationMessage.getPackageName(), NotificationMessage.TRIGGER_ALL, PACKAGE_ORDER) == 0));
    }

    private static boolean isStopTargetMatch(String packageName, NotificationMessage notificationMessage) {
        return (Objects.compare(notificationMessage.getPackageName(), packageName, PACKAGE_ORDER) == 0)
                || (Objects.compare(notificationMessage.getPackageName(), NotificationMessage.TRIGGER_ALL, PACKAGE_ORDER) == 0);
    }

    /**
     * Public entry points called by MessageFilter kinds 0 and 1.
     */
    public static boolean isRequestStartTarget(String packageName, NotificationMessage notificationMessage) {
        return isRequestStartTargetMatch(packageName, notificationMessage);
    }

    public static boolean isStopTarget(String packageName, NotificationMessage notificationMessage) {
        return isStopTargetMatch(packageName, notificationMessage);
    }

    public static class NotificationMessage {
        @SerializedName("packageName")
        private String packageName;
        /**
         * Compared case-insensitively, so "all" also addresses every package.
         */
        private static final String TRIGGER_ALL = "ALL";
        @SerializedName("action")
        NotificationMessage.ACTION action;
        @SerializedName("trigger")
        private String trigger;

        public NotificationMessage(String packageName, NotificationMessage.ACTION action, String trigger) {
            this.packageName = packageName;
            this.action = action;
            this.trigger = trigger;
        }

        /**
         * Builds the message from an integer code; an unknown code such as 3 makes fromCode throw
         * IllegalArgumentException.
         */
        public NotificationMessage(String packageName, int action, String trigger) {
            this(packageName, ACTION.fromCode(action), trigger);
        }

        public NotificationMessage.ACTION getAction(){
            return action;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTrigger() {
            return trigger;
        }

        @Override
        public String toString() {
            return "NotificationMessage{" +
                    "packageName='" + packageName + '\'' +
                    ", action=" + action +
                    ", trigger='" + trigger + '\'' +
                    '}';
        }

        public enum ACTION {
            /**
             * These codes are the values written to and read from JSON. They must stay unique,
             * because lookups take the first match or any match.
             */
            REQUEST(0),
            START(1),
            STOP(2);

            private int code;

            ACTION(int val) {
                code = val;
            }

            private int of() {
                return code;
            }

            private static boolean matchesCodeOf(int code, ACTION action) {
                return (action.of() == code);
            }

            /**
             * Overloads the enum's name-based valueOf with a lookup by code, scanning the
             * constants in order. For example, 1 gives START.
             */
            private static ACTION valueOf(int code) {
                Optional<ACTION> optionalState = Arrays.stream(ACTION.values())
                        .filter(action -> matchesCodeOf(code, action))
                        .findFirst();

                if (optionalState.isPresent())
                    return optionalState.get();

                throw new IllegalArgumentException("no state");
            }

            public static boolean matchesCode(int code, ACTION action) {
                return matchesCodeOf(code, action);
            }

            public static ACTION fromCode(int code) {
                return valueOf(code);
            }

            public static int getCode(ACTION i) {
                return i.of();
            }

            public static class Serializer implements JsonSerializer<ACTION>, JsonDeserializer<ACTION> {
                private static boolean matchesJsonType(JsonElement json, NotificationMessage.ACTION action) {
                    // getAsInt throws when the element cannot be read as an int.
                    return NotificationMessage.ACTION.getCode(action) == json.getAsInt();
                }

                public static boolean matchesJson(JsonElement json, ACTION action) {
                    return matchesJsonType(json, action);
                }

                @Override
                public ACTION deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                    // Returns null when asked for a type other than ACTION or when no code matches
                    // (for example 5), so Gson stores a null action for that message.
                    ACTION state = null;
                    if (typeOfT.equals(ACTION.class)) {
                        // MessageFilter kind 2 compares each constant's code with the JSON number;
                        // for example, 0 selects REQUEST.
                        state = (ACTION) Arrays.stream(ACTION.values())
                                .filter(new MessageFilter(json,2))
                                .findAny()
                                .orElse(null);
                    }
                    return state;
                }

                @Override
                public JsonElement serialize(NotificationMessage.ACTION src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonElement result = null;
                    if (typeOfSrc.equals(ACTION.class) ) {
                        // Writes the code, not the name (START becomes 1), which is the form
                        // deserialize expects.
                        Integer code = getCode(src);
                        result = context.serialize(code);
                    }
                    return result;
                }
            }
        }
    }
}
