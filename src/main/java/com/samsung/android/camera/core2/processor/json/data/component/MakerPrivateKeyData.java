package com.samsung.android.camera.core2.processor.json.data.component;

import com.samsung.android.camera.core2.container.ByteBufferInfoTask;
import com.samsung.android.camera.core2.device.ContextPathConsumer;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import b4.AeAfManager;
import b4.BitrateConfig;
import b4.ByteBufferInfoTask;
import b4.ContextPathConsumer;
import b4.DeliveryTask;
import b4.FilterLayoutHelper;
import b4.JsonParser;

import animators.CallbackAdapter;

import c4.JsonName;

import com.google.gson.reflect.TypeToken;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.TypeObject;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.PLog;
import com.samsung.android.camera.core2.util.ReflectionUtils;

import app.typeadapter.CommandTable;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the maker private key values carried in ExtraBundle.
 */
@Keep
public class MakerPrivateKeyData {
    @JsonName("makerPrivateKeyMap")
    private final ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap;

    public MakerPrivateKeyData(@NonNull ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap) {
        this.makerPrivateKeyMap = makerPrivateKeyMap;
    }

    @NonNull
    public ConcurrentHashMap<MakerPrivateKey<?>, Object> getMakerPrivateKeyMap() {
        return makerPrivateKeyMap;
    }

    // Serializes only the maker private keys that are used for capture.
    public static class TypeAdapter implements ContextPathConsumer<MakerPrivateKeyData>, DeliveryTask<MakerPrivateKeyData> {
        private static final String TAG = "MakerPrivateKeyDataTypeAdapter";
        private static final String PROPERTY = "MakerPrivateKeyData";

        private static final TypeToken<MakerPrivateKeyData> TYPE_TOKEN = new TypeToken<MakerPrivateKeyData>() {
        };
        /**
         * Maps key name to key and is shared by all adapter instances. initTypeAdapter builds it
         * once by reflection.
         */
        private static final Map<String, MakerPrivateKey> PRIVATE_KEY_SERIALIZATION_MAP = new HashMap<>();

        public static Type getType() {
            return TYPE_TOKEN.getType();
        }

        private void initTypeAdapter() {
            // A non-empty map means it is already built. If no key has CAPTURE usage, the map
            // stays empty and the reflection scan repeats on every call.
            if (!PRIVATE_KEY_SERIALIZATION_MAP.isEmpty()) {
                return;
            }
            PLog.i(TAG, "initTypeAdapter E");
            for (Field field : MakerPrivateKey.class.getDeclaredFields()) {
                // Only static fields whose type is assignable from MakerPrivateKey are considered.
                if (!field.getType().isAssignableFrom(MakerPrivateKey.class) || !ReflectionUtils.isStaticField(field)) {
                    continue;
                }
                try {
                    MakerPrivateKey<?> makerPrivateKey = (MakerPrivateKey<?>) field.get(null);
                    ConditionChecker.checkNotNull(makerPrivateKey, "makerPrivateKey");
                    if (makerPrivateKey.usages.contains(MakerPrivateKey.Usage.CAPTURE)) {
                        PRIVATE_KEY_SERIALIZATION_MAP.put(makerPrivateKey.name, makerPrivateKey);
                    }
                } catch (Exception e) {
                    // A failing field is logged and skipped, so the remaining keys are still
                    // registered.
                    PLog.e(TAG, "initTypeAdapter - can't get field(%s), %s ", field, e.getMessage());
                }
            }
            PLog.i(TAG, "initTypeAdapter X");
        }

        @Override
        public MakerPrivateKeyData deserialize(ByteBufferInfoTask jsonElement, Type typeOfT, AeAfManager context) {
            initTypeAdapter();
            // Reads the nested object under PROPERTY, which mirrors the wrapping done in
            // serialize.
            FilterLayoutHelper jsonObject = jsonElement.getAsObject().getObject(PROPERTY);
            ConcurrentHashMap<MakerPrivateKey<?>, Object> makerPrivateKeyMap = new ConcurrentHashMap<>();
            for (String key : jsonObject.members.keySet()) {
                MakerPrivateKey<?> makerPrivateKey = PRIVATE_KEY_SERIALIZATION_MAP.get(key);
                // Names that are unknown or lack CAPTURE usage are dropped silently.
                if (makerPrivateKey == null) {
                    continue;
                }
                try {
                    ByteBufferInfoTask valueJson = jsonObject.get(key);
                    JsonParser jsonParser = ((CommandTable) ((CallbackAdapter) context).target).converter;
                    // Each value was written as a TypeObject, so its runtime class is recovered
                    // before the raw value is taken out.
                    TypeObject<?> typeObject = (TypeObject<?>) jsonParser.fromJsonElement(valueJson,
                            TypeToken.get((Type) TypeObject.class));
                    makerPrivateKeyMap.put(makerPrivateKey, typeObject.value);
                } catch (Exception e) {
                    // One bad entry is logged and skipped; the rest of the map is still restored.
                    PLog.e(TAG, "deserialize - can't restore makerPrivateKey(%s), %s", key, e);
                }
            }
            return new MakerPrivateKeyData(makerPrivateKeyMap);
        }

        @Override
        public ByteBufferInfoTask serialize(MakerPrivateKeyData src, Type typeOfSrc, BitrateConfig context) {
            initTypeAdapter();
            FilterLayoutHelper makerPrivateKeyDataJson = new FilterLayoutHelper();
            // Only keys registered with CAPTURE usage are written. ConcurrentHashMap holds no null
            // values, so value.getClass() has a non-null receiver.
            for (Map.Entry<MakerPrivateKey<?>, Object> entry : src.getMakerPrivateKeyMap().entrySet()) {
                String key = entry.getKey().name;
                Object value = entry.getValue();
                if (PRIVATE_KEY_SERIALIZATION_MAP.containsKey(key)) {
                    TypeObject<?> typeObject = new TypeObject<>(value.getClass(), value);
                    makerPrivateKeyDataJson.add(key,
                            ((CommandTable) ((CallbackAdapter) context).target).converter.toJsonElement(typeObject));
                }
            }
            // Output shape is {"MakerPrivateKeyData": {name: TypeObject, ...}}, the same shape
            // deserialize reads.
            FilterLayoutHelper result = new FilterLayoutHelper();
            result.add(PROPERTY, makerPrivateKeyDataJson);
            return result;
        }
    }
}
