/*
 * Keeps compose parameters in a single Bundle under fixed keys ("id", "key-value", "pfd",
 * "writable-path"), plus any typed extras added through set. The Builder gathers an id, content
 * values and an optional descriptor, and the constructor copies them into the bundle. The
 * constructor also takes the writable path from the content values' "_data" entry and opens a
 * read-write descriptor on it when none was supplied. Getters, setters and asBundle all work on
 * that same bundle, so changes made through any of them are visible to the others.
 */
package com.samsung.android.motionphoto;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Optional;

public class MPComposeInfo {
    private static final String TAG = com.samsung.vcore.sum.core.Def.tagOf(MPComposeInfo.class);
    /**
     * The only state; every accessor reads or writes this bundle.
     */
    private final Bundle data;

    /**
     * Obtained through newBuilder. setContentValues must be called before build, because the
     * constructor reads "_data" from those values.
     */
    public static final class Builder {
        private ContentValues cvValues;
        /**
         * Stays 0 unless setStoreId is called, and is always written under "id".
         */
        private long id;
        /**
         * Optional; when left null, the constructor opens one from the "_data" path and stores it
         * back into this field.
         */
        private ParcelFileDescriptor parcelFileDescriptor;

        private Builder() {
        }

        public MPComposeInfo build() {
            return new MPComposeInfo(this);
        }

        public Builder setContentValues(@NonNull ContentValues contentValues) {
            this.cvValues = contentValues;
            return this;
        }

        public Builder setImageFileDescriptor(@Nullable ParcelFileDescriptor parcelFileDescriptor) {
            this.parcelFileDescriptor = parcelFileDescriptor;
            return this;
        }

        public Builder setStoreId(long id) {
            this.id = id;
            return this;
        }

        /**
         * The int argument is never read; the constructor only delegates to the private
         * no-argument one.
         */
        public Builder(int ignored) {
            this();
        }
    }

    public MPComposeInfo(@NonNull Builder builder) {
        Bundle bundle = new Bundle();
        this.data = bundle;
        bundle.putLong("id", builder.id);
        bundle.putParcelable("key-value", builder.cvValues);
        // When present, this path is also recorded as "writable-path".
        String dataPath = builder.cvValues.getAsString("_data");
        if (dataPath != null) {
            setWritablePath(dataPath);
        }
        // A missing path and a failed open (openDescriptor returns null, which map turns into
        // empty) both end in IllegalStateException, so a null descriptor is never stored. The
        // opened descriptor is written back to the builder, so building again from the same
        // builder reuses it.
        if (builder.parcelFileDescriptor == null) {
            builder.parcelFileDescriptor = Optional.ofNullable(dataPath).map(MPComposeInfo::openFileDescriptor).orElseThrow(IllegalStateException::new);
        }
        bundle.putParcelable("pfd", builder.parcelFileDescriptor);
    }

    /**
     * Maps IOException to null so that the caller's Optional pipeline can treat a failed open as
     * absent.
     */
    private static ParcelFileDescriptor openDescriptor(String path) {
        try {
            return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            return null;
        }
    }

    public static ParcelFileDescriptor openFileDescriptor(String path) {
        return openDescriptor(path);
    }

    public Bundle asBundle() {
        return this.data;
    }

    public Boolean contains(@NonNull String key) {
        return Boolean.valueOf(this.data.containsKey(key));
    }

    public ContentValues getContentValues() {
        // Returns null if the key is missing, which can happen with a bundle wrapped by the Bundle
        // constructor.
        return this.data.getParcelable("key-value", ContentValues.class);
    }

    public long getId() {
        // The -1 default appears only when "id" is absent, as with a wrapped bundle that lacks it;
        // the builder path always stores an id, 0 by default.
        return this.data.getLong("id", -1);
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return this.data.getParcelable("pfd", ParcelFileDescriptor.class);
    }

    public String getWritablePath() {
        return this.data.getString("writable-path");
    }

    /**
     * Checks types in a fixed order, and the first match picks the Bundle method.
     */
    public MPComposeInfo set(@NonNull String key, @NonNull Object value) {
        if (value instanceof Boolean) {
            this.data.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof boolean[]) {
            this.data.putBooleanArray(key, (boolean[]) value);
        } else if (value instanceof Byte) {
            this.data.putByte(key, ((Byte) value).byteValue());
        } else if (value instanceof byte[]) {
            this.data.putByteArray(key, (byte[]) value);
        } else if (value instanceof Integer) {
            this.data.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof int[]) {
            this.data.putIntArray(key, (int[]) value);
        } else if (value instanceof Long) {
            this.data.putLong(key, ((Long) value).longValue());
        } else if (value instanceof long[]) {
            this.data.putLongArray(key, (long[]) value);
        } else if (value instanceof Float) {
            this.data.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof float[]) {
            this.data.putFloatArray(key, (float[]) value);
        } else if (value instanceof Double) {
            this.data.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof double[]) {
            this.data.putDoubleArray(key, (double[]) value);
        } else if (value instanceof String) {
            this.data.putString(key, (String) value);
        } else if (value instanceof String[]) {
            this.data.putStringArray(key, (String[]) value);
        } else if (value instanceof Parcelable) {
            this.data.putParcelable(key, (Parcelable) value);
        } else {
            // Any other type, and also null, fails every earlier instanceof test and reaches this
            // check.
            if (!(value instanceof Serializable)) {
                throw new IllegalArgumentException(androidx.compose.remote.core.operations.a_2.concatValueToString(value, "unsupported data type: "));
            }
            this.data.putSerializable(key, (Serializable) value);
        }
        return this;
    }

    /**
     * Overwrites the same key the constructor filled from the builder.
     */
    public MPComposeInfo setContentValues(@NonNull ContentValues contentValues) {
        this.data.putParcelable("key-value", contentValues);
        return this;
    }

    public MPComposeInfo setId(long id) {
        this.data.putLong("id", id);
        return this;
    }

    /**
     * Also called by the constructor when "_data" is present.
     */
    public MPComposeInfo setWritablePath(@NonNull String path) {
        this.data.putString("writable-path", path);
        return this;
    }

    @Override
    @NonNull
    public String toString() {
        return "MPComposeInfo=: id=" + getId() + ": writable-path=" + getWritablePath() + ": pfd=" + getParcelFileDescriptor();
    }

    public static Builder newBuilder() {
        return new Builder(0);
    }

    /**
     * Wraps the given bundle as is, without checks, so getters return null or -1 for keys it
     * lacks.
     */
    public MPComposeInfo(@NonNull Bundle bundle) {
        this.data = bundle;
    }
}
