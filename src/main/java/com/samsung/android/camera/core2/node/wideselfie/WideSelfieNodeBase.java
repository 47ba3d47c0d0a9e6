package com.samsung.android.camera.core2.node.wideselfie;

import android.graphics.Point;
import android.util.Size;

import com.samsung.android.camera.core2.node.Node;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.io.File;
import java.util.Locale;

/**
 * This class define interfaces for wide selfie <br>
 * All wide selfie related nodes extends this class which is Node.<br>
 */
public abstract class WideSelfieNodeBase extends Node {

    /**
     * Notification callback type <br>
     * {@link NodeCallback#onWideSelfieNotify(int)}
     */
    public static final int NOTIFY_CAPTURED                       = 0x00;
    /**
     * Values passed to onWideSelfieNotify; they run from 0x00 to 0x04.
     */
    public static final int NOTIFY_CAPTURED_MAX_FRAMES            = 0x01;
    public static final int NOTIFY_MOVE_SLOWLY                    = 0x02;
    public static final int NOTIFY_STILL_CAPTURED                 = 0x03;
    public static final int NOTIFY_STILL_CAPTURE_DONE             = 0x04;

    /**
     *  Move direction <br>
     *  {@link NodeCallback#onWideSelfieDirectionChanged(int)}
     */
    public static final int DIRECTION_UNKNOWN                     = 0x00;
    /**
     * Values passed to onWideSelfieDirectionChanged. DIRECTION_UNKNOWN is 0, so an unset int reads
     * as unknown.
     */
    public static final int DIRECTION_RIGHT                       = 0x01;
    public static final int DIRECTION_LEFT                        = 0x02;

    /**
     * Error callback type <br>
     * {@link NodeCallback#onWideSelfieError(int)}
     */
    public static final int ERROR_STITCHING                       = 0x00;
    /**
     * Values passed to onWideSelfieError. Known errors run from 0x00 to 0x05; ERROR_UNKNOWN is -1
     * so it can never collide with them.
     */
    public static final int ERROR_NO_DIRECTION                    = 0x01;
    public static final int ERROR_TRACING                         = 0x02;
    public static final int ERROR_REACHED_MAX_FRAME_COUNT         = 0x03;
    public static final int ERROR_BLURED_RESULT_IMAGE             = 0x04;
    public static final int ERROR_NOT_ENOUGH_STORAGE              = 0x05;
    public static final int ERROR_UNKNOWN                         = -1;

    /**
     * This class define callbacks for wideselfie
     * Please implement these methods.
     */
    public interface NodeCallback {
        /**
         * Used by {@link WideSelfieNodeBase} to notify the intermediate still capture point<br>
         * @param point intermediate axis point
         */
        void onWideSelfieStillCapturePoint(Point point);

        /**
         * Used by {@link WideSelfieNodeBase} to notify current scanning direction<br>
         * {@link WideSelfieNodeBase#getDeviceOrientation()}
         * @param direction {@link WideSelfieNodeBase#DIRECTION_UNKNOWN} ,
         *                  {@link WideSelfieNodeBase#DIRECTION_LEFT} or
         *                  {@link WideSelfieNodeBase#DIRECTION_RIGHT}
         */
        void onWideSelfieDirectionChanged(int direction);

        /**
         * Used by {@link WideSelfieNodeBase} to notify current status of stitching operation<br>
         * {@link WideSelfieNodeBase#startCapture()}
         * {@link WideSelfieNodeBase#stopCapture()}
         * {@link WideSelfieNodeBase#cancelCapture()}
         * @param notifyInfo {@link WideSelfieNodeBase#NOTIFY_CAPTURED} ,
         *                   {@link WideSelfieNodeBase#NOTIFY_CAPTURED_MAX_FRAMES}
         *                   {@link WideSelfieNodeBase#NOTIFY_MOVE_SLOWLY}
         *                   {@link WideSelfieNodeBase#NOTIFY_STILL_CAPTURED}
         *                   {@link WideSelfieNodeBase#NOTIFY_STILL_CAPTURE_DONE}
         */
        void onWideSelfieNotify(int notifyInfo);

        /**
         * Used by {@link WideSelfieNodeBase} to notify that device has beyond
         * the prescribed axis. <br>
         * {@link WideSelfieNodeBase#completeStillCapture(ImageBuffer)}
         * @param intermediateStillCaptureListener {@link WideSelfieNodeBase#completeStillCapture(ImageBuffer)}
         */
        void onWideSelfieNeedStillCapture(WideSelfieNodeBase intermediateStillCaptureListener);

        /**
         * Used by {@link WideSelfieNodeBase} to notify current stitching progress rate<br>
         * This callback can be used for showing live UI<br>
         *
         * @param rate the stitching progress rate on this moment
         */
        void onWideSelfieProgressStitching(int rate);

        /**
         * Used by {@link WideSelfieNodeBase} to notify live preview data<br>
         * This callback can be used for showing live UI<br>
         *
         * @param livePreview live UI data
         * {@link #onWideSelfieUIImageData(byte[])}
         */
        void onWideSelfieLivePreviewData(byte[] livePreview);

        /**
         * Used by {@link WideSelfieNodeBase} to notify the captured UI image data<br>
         * This callback can be used for showing live UI<br>
         *
         * @param imageData this call back should return UI data like aspect ratio or preview rect.
         *        <br>
         * {@link #onWideSelfieLivePreviewData(byte[])}
         */
        void onWideSelfieUIImageData(byte[] imageData);

        /**
         * Used by {@link WideSelfieNodeBase} to notify the draw rect of wide selfie<br>
         *
         * @param rect draw rectangular coordinate
         */
        void onWideSelfieRectChanged(byte[] rect);

        /**
         * Used by {@link WideSelfieNodeBase} to notify the output image of thumbnail<br>
         *
         * @param buffer the output thumbnail image
         * @param size size of thumbnail
         */
        void onWideSelfieThumbnailData(DirectBuffer buffer, Size size);

        /**
         * Used by {@link WideSelfieNodeBase} to notify error occurs on the prescribed time.
         *
         * @param errorInfo {@link WideSelfieNodeBase#ERROR_NO_DIRECTION} ,
         *                  {@link WideSelfieNodeBase#ERROR_TRACING} ,
         *                  {@link WideSelfieNodeBase#ERROR_STITCHING} ,
         *                  {@link WideSelfieNodeBase#ERROR_NOT_ENOUGH_STORAGE} ,
         *                  {@link WideSelfieNodeBase#ERROR_BLURED_RESULT_IMAGE}
         *                  {@link WideSelfieNodeBase#ERROR_STITCHING}
         */
        void onWideSelfieError(int errorInfo);

        /**
         * Used by {@link WideSelfieNodeBase} to notify if output format is JPEG format,
         * should execute the encoding and return the result<br>
         *
         * @param imageBuffer final output DirectBuffer
         * @param size the size of the output image
         * @param imageFile the temp. Mp4 File which is used in motion compensation mode
         * @param EncodedJpegBinary the encoded JPEG binary
         */
        void onWideSelfieCaptureResult(DirectBuffer imageBuffer,
                                       Size size, File imageFile, byte[] EncodedJpegBinary);
    }

    /**
     * Setup values for a wide selfie session. Angles, scale rate and orientation are plain ints
     * whose units are not fixed here. Sizes and cacheDir stay null until assigned.
     */
    public static class WideSelfieInitParam {
        public int horizontalViewAngle;
        public int verticalViewAngle;
        public int scaleRate;
        public int cameraOrientation;
        public int lensFacing;
        public Size previewSize;
        public Size pictureSize;
        public Size thumbnailSize;
        public File cacheDir;

		/**
		 * Leaves every int at 0 and every reference null.
		 */
		public WideSelfieInitParam() {
        }

        /**
         * cacheDir is not a constructor argument and stays null unless it is set separately.
         */
        public WideSelfieInitParam(int horizontalViewAngle,
                                   int verticalViewAngle,
                                   int scaleRate,
                                   int cameraOrientation,
                                   int lensFacing,
                                   Size previewSize,
                                   Size pictureSize,
                                   Size thumbnailSize) {
            this.horizontalViewAngle = horizontalViewAngle;
            this.verticalViewAngle = verticalViewAngle;
            this.scaleRate = scaleRate;
            this.cameraOrientation = cameraOrientation;
            this.lensFacing = lensFacing;
            this.previewSize = previewSize;
            this.pictureSize = pictureSize;
            this.thumbnailSize = thumbnailSize;
        }

        /**
         * Locale.UK keeps the digit format the same whatever the device locale is. lensFacing is
         * not printed.
         */
        @Override
        public String toString() {
            return String.format(Locale.UK,
                    "%s - horizontalViewAngle %d, verticalViewAngle %d, "
                            + "scaleRate %d, cameraOrientation %d, previewSize %s, pictureSize %s, "
                            + "thumbnailSize %s, cacheDir %s",
                    this.getClass().getSimpleName(), horizontalViewAngle, verticalViewAngle,
                    scaleRate, cameraOrientation, previewSize, pictureSize, thumbnailSize,
                    cacheDir);
        }
    }

    /**
     * Per-capture options. tempMp4FilePath is the temporary Mp4 path used in motion mode, and it
     * may be null.
     */
    public static class WideSelfieCaptureParam {
        public int cameraOrientation;
        public String tempMp4FilePath;
        public boolean enableMotionMode;
        public boolean isFlipped;

        /**
         * The argument order differs from the field order: the file path comes last, after the two
         * flags.
         */
        public WideSelfieCaptureParam(int cameraOrientation,
                                      boolean enableMotionMode, boolean isFlipped,
                                      String tempMp4FilePath) {
            this.cameraOrientation = cameraOrientation;
            this.enableMotionMode = enableMotionMode;
            this.isFlipped = isFlipped;
            this.tempMp4FilePath = tempMp4FilePath;
        }

        @Override
        public String toString() {
            return String.format(Locale.UK,
                    "%s - cameraOrientation %d, enableMotionMode %b, isFlipped %b, "
                            + "tempMp4FilePath %s",
                    this.getClass().getSimpleName(), cameraOrientation, enableMotionMode,
                    isFlipped, tempMp4FilePath);
        }
    }

    protected WideSelfieNodeBase(int id, CLog.Tag name, boolean activateOnCreation) {
        super(id, name, activateOnCreation);
    }

    /**
     * Stores the orientation read back by getDeviceOrientation, which callers use to judge the
     * direction reported in onWideSelfieDirectionChanged.
     */
    public abstract void setDeviceOrientation(int orientation);

    /**
     * Return the current device orientation<br>
     *
     * @return orientation degree of the device
     */
    public abstract int getDeviceOrientation();

    /**
     * Flip and motion stitching are independent toggles. Each getter returns its own flag only,
     * with no combined state.
     */
    public abstract boolean getFlipStitchingEnable();
    public abstract void setFlipStitchingEnable(boolean flip);
    public abstract boolean getMotionStitchingEnable();
    public abstract void setMotionStitchingEnable(boolean motion);

    /**
     * Start image capture<br>
     */
    public abstract void startCapture();

    /**
     * Stop the image capture<br>
     */
    public abstract void stopCapture();

    /**
     * Cancel the image capture<br>
     */
    public abstract void cancelCapture();

    /**
     * This Callback is used when completing the intermediate still capture<br>
     * {@link NodeCallback#onWideSelfieNeedStillCapture(WideSelfieNodeBase)}
     *
     * @param jpeg The full quality jpeg buffer of still capture
     */
    public abstract void completeStillCapture(ImageBuffer jpeg);
}
