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

/**
 * All fields live in one Bundle under fixed keys, so asBundle() and the Bundle constructor
 * round-trip the same data.
 */
public class MPComposeInfo {
    private static final String TAG = com.samsung.vcore.sum.core.Def.tagOf(MPComposeInfo.class);
    private final Bundle data;

    public static final class Builder {
        private ContentValues cvValues;
        private long id;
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

        public Builder(int ignored) {
            this();
        }
    }

    /**
     * builder.cvValues must be set first, since getAsString is called on it without a null check.
     */
    public MPComposeInfo(@NonNull Builder builder) {
        Bundle bundle = new Bundle();
        this.data = bundle;
        bundle.putLong("id", builder.id);
        bundle.putParcelable("key-value", builder.cvValues);
        String asString = builder.cvValues.getAsString("_data");
        // The "_data" path doubles as the writable path; without it no "writable-path" key is
        // stored.
        if (asString != null) {
            setWritablePath(asString);
        }
        // With no explicit descriptor, one is derived from the "_data" path; if that path is also
        // null, orElseThrow throws here.
        if (builder.parcelFileDescriptor == null) {
            // This writes back into the builder, so a later build() from the same builder reuses
            // this descriptor.
            builder.parcelFileDescriptor = Optional.ofNullable(asString).map(MPComposeInfo::openFileDescriptor).orElseThrow(IllegalStateException::new);
        }
        bundle.putParcelable("pfd", builder.parcelFileDescriptor);
    }

    private static ParcelFileDescriptor openDescriptor(String str) {
        try {
            return ParcelFileDescriptor.open(new File(str), ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            return null;
        }
    }

    public static ParcelFileDescriptor openFileDescriptor(String str) {
        return openDescriptor(str);
    }

    public Bundle asBundle() {
        return this.data;
    }

    public Boolean contains(@NonNull String str) {
        return Boolean.valueOf(this.data.containsKey(str));
    }

    public ContentValues getContentValues() {
        return this.data.getParcelable("key-value", ContentValues.class);
    }

    public long getId() {
        // -1 is returned only when the "id" key is missing; the Builder path always stores one.
        return this.data.getLong("id", -1);
    }

    public ParcelFileDescriptor getParcelFileDescriptor() {
        return this.data.getParcelable("pfd", ParcelFileDescriptor.class);
    }

    public String getWritablePath() {
        return this.data.getString("writable-path");
    }

    /**
     * Branch order matters: arrays and String are Serializable, and a Parcelable may be too, so
     * the specific puts must come before the Serializable fallback.
     */
    public MPComposeInfo set(@NonNull String str, @NonNull Object obj) {
        if (obj instanceof Boolean) {
            this.data.putBoolean(str, ((Boolean) obj).booleanValue());
        } else if (obj instanceof boolean[]) {
            this.data.putBooleanArray(str, (boolean[]) obj);
        } else if (obj instanceof Byte) {
            this.data.putByte(str, ((Byte) obj).byteValue());
        } else if (obj instanceof byte[]) {
            this.data.putByteArray(str, (byte[]) obj);
        } else if (obj instanceof Integer) {
            this.data.putInt(str, ((Integer) obj).intValue());
        } else if (obj instanceof int[]) {
            this.data.putIntArray(str, (int[]) obj);
        } else if (obj instanceof Long) {
            this.data.putLong(str, ((Long) obj).longValue());
        } else if (obj instanceof long[]) {
            this.data.putLongArray(str, (long[]) obj);
        } else if (obj instanceof Float) {
            this.data.putFloat(str, ((Float) obj).floatValue());
        } else if (obj instanceof float[]) {
            this.data.putFloatArray(str, (float[]) obj);
        } else if (obj instanceof Double) {
            this.data.putDouble(str, ((Double) obj).doubleValue());
        } else if (obj instanceof double[]) {
            this.data.putDoubleArray(str, (double[]) obj);
        } else if (obj instanceof String) {
            this.data.putString(str, (String) obj);
        } else if (obj instanceof String[]) {
            this.data.putStringArray(str, (String[]) obj);
        } else if (obj instanceof Parcelable) {
            this.data.putParcelable(str, (Parcelable) obj);
        } else {
            // Anything neither Parcelable nor Serializable is rejected rather than silently
            // dropped.
            if (!(obj instanceof Serializable)) {
                throw new IllegalArgumentException(androidx.compose.remote.core.operations.a_2.m(obj, "unsupported data type: "));
            }
            this.data.putSerializable(str, (Serializable) obj);
        }
        return this;
    }

    public MPComposeInfo setContentValues(@NonNull ContentValues contentValues) {
        this.data.putParcelable("key-value", contentValues);
        return this;
    }

    public MPComposeInfo setId(long id) {
        this.data.putLong("id", id);
        return this;
    }

    public MPComposeInfo setWritablePath(@NonNull String str) {
        this.data.putString("writable-path", str);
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
     * Keeps the given Bundle itself, so later changes through either reference are visible to the
     * other.
     */
    public MPComposeInfo(@NonNull Bundle bundle) {
        this.data = bundle;
    }
}
