/*
 * Holds a ConcurrentHashMap from MakerPrivateKey to values, together with a Gson adapter that
 * writes and reads it. The adapter nests one JSON object under the member "MakerPrivateKeyData"
 * and stores each value as a TypeObject. Only keys whose static MakerPrivateKey constant lists the
 * CAPTURE usage are written or read. Those keys are found by reflection and kept in a shared
 * static map, which serialize and deserialize fill through initKeys before use.
 */
package com.samsung.android.camera.core2.jsonData.component;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MakerPrivateKeyData {
    @SerializedName(value = "makerPrivateKeyMap")
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap;

    public MakerPrivateKeyData(ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap) {
        this.makerPrivateKeyMap = makerPrivateKeyMap;
    }

    public ConcurrentHashMap<MakerPrivateKey<?>, Object> getMakerPrivateKeyMap() {
        return makerPrivateKeyMap;
    }

    public static class TypeAdapter implements JsonSerializer<MakerPrivateKeyData>, JsonDeserializer<MakerPrivateKeyData> {
        public static final CLog.Tag tag = new CLog.Tag("MakerPrivateKeyDataTypeAdapter");
        public static final TypeToken<MakerPrivateKeyData> typeToken = new TypeToken<MakerPrivateKeyData>() {
        };

        // Capture-usage keys of MakerPrivateKey, by key name
        public static final Map<String, MakerPrivateKey<?>> keysByName = new HashMap<>();

        /**
         * Expects the shape serializeData writes, with the nested object under the class's simple
         * name. Member names not found in keysByName are dropped. Example:
         * {"MakerPrivateKeyData":{"A":{...},"X":{...}}} where only A is a capture key yields a
         * one-entry map.
         */
        @Override
        public MakerPrivateKeyData deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            initKeys();
            JsonObject jsonObject = jsonElement.getAsJsonObject().getAsJsonObject(MakerPrivateKeyData.class.getSimpleName());
            ConcurrentHashMap<MakerPrivateKey<?>, Object> loadedMap = new ConcurrentHashMap<>();
            for (String jsonMemberName : jsonObject.keySet()) {
                MakerPrivateKey<?> key = keysByName.get(jsonMemberName);
                if (key != null) {
                    // Each member is read as a TypeObject and only its unwrapped value is stored.
                    loadedMap.put(key, jsonDeserializationContext.<TypeObject>deserialize(jsonObject.get(jsonMemberName), TypeObject.class).getValue());
                }
            }
            return new MakerPrivateKeyData(loadedMap);
        }

        /**
         * Locks on the shared map and returns at once if it already has entries, so the reflection
         * scan normally runs once. If no field qualifies, the map stays empty and the scan repeats
         * on later calls.
         */
        public final void initKeys() {
            synchronized (keysByName) {
            if (!keysByName.isEmpty()) {
                return;
            }
            PLog.i(tag, "initTypeAdapter E");
            for (Field field : MakerPrivateKey.class.getDeclaredFields()) {
                // Keeps only static fields whose declared type could hold a MakerPrivateKey,
                // meaning MakerPrivateKey itself or a supertype. A supertype field holding another
                // kind of object fails the cast and lands in the catch.
                if (!field.getType().isAssignableFrom(MakerPrivateKey.class)
                        || !ReflectionUtils.isStatic(field)) {
                    continue;
                }
                try {
                    final MakerPrivateKey<?> makerPrivateKey = (MakerPrivateKey<?>) field.get(null);
                    ConditionChecker.checkNotNull(makerPrivateKey, "makerPrivateKey");
                    if (makerPrivateKey.getUsages().contains(MakerPrivateKey.Usage.CAPTURE)) {
                        keysByName.put(makerPrivateKey.getName(), makerPrivateKey);
                    }
                } catch (Exception e) {
                    PLog.e(tag, "initTypeAdapter - can't get field(%s), %s ", field, e.getMessage());
                }
            }
            PLog.i(tag, "initTypeAdapter X");
            }
        }

        /**
         * Writes only entries whose key name is a capture key, wrapping each value with its
         * runtime class. Example: a map with capture key A and non-capture key B yields
         * {"MakerPrivateKeyData":{"A":{...}}}.
         */
        public JsonElement serializeData(MakerPrivateKeyData makerPrivateKeyData, Type type, JsonSerializationContext context) {
            initKeys();
            final JsonObject jsonObject = new JsonObject();
            for (Map.Entry<MakerPrivateKey<?>, Object> entry : makerPrivateKeyData.getMakerPrivateKeyMap().entrySet()) {
                String keyName = entry.getKey().getName();
                Object value = entry.getValue();
                if (keysByName.containsKey(keyName)) {
                    jsonObject.add(keyName, context.serialize(new TypeObject<>(value.getClass(), value)));
                }
            }
            JsonObject root = new JsonObject();
            root.add(MakerPrivateKeyData.class.getSimpleName(), jsonObject);
            return root;
        }

        /**
         * Returns the Type of MakerPrivateKeyData held by the static token, usable when
         * registering this adapter with Gson.
         */
        public static Type getType() {
            return typeToken.getType();
        }

        @Override
        public JsonElement serialize(MakerPrivateKeyData makerPrivateKeyData, Type type, JsonSerializationContext context) {
            return serializeData(makerPrivateKeyData, type, context);
        }
    }
}
