/*
 * Reads state notifications carried in a content URI, whose info query parameter holds a JSON
 * array of messages (target package, action code, trigger package) and whose time parameter holds
 * the send time. Gson parses the array, and a registered adapter converts each action code to and
 * from its ACTION constant. The two queries filter the parsed messages with a
 * NotificationPredicate of kind 0 or 1, collect their actions and check for REQUEST or STOP. Each
 * parse builds a fresh Gson from the shared builder.
 */
package com.samsung.android.camera.core2.processor.gppm;

import elrelia.save.ComparatorDispatcher;

import android.net.Uri;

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
    @SuppressWarnings("unchecked")
    private static final Comparator<String> PACKAGE_ORDER = Comparator.nullsFirst(new ComparatorDispatcher(4));

    private final GsonBuilder gsonBuilder = new GsonBuilder();
    /**
     * The anonymous TypeToken subclass keeps the List<NotificationMessage> element type, so Gson
     * builds NotificationMessage objects rather than generic maps.
     */
    private final Type listType = new TypeToken<List<NotificationMessage>>() {
    }.getType();

    public NotificationMessageReader() {
        // Registering in the constructor puts the adapter on the builder before any parse creates
        // a Gson from it.
        this.gsonBuilder
                .registerTypeAdapter(NotificationMessage.ACTION.class, new NotificationMessage.ACTION.Serializer());
    }

    // Messages not triggered by this package, addressed to it or to everyone
    public static boolean matchesRequestStart(String myPackageName, NotificationMessage message) {
        // Example with myPackageName "me": trigger "other" with packageName "ALL" passes; trigger
        // "me" fails whatever the target. Under nullsFirst a null trigger differs from a non-null
        // name, so untriggered messages pass the first test.
        return Objects.compare(message.getTrigger(), myPackageName, PACKAGE_ORDER) != 0
                && (Objects.compare(message.getPackageName(), myPackageName, PACKAGE_ORDER) == 0
                || Objects.compare(message.getPackageName(), "ALL", PACKAGE_ORDER) == 0);
    }

    // Messages addressed to this package or to everyone
    public static boolean matchesStop(String myPackageName, NotificationMessage message) {
        // The trigger is ignored here, so a stop this package sent to itself still matches.
        return Objects.compare(message.getPackageName(), myPackageName, PACKAGE_ORDER) == 0
                || Objects.compare(message.getPackageName(), "ALL", PACKAGE_ORDER) == 0;
    }

    private List<NotificationMessage.ACTION> getFilteredAction(Uri uri, Predicate<NotificationMessage> filter) {
        final String encoded = uri.getQueryParameter("info");
        final List<NotificationMessage> messages = this.gsonBuilder.create()
                .fromJson(encoded, this.listType);
        // Gson yields null for null or empty input, so a missing info parameter gives an empty
        // list instead of an exception.
        if (messages == null) {
            return Collections.emptyList();
        }
        // An unknown action code deserializes to null and stays in the list as null, so it never
        // counts as REQUEST or STOP.
        return messages.stream()
                .filter(filter)
                .map(NotificationMessage::getAction)
                .collect(Collectors.toList());
    }

    /**
     * Unfiltered list with no null guard: a missing info parameter returns null here.
     */
    public List<NotificationMessage> getNotifyMessages(Uri uri) {
        final String encoded = uri.getQueryParameter("info");
        return this.gsonBuilder.create()
                .fromJson(encoded, this.listType);
    }

    public String getNotifySendTime(Uri uri) {
        return uri.getQueryParameter("time");
    }

    public boolean isRequestStartPermissionByNotify(Uri uri, String myPackageName) {
        // Example: info [{"packageName":"ALL","action":0,"trigger":"other"}] with myPackageName
        // "me" keeps the message, decodes 0 to REQUEST and returns true.
        List<NotificationMessage.ACTION> actions = getFilteredAction(uri, new NotificationPredicate(myPackageName, 0));
        return actions.size() > 0 && actions.contains(NotificationMessage.ACTION.REQUEST);
    }

    public boolean isStopByNotify(Uri uri, String myPackageName) {
        // True only if a message addressed to this package or ALL carries code 2.
        List<NotificationMessage.ACTION> actions = getFilteredAction(uri, new NotificationPredicate(myPackageName, 1));
        return actions.size() > 0 && actions.contains(NotificationMessage.ACTION.STOP);
    }

    public static class NotificationMessage {

        @SerializedName("packageName")
        private final String packageName;

        @SerializedName("action")
        private final ACTION action;

        @SerializedName("trigger")
        private final String trigger;

        public NotificationMessage(String packageName, ACTION action, String trigger) {
            this.packageName = packageName;
            this.action = action;
            this.trigger = trigger;
        }

        public ACTION getAction() {
            return this.action;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public String getTrigger() {
            return this.trigger;
        }

        @Override
        public String toString() {
            return "NotificationMessage{"
                    + "packageName='" + this.packageName + '\''
                    + ", action=" + this.action
                    + ", trigger='" + this.trigger + '\''
                    + "}";
        }

        /**
         * These codes are what the JSON action field holds; the Serializer converts between codes
         * and constants.
         */
        public enum ACTION {
            REQUEST(0),
            START(1),
            STOP(2);

            private final int code;

            ACTION(int code) {
                this.code = code;
            }

            private int of() {
                return this.code;
            }

            /**
             * An unknown code throws here, whereas the Serializer's deserialize returns null for
             * the same case.
             */
            private static ACTION valueOf(int code) {
                final Optional<ACTION> found = Arrays.stream(values())
                        .filter(action -> action.of() == code)
                        .findFirst();
                if (!found.isPresent()) {
                    throw new IllegalArgumentException("no state");
                }
                return found.get();
            }

            public static class Serializer implements JsonSerializer<ACTION>, JsonDeserializer<ACTION> {
                private Serializer() {
                }

                public static boolean matchesJsonCode(JsonElement json, ACTION action) {
                    // getAsInt also parses a numeric string, so both 2 and "2" match STOP.
                    return Integer.valueOf(action.of()).equals(json.getAsInt());
                }

                @Override
                public ACTION deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
                    // A kind-2 NotificationPredicate tests each constant's code against the
                    // element; a code such as 7 matches none and yields null.
                    if (type.equals(NotificationMessage.ACTION.class)) {
                        return Arrays.stream(NotificationMessage.ACTION.values())
                                .filter((Predicate<NotificationMessage.ACTION>) new NotificationPredicate(json, 2))
                                .findAny()
                                .orElse(null);
                    }
                    return null;
                }

                @Override
                public JsonElement serialize(ACTION src, Type typeOfSrc, JsonSerializationContext context) {
                    if (typeOfSrc.equals(NotificationMessage.ACTION.class)) {
                        // Writes the bare integer code, so STOP becomes 2, which deserialize reads
                        // back.
                        return context.serialize(src.of());
                    }
                    return null;
                }
            }
        }
    }
}
