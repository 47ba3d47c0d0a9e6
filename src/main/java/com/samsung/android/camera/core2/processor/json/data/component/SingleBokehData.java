/*
 * Holds an immutable pair of sizes, the preview size and the dual pixel size, with Gson names on
 * each field for JSON processor data. Its toString, hashCode and equals all read the two sizes in
 * the same order, so instances with equal sizes compare equal and hash alike.
 */
package com.samsung.android.camera.core2.processor.json.data.component;

import android.util.Size;

import com.google.gson.annotations.SerializedName;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class SingleBokehData extends RecordBase {
    @SerializedName("previewSize")
    private final Size previewSize;

    @SerializedName("dualPixelSize")
    private final Size dualPixelSize;

    public SingleBokehData(Size previewSize, Size dualPixelSize) {
        this.previewSize = previewSize;
        this.dualPixelSize = dualPixelSize;
    }

    @SerializedName("previewSize")
    public Size previewSize() {
        return this.previewSize;
    }

    @SerializedName("dualPixelSize")
    public Size dualPixelSize() {
        return this.dualPixelSize;
    }

    @Override
    public final String toString() {
        String prefix = "SingleBokehData[";
        // The names come from a fixed string split on semicolons and match the values array by
        // index, giving SingleBokehData[previewSize=…, dualPixelSize=…].
        String[] names = "previewSize;dualPixelSize".length() == 0 ? new String[0] : "previewSize;dualPixelSize".split(";");
        Object[] values = new Object[]{this.previewSize, this.dualPixelSize};
        StringBuilder builder = (new StringBuilder(prefix)).append(names[0]).append("=").append(values[0]);

        for (int i = 1; i < names.length; ++i) {
            builder.append(", ").append(names[i]).append("=").append(values[i]);
        }

        return builder.append("]").toString();
    }

    @Override
    public final int hashCode() {
        Object[] values = new Object[]{this.previewSize, this.dualPixelSize};
        // Null sizes are allowed here, since Arrays.hashCode counts them as 0; the class hash term
        // sets this apart from other types holding the same values.
        return Arrays.hashCode(values) * 31 + SingleBokehData.class.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Only an object of exactly this class can be equal; the two sizes are then compared
        // pairwise with equals.
        if (o != null && SingleBokehData.class == o.getClass()) {
            Object[] values = new Object[]{this.previewSize, this.dualPixelSize};
            SingleBokehData other = (SingleBokehData) o;
            return Arrays.equals(values, new Object[]{other.previewSize, other.dualPixelSize});
        } else {
            return false;
        }
    }
}
