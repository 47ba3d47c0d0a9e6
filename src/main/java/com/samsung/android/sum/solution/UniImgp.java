/*
 * Defines the image-processing contract: an AutoCloseable unit whose run takes an input buffer and
 * an output buffer and returns a mutable buffer. Integer option keys and scale-filter codes are
 * grouped by source-only IntDef annotations. Option carries key/value settings and can cross a
 * Parcel. newBuilder is the entry point, returning a fresh UniImgpBuilder for assembling
 * instances.
 */
package com.samsung.android.sum.solution;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.buffer.MutableMediaBuffer;
import com.samsung.vcore.sum.core.types.OptionBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface UniImgp extends AutoCloseable {

    /**
     * Keys in the 2000 range are general processing options, set through setScaleFilter and
     * setPreferredColorFormat on the builder.
     */
    int OPTION_SCALE_FILTER_TYPE = 2000;
    int OPTION_PREFERRED_COLOR_FORMAT = 2001;
    int OPTION_RUN_INPLACE = 2002;

    /**
     * Keys in the 2100 range are codec options, set through the builder's asBitmap,
     * setCodecKeepMeta and useHDR.
     */
    int OPTION_CODEC_KEEP_META = 2100;
    int OPTION_CODEC_USE_BITMAP = 2101;
    int OPTION_CODEC_HDR = 2102;

    /**
     * Source retention means the annotation only lets lint check int arguments; nothing of it
     * survives at runtime.
     */
    @IntDef(value = {
            OPTION_SCALE_FILTER_TYPE,
            OPTION_PREFERRED_COLOR_FORMAT,
            OPTION_RUN_INPLACE,
            OPTION_CODEC_KEEP_META,
            OPTION_CODEC_USE_BITMAP,
            OPTION_CODEC_HDR
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface OptionType {
    }

    /**
     * Codes 0 to 7 are what setScaleFilter accepts and stores under OPTION_SCALE_FILTER_TYPE.
     */
    int SCALE_FILTER_NONE = 0;
    int SCALE_FILTER_NEAREST = 1;
    int SCALE_FILTER_LINEAR = 2;
    int SCALE_FILTER_LINEAR_EXT = 3;
    int SCALE_FILTER_CUBIC = 4;
    int SCALE_FILTER_AREA = 5;
    int SCALE_FILTER_LANCZOS4 = 6;
    int SCALE_FILTER_PERCEPTUAL = 7;

    @IntDef(value = {
            SCALE_FILTER_NONE,
            SCALE_FILTER_NEAREST,
            SCALE_FILTER_LINEAR,
            SCALE_FILTER_LINEAR_EXT,
            SCALE_FILTER_CUBIC,
            SCALE_FILTER_AREA,
            SCALE_FILTER_LANCZOS4,
            SCALE_FILTER_PERCEPTUAL,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface ScaleFilterType {
    }

    class Option extends OptionBase {
        /**
         * Parcelable hook: createFromParcel passes the parcel to the OptionBase constructor, so
         * the field order read is whatever OptionBase writes.
         */
        public static final Parcelable.Creator<Option> CREATOR = new Parcelable.Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };

        public Option() {
            super();
        }

        public Option(Parcel in) {
            super(in);
        }
    }

    /**
     * Each call returns a separate builder with its own step list and option object.
     */
    static UniImgpBuilder newBuilder() {
        return new UniImgpBuilder();
    }


    MutableMediaBuffer run(MediaBuffer inputs, MutableMediaBuffer output);
}
