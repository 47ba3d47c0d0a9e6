/*
 * Wraps a map from MakerPrivateKey to value and supplies a Gson adapter for it. The adapter writes
 * each key under its name inside a "MakerPrivateKeyData" object, with the value wrapped in a
 * TypeObject that records its runtime class. Reading reverses this by looking names up in a static
 * registry that reflection on MakerPrivateKey fills on first use. Names not in the registry, and
 * values that fail to decode, are dropped.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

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
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class MakerPrivateKeyData {
    @SerializedName("makerPrivateKeyMap")
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap;

    public MakerPrivateKeyData(@NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap) {
        this.makerPrivateKeyMap = makerPrivateKeyMap;
    }

    @NonNull
    public ConcurrentHashMap<MakerPrivateKey<?>, Object> getMakerPrivateKeyMap() {
        return makerPrivateKeyMap;
    }

    // Serializes only the maker private keys that are used for capture.
    public static class TypeAdapter implements JsonDeserializer<MakerPrivateKeyData>, JsonSerializer<MakerPrivateKeyData> {
        /**
         * Used as the wrapping property name in both serialize and deserialize.
         */
        private static final String TAG = "MakerPrivateKeyDataTypeAdapter";
        private static final String PROPERTY = "MakerPrivateKeyData";

        private static final TypeToken<MakerPrivateKeyData> TYPE_TOKEN = new TypeToken<MakerPrivateKeyData>() {
        };
        /**
         * Name to key registry shared by all adapter instances; it is filled under its own lock
         * and only read after that.
         */
        private static final Map<String, MakerPrivateKey> PRIVATE_KEY_SERIALIZATION_MAP = new HashMap<>();

        public static Type getType() {
            return TYPE_TOKEN.getType();
        }

        /**
         * An empty registry means not yet filled; if no field qualifies it stays empty and the
         * scan runs again on each call.
         */
        private void initTypeAdapter() {
            synchronized (PRIVATE_KEY_SERIALIZATION_MAP) {
            if (!PRIVATE_KEY_SERIALIZATION_MAP.isEmpty()) {
                return;
            }
            PLog.i(TAG, "initTypeAdapter E");
            for (Field field : MakerPrivateKey.class.getDeclaredFields()) {
                // Takes static fields whose declared type can hold a MakerPrivateKey; a value of
                // another type fails the cast and is logged in the catch below.
                if (!field.getType().isAssignableFrom(MakerPrivateKey.class) || !ReflectionUtils.isStaticField(field)) {
                    continue;
                }
                try {
                    MakerPrivateKey<?> makerPrivateKey = (MakerPrivateKey<?>) field.get(null);
                    ConditionChecker.checkNotNull(makerPrivateKey, "makerPrivateKey");
                    // Keys without CAPTURE usage are never registered, so serialize drops them and
                    // deserialize ignores their names; two keys with the same name leave the one
                    // read last.
                    if (makerPrivateKey.usages.contains(MakerPrivateKey.Usage.CAPTURE)) {
                        PRIVATE_KEY_SERIALIZATION_MAP.put(makerPrivateKey.name, makerPrivateKey);
                    }
                } catch (Exception e) {
                    PLog.e(TAG, "initTypeAdapter - can't get field(%s), %s ", field, e.getMessage());
                }
            }
            PLog.i(TAG, "initTypeAdapter X");
            }
        }

        @Override
        public MakerPrivateKeyData deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) {
            initTypeAdapter();
            // Expects the keys nested under the property name; if that property is missing,
            // getAsJsonObject returns null and keySet throws NullPointerException.
            JsonObject jsonObject = jsonElement.getAsJsonObject().getAsJsonObject(PROPERTY);
            ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap = new ConcurrentHashMap<>();
            for (String key : jsonObject.keySet()) {
                MakerPrivateKey<?> makerPrivateKey = PRIVATE_KEY_SERIALIZATION_MAP.get(key);
                if (makerPrivateKey == null) {
                    continue;
                }
                try {
                    JsonElement valueJson = jsonObject.get(key);
                    // Each value is decoded as a TypeObject through the context; any exception
                    // drops only that key and the loop goes on.
                    TypeObject<?> typeObject = (TypeObject<?>) context.deserialize(valueJson, TypeObject.class);
                    makerPrivateKeyMap.put(makerPrivateKey, typeObject.value);
                } catch (Exception e) {
                    PLog.e(TAG, "deserialize - can't restore makerPrivateKey(%s), %s", key, e);
                }
            }
            return new MakerPrivateKeyData(makerPrivateKeyMap);
        }

        @Override
        public JsonElement serialize(MakerPrivateKeyData src, Type typeOfSrc, JsonSerializationContext context) {
            initTypeAdapter();
            JsonObject makerPrivateKeyDataJson = new JsonObject();
            for (Map.Entry<MakerPrivateKey<?>, Object> entry : src.getMakerPrivateKeyMap().entrySet()) {
                String key = entry.getKey().name;
                // ConcurrentHashMap holds no null values, so getClass below always has a value to
                // work on.
                Object value = entry.getValue();
                if (PRIVATE_KEY_SERIALIZATION_MAP.containsKey(key)) {
                    TypeObject<?> typeObject = new TypeObject<>(value.getClass(), value);
                    makerPrivateKeyDataJson.add(key, context.serialize(typeObject, TypeObject.class));
                }
            }
            JsonObject result = new JsonObject();
            // Wrapped under the same property name that deserialize reads back.
            result.add(PROPERTY, makerPrivateKeyDataJson);
            return result;
        }
    }
}
