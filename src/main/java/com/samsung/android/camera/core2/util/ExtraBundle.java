package com.samsung.android.camera.core2.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import androidx.annotation.NonNull;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.MakerPrivateKey;

import java.io.File;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds typed values under Key objects; put, remove and clear return this so that calls can be
 * chained.
 */
public class ExtraBundle {
    public static final int NORMAL_JPEG = 0;
    public static final int DUAL_BOKEH_MAIN_JPEG = 1;
    public static final int DUAL_BOKEH_SUB_JPEG = 2;

    /**
     * These are distinct bits, so they can be combined with OR: 0x01 | 0x02 = 0x03 sets both
     * options.
     */
    public static final int PROCESSED_OPTION_ULTRA_WIDE_DISTORTION = 0x01;
    public static final int PROCESSED_OPTION_WATER_MARK = 0x02;

    private static final CLog.Tag TAG = new CLog.Tag(ExtraBundle.class.getSimpleName());

    public static final Key<CamCapability> COMMON_CAMCAPABILITY = new Key<>("common.camCapability", CamCapability.class);

    public static final Key<Integer> MULTI_PICTURE_MAX_INPUT_COUNT = new Key<>("multiPicture.maxInputCount", Integer.class);
    public static final Key<Integer> MULTI_PICTURE_MAX_YUV_INPUT_COUNT = new Key<>("multiPicture.maxYuvInputCount", Integer.class);
    public static final Key<Integer> MULTI_PICTURE_SEQUENCE_ID = new Key<>("multiPicture.sequenceId", Integer.class);
    public static final Key<Uri> MULTI_PICTURE_URI = new Key<>("multiPicture.uri", Uri.class);
    public static final Key<Boolean> MULTI_PICTURE_COLLECTED_COMPLETE = new Key<>("multiPicture.collectedComplete", Boolean.class);
    public static final Key<DirectBuffer> MULTI_PICTURE_EXTRA_IMAGE = new Key<>("multiPicture.extraImage", DirectBuffer.class);
    public static final Key<File> MULTI_PICTURE_RESULT_FILE = new Key<>("multiPicture.resultFile", File.class);

    public static final Key<Boolean> OUTFOUCS_DONE = new Key<>("outfocus.done", Boolean.class);
    public static final Key<Integer> OUTFOUCS_SEF_COUNT = new Key<>("outfocus.sefCount", Integer.class);

    public static final Key<MakerPrivateKey[]> AVAILABLE_MAKER_PRIVATE_KEYS = new Key<>("availableMakerPrivateKeys", MakerPrivateKey[].class);
    public static final Key<ConcurrentHashMap> MAKER_PRIVATE_KEYS = new Key<>("makerPrivateKeys", ConcurrentHashMap.class);

    public static final Key<Pair> SEF_PROCESS = new Key<>("sefProcess", Pair.class);

    public static final Key<Boolean> MULTI_PICTURE_MASTER_PHYSICAL_ID = new Key<>("multiPicture.masterPhysicalId", Boolean.class);
    public static final Key<ImageBuffer> EXTRA_IMAGE_BUFFER = new Key<>("extra_image_buffer", ImageBuffer.class);
    public static final Key<Integer> SAVE_DATA_TYPE_TO_SEF = new Key<>("save_data_type_to_sef", Integer.class);
    public static final Key<Integer> SINGLE_BOKEH_PREVIEW_STATUS = new Key<>("single_bokeh_preview_status", Integer.class);

    public static final Key<float[]> FACE_OUTLINE_POINT = new Key<>("faceOutlinePoint", float[].class);
    public static final Key<Rect[]> FACES = new Key<>("faces", Rect[].class);

    public static final Key<Boolean> NEED_KEEP_ORIGIN_IMAGE = new Key<>("keep_origin_image", Boolean.class);

    public static final Key<Integer> PROCESSED_OPTION = new Key<>("processed_option", Integer.class);
    public static final Key<Integer> BEAUTY_PREVIEW_BRIGHTEN = new Key<>("beauty_preview_brighten", Integer.class);
    public static final Key<Size> RESULT_CAPTURE_SIZE = new Key<>("result_capture_size", Size.class);
    public static final Key<Boolean> NEED_CROP_PICTURE = new Key<>("need_crop_picture", Boolean.class);
    public static final Key<Bitmap> WATERMARK_BITMAP = new Key<>("watermark_bitmap", Bitmap.class);
    /**
     * Set on a YUV picture that goes on unmerged to the bokeh node as its depth input.
     */
    public static final Key<Boolean> YUV_FOR_DEPTH = new Key<>("yuv_for_depth", Boolean.class);

    /**
     * Backed by ConcurrentHashMap, so threads may share a bundle. Null keys and null values are
     * rejected there with NullPointerException.
     */
    private Map<Key, Object> mBundleMap = new ConcurrentHashMap<>();

    public ExtraBundle put(@NonNull Key key, @NonNull Object value) {
        mBundleMap.put(key, value);
        return this;
    }

    public ExtraBundle remove(@NonNull Key key) {
        mBundleMap.remove(key);
        return this;
    }

    /**
     * Returns null when the key is absent, because casting null succeeds. A value whose class
     * differs from the key's type causes IllegalArgumentException, wrapping the
     * ClassCastException.
     */
    public <T> T get(@NonNull Key<T> key) {
        try {
            return key.mType.cast(mBundleMap.get(key));
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("get fail", e);
        }
    }

    /**
     * The value of the key, or defaultValue when the bundle has none.
     */
    public <T> T getOrDefault(@NonNull Key<T> key, T defaultValue) {
        T value = get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * The value of the key; when the bundle has none, the supplier's value is put and returned.
     */
    public <T> T getOrCreate(@NonNull Key<T> key, @NonNull Supplier<? extends T> supplier) {
        T value = get(key);
        if (value == null) {
            value = supplier.get();
            put(key, value);
        }
        return value;
    }

    public static ExtraBundle create() {
        return new ExtraBundle();
    }

    public ExtraBundle clear() {
        mBundleMap.clear();
        return this;
    }

    /**
     * Copies the entries into a new map, so a later put or remove on either bundle does not affect
     * the other. The value objects themselves are shared.
     */
    public static ExtraBundle obtain(@NonNull ExtraBundle extraBundle) {
        ExtraBundle extraBundleObtain = new ExtraBundle();
        extraBundleObtain.mBundleMap.putAll(extraBundle.mBundleMap);
        return extraBundleObtain;
    }

    /**
     * Arguments alternate key and value: obtain(K1, v1, K2, v2) yields two entries. An odd count
     * throws before any bundle is built. Values are not checked against their key's type here; a
     * mismatch only shows up later in get.
     */
    public static ExtraBundle obtain(Object... keyValues) {
        if (keyValues.length % 2 > 0) {
            throw new IllegalArgumentException(String.format(Locale.UK, "keyValues length(%d) is not even number", keyValues.length));
        }
        ExtraBundle extraBundle = new ExtraBundle();
        for (int i = 0; i < keyValues.length; i = i + 2) {
            if (!Key.class.isInstance(keyValues[i])) {
                throw new IllegalArgumentException(String.format(Locale.UK, "keyValues index[%d] is not instance of String", i));
            }
            extraBundle.mBundleMap.put(Key.class.cast(keyValues[i]), keyValues[i + 1]);
        }
        return extraBundle;
    }

    /**
     * Identity is the name alone. Two keys with the same name but different types address the same
     * entry.
     */
    public static class Key<T> {
        String mName;
        Class<T> mType;

        public Key(String name, Class<T> type) {
            mName = name;
            mType = type;
        }

        public String getName() {
            return mName;
        }

        /**
         * Hashes only the name, matching equals, so keys that are equal by name land in the same
         * map bucket.
         */
        @Override
        public int hashCode() {
            return mName.hashCode();
        }

        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) ||
                    obj instanceof Key && mName.equals(((Key) obj).mName);
        }

        @Override
        public String toString() {
            return String.format(Locale.UK, "ExtraBundle.Key(%s)", mName);
        }
    }
}
