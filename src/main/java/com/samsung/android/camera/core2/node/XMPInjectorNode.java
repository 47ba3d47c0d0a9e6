/*
 * Adds XMP metadata to a captured image file by handing the file's path to native code, using the
 * size, sensor orientation and image type from the most recently set XMPConfiguration.
 * setXMPConfiguration must be called before processPicture; without a configuration, a non-zero
 * native status, an unknown image type or a native exception, processPicture reports onError and
 * returns null. Both methods are synchronized on the node, so a configuration swap never
 * interleaves with an injection. Every buffer-based picture path returns its input unchanged.
 * XMPConfiguration is a value record whose equals, hashCode and toString all work from one ordered
 * field array.
 */
package com.samsung.android.camera.core2.node;

import android.util.Size;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageFile;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

/**
 * This node injects XMP data into a captured image file.
 * Buffer based pictures are passed through unchanged.
 */

public class XMPInjectorNode extends Node {
    private static final CLog.Tag XMP_INJECTOR_TAG = new CLog.Tag(XMPInjectorNode.class.getSimpleName());

    /**
     * Native command 0 takes the file path, image size and sensor orientation, and returns an
     * Integer status that processPicture treats as success only when it is 0.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INJECT_XMP_FOR_HORIZONTAL_IMAGE_TO_FILE = new NativeNode.Command<Integer>(0,
            String.class, Size.class, int.class) {};

    /**
     * Same arguments and status contract as the horizontal command, but with command id 1.
     */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INJECT_XMP_FOR_VERTICAL_IMAGE_TO_FILE = new NativeNode.Command<Integer>(1,
            String.class, Size.class, int.class) {};

    /**
     * Receives onError on every failure path of processPicture; it is checked against null at
     * construction.
     */
    private final XMPInjectorNodeCallback mNodeCallback;
    /**
     * Stays null until setXMPConfiguration is first called; it is read and written only inside
     * synchronized methods.
     */
    private XMPConfiguration mXMPConfiguration;

    /**
     * The callback for XMPInjectorNode.
     */
    public interface XMPInjectorNodeCallback extends NodeCallback {
        void onError();
    }

    /**
     * Constructor of {@link XMPInjectorNode}.
     *
     * @param callback the callback of this node
     */
    public XMPInjectorNode(XMPInjectorNodeCallback callback) {
        super(270, XMP_INJECTOR_TAG, true);
        // Rejecting a null callback here means the error paths can call mNodeCallback without
        // their own null check.
        ConditionChecker.checkNotNull(callback, "callback");
        mNodeCallback = callback;
    }

    /**
     * Injects XMP data into the given image file.
     * This method returns the ImageFile. In the failed case, it returns null and error callback is invoked.
     *
     * @param imageFile image file that will be processed.
     * @param dependency extra data for processing. (Currently, it isn't used)
     */
    @Nullable
    @Override
    public synchronized ImageFile processPicture(ImageFile imageFile, ExtraBundle dependency) {
        CLog.i(XMP_INJECTOR_TAG, "processPicture E");
        // Without a configuration there is no size, orientation or image type to pass to native
        // code, so the picture fails.
        if (mXMPConfiguration == null) {
            CLog.e(XMP_INJECTOR_TAG, "processPicture X: failed because XMPConfiguration is null");
            mNodeCallback.onError();
            return null;
        }

        try {
            // The image type only chooses which native command runs; both get identical arguments,
            // e.g. imageType 1 selects the vertical command.
            switch (mXMPConfiguration.imageType) {
                case XMPConfiguration.IMAGE_TYPE_HORIZONTAL:
                    Integer injectHorizontalResult = nativeCall(NATIVE_COMMAND_INJECT_XMP_FOR_HORIZONTAL_IMAGE_TO_FILE,
                            imageFile.getAbsolutePath(), mXMPConfiguration.size, mXMPConfiguration.sensorOrientation);
                    // Any non-zero status is a failure: a status of -1 is logged and null is
                    // returned instead of the file.
                    if (injectHorizontalResult != 0) {
                        CLog.e(XMP_INJECTOR_TAG, "processPicture X: failed NATIVE_COMMAND_INJECT_XMP_FOR_HORIZONTAL_IMAGE_TO_FILE (%d)", injectHorizontalResult);
                        mNodeCallback.onError();
                        return null;
                    }
                    break;
                case XMPConfiguration.IMAGE_TYPE_VERTICAL:
                    Integer injectVerticalResult = nativeCall(NATIVE_COMMAND_INJECT_XMP_FOR_VERTICAL_IMAGE_TO_FILE,
                            imageFile.getAbsolutePath(), mXMPConfiguration.size, mXMPConfiguration.sensorOrientation);
                    if (injectVerticalResult != 0) {
                        CLog.e(XMP_INJECTOR_TAG, "processPicture X: failed - NATIVE_COMMAND_INJECT_XMP_FOR_VERTICAL_IMAGE_TO_FILE (%d)", injectVerticalResult);
                        mNodeCallback.onError();
                        return null;
                    }
                    break;
                // ImageType has source retention only, so any int passed to the XMPConfiguration
                // constructor can reach this branch at runtime.
                default:
                    CLog.e(XMP_INJECTOR_TAG, "processPicture X: failed due to unknown imageType(%d)", mXMPConfiguration.imageType);
                    mNodeCallback.onError();
                    return null;
            }
        } catch (InvalidOperationException e) {
            CLog.e(XMP_INJECTOR_TAG, "processPicture X: fail - " + e);
            mNodeCallback.onError();
            return null;
        }
        CLog.i(XMP_INJECTOR_TAG, "processPicture X");
        // On success, the same ImageFile object that came in is returned, since native code
        // received only its path.
        return imageFile;
    }

    /**
     * Raw, YUV, JPEG and HEIC buffers get no XMP and pass through untouched.
     */
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @Nullable ExtraBundle dependency) {
        return imageBuffer;
    }

    /**
     * Set meta data that will be updated in the captured image.
     *
     * @param xmpConfiguration the XMP configuration used for the captured image
     */
    public synchronized void setXMPConfiguration(@NonNull XMPConfiguration xmpConfiguration) {
        CLog.v(XMP_INJECTOR_TAG, "setXMPConfiguration - %s", xmpConfiguration);
        ConditionChecker.checkNotNull(xmpConfiguration, "xmpConfiguration");

        // The new configuration applies from the next processPicture call, never partway through a
        // running one.
        mXMPConfiguration = xmpConfiguration;
    }

    /**
     * XMP configuration class.
     */
    public static final class XMPConfiguration extends RecordBase {
        public static final int IMAGE_TYPE_HORIZONTAL = 0;
        public static final int IMAGE_TYPE_VERTICAL = 1;

        /**
         * Lint checks these values at compile time only, and the constructor does not validate
         * them.
         */
        @IntDef({IMAGE_TYPE_HORIZONTAL, IMAGE_TYPE_VERTICAL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface ImageType {}

        public final @NonNull Size size;
        public final int sensorOrientation;
        public final int imageType;

        public XMPConfiguration(@NonNull Size size, int sensorOrientation, @ImageType int imageType) {
            this.size = size;
            this.sensorOrientation = sensorOrientation;
            this.imageType = imageType;
        }

        /**
         * The element order (size, orientation, type) is shared by equals, hashCode and toString,
         * so the three must change together.
         */
        public final Object[] toObjectArray() {
            return new Object[] {size, sensorOrientation, imageType};
        }

        @Override
        public final boolean equals(Object obj) {
            // Requires the exact class and compares element by element, so the size is compared
            // with Size.equals and the two ints as boxed Integers.
            return (obj != null) && (XMPConfiguration.class == obj.getClass()) && Arrays.equals(toObjectArray(), ((XMPConfiguration) obj).toObjectArray());
        }

        @Override
        public final int hashCode() {
            // Adding the class hash keeps this hash apart from a bare array hash over the same
            // values.
            return (Arrays.hashCode(toObjectArray()) * 31) + XMPConfiguration.class.hashCode();
        }

        @Override
        public final String toString() {
            final Object[] objs = toObjectArray();
            // Labels pair with toObjectArray by index, giving output such as
            // XMPConfiguration[a=4000x3000, b=90, c=0].
            final String[] fields = "a;b;c".split(";");
            StringBuilder builder = new StringBuilder();

            builder.append(XMPConfiguration.class.getSimpleName()).append("[");
            for (int k = 0; k < fields.length; k++) {
                builder.append(fields[k]).append("=").append(objs[k]);
                if (k != (fields.length - 1)) {
                    builder.append(", ");
                }
            }
            builder.append("]");

            return builder.toString();
        }
    }
}
