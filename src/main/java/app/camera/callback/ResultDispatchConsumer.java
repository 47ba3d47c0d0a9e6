/*
 * Turns raw byte results from the camera into engine and UI updates. Each instance holds one
 * buffer and a type, and accept routes the buffer to event finder messaging, the multi AF overlay,
 * dual or single panorama handling, or the live panorama thumbnail. Both panorama frame paths read
 * little-endian ints after an RGBA tag. The dual path drives offsets and thumbnails on the
 * DualPanoramaGuide and the presenter. The single path stitches each frame into a samples canvas
 * on PanoramaManager, which persists across calls; its size is held in endPoint and its filled
 * extent in startPoint.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.samsung.srcb.unihal.EventSlowFastResult;
import com.samsung.srcb.unihal.EventUnihalJNI;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.shootingmode.panorama.DualPanoramaGuide;

import app.camera.control.FocusLockState;
import app.camera.control.PanoramaEngineCallbacks;
import app.camera.control.UiEvent;
import aeaf.BundleFillConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.PreviewHandlerConsumer;
import aeaf.ElreVioManager;
import app.camera.modes.TaskEvent;
import app.camera.previewoverlay.PreviewOverlayLayerPresenter;
import app.camera.settings.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.ImageUtils2;
import app.panorama.GuideState;
import app.panorama.PanoramaListener;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;
import app.panorama.PanoramaView;
import app.panorama.RecordingState;
import app.util.Texts;
import app.wrapper.FrameHeader;
import animators.ActionConsumer;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * Delivers one raw result buffer to a listener, with type choosing how it is read. Type 0 is an
 * event finder result for ElreVioManager, 1 is multi AF overlay data, 2 is panorama UI image
 * data, and anything else is a panorama live thumbnail. The listener must be of the class that its
 * type casts it to.
 */
public final class ResultDispatchConsumer implements Consumer {
    /**
     * Kept by reference and read directly by every branch. The panorama branches check for a
     * minimum header length before parsing.
     */
    public final byte[] data;
    /**
     * Chooses the branch in accept. EventFinderResultListener uses 0.
     */
    public final int type;

    public ResultDispatchConsumer(byte[] data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        byte[] data = this.data;
        switch (i) {
            // Type 0 leaves the switch by break, so the event finder handling after the switch
            // runs. Every other case returns before reaching that code.
            case 0:
                break;
            case 1:
                // Type 1 needs the listener to be a PreviewOverlayLayerPresenter whose settings
                // are the settings2 CameraSettings, or the casts throw.
                PreviewOverlayLayerPresenter previewOverlayLayerPresenter = (PreviewOverlayLayerPresenter) ((UiEvent) obj);
                PreviewOverlayLayerView previewOverlayLayerView = previewOverlayLayerPresenter.overlayLayer;
                CameraSettings cameraSettings = previewOverlayLayerPresenter.settings;
                ContextProvider contextProvider = previewOverlayLayerPresenter.camera;
                // The overlay is touched only while focus lock is IDLE, multi AF mode is 1 and
                // focus type is 0. In any other state the buffer is dropped without a log.
                if (((CommonEngine) previewOverlayLayerPresenter.previewState).captureStateHolder.lockState == FocusLockState.IDLE) {
                    SettingKey settingKey = SettingKey.MULTI_AF_MODE;
                    app.camera.settings2.CameraSettings cameraSettings2 = (app.camera.settings2.CameraSettings) cameraSettings;
                    if (cameraSettings2.getEffectiveValue(settingKey) == 1 && cameraSettings2.getEffectiveValue(SettingKey.FOCUS_TYPE) == 0) {
                        Camera camera = (Camera) contextProvider;
                        // While recording or switching, while capturing, or while a preview
                        // animation runs, the multi AF view gets a separate action without the
                        // data instead of receiving the buffer.
                        if (!camera.isRecordingOrSwitching() && !camera.isCapturing() && !((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
                            // Both branches go through Optional.ofNullable, so a null multiAfView
                            // makes them do nothing.
                            Optional.ofNullable(previewOverlayLayerView.multiAfView).ifPresent(new com.samsung.vcore.sum.core.channel.m(16, previewOverlayLayerView, data));
                        } else {
                            Optional.ofNullable(previewOverlayLayerView.multiAfView).ifPresent(new ActionConsumer(12));
                        }
                    }
                }
                return;
            case 2:
                // Type 2 needs the listener to be a PanoramaManager.
                PanoramaManager panoramaManager = (PanoramaManager) ((PanoramaEngineCallbacks) obj);
                // Frames that arrive once capture is STOPPING are logged and dropped, so no offset
                // or thumbnail is applied after a stop has been requested.
                if (panoramaManager.captureState.equals(RecordingState.STOPPING)) {
                    Log.w("PanoramaManager", "onUIImageData : Already stopping, return.");
                } else if (panoramaManager.panoramaType == 1) {
                    // Without a presenter, the dual frame is dropped with no log.
                    if (panoramaManager.presenter != null) {
                        // A progress of 799 or more stops capture instead of decoding. For
                        // example, 800 also stops here, while the single path stops only at
                        // exactly 799.
                        if (panoramaManager.progress >= 799) {
                            androidx.compose.remote.core.operations.a_2.appendIntAndLogVerbose(new StringBuilder("handleDualUIImageData : Max capture count reached. Request to stop capture. mCaptureCount = "), panoramaManager.progress, "PanoramaManager");
                            ((PanoramaPresenter2) panoramaManager.presenter).stopCapturing();
                        } else {
                            // Header layout: "RGBA" tag, then little ints; offsets at 12 and 16, image source at 24
                            FrameHeader decodeHeader;
                            // A buffer under 32 bytes, a missing RGBA tag, an unreadable header or
                            // a source other than 0 or 1 each leave decodeHeader null, and that is
                            // logged below.
                            if (data != null && data.length >= 32) {
                                if (data[0] == 82 && data[1] == 71 && data[2] == 66 && data[3] == 65) {
                                    try {
                                        // The ints at 4 and 8 are read but their values are not
                                        // used by the dual path.
                                        CameraUtil.readIntLE(data, 4);
                                        CameraUtil.readIntLE(data, 8);
                                        int headerFirstOffset = CameraUtil.readIntLE(data, 12);
                                        int headerSecondOffset = CameraUtil.readIntLE(data, 16);
                                        int headerSource = CameraUtil.readIntLE(data, 24);
                                        // As the branches below treat them, source 0 carries
                                        // offsets and the front thumbnail, and source 1 carries
                                        // the rear thumbnail.
                                        if (headerSource == 0 || headerSource == 1) {
                                            decodeHeader = new FrameHeader(headerFirstOffset, headerSecondOffset, headerSource);
                                        } else {
                                            Log.w("DualPanoramaFrameDecoder", "decodeHeader : Unknown UI image source, return null.");
                                            decodeHeader = null;
                                        }
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        Log.e("DualPanoramaFrameDecoder", "decodeHeader : Could not parse the header, return null.");
                                        decodeHeader = null;
                                    }
                                } else {
                                    Log.w("DualPanoramaFrameDecoder", "isValidRgbaData : RGBA tag not found.");
                                    decodeHeader = null;
                                }
                            } else {
                                Log.w("DualPanoramaFrameDecoder", "isValidRgbaData : Received null or too short data.");
                                decodeHeader = null;
                            }
                            if (decodeHeader == null) {
                                Log.w("PanoramaManager", "handleDualUIImageData : Returned because the header is invalid. mCaptureCount = " + panoramaManager.progress);
                            } else {
                                // The presenter must be a PanoramaPresenter2. Its state advances
                                // only in the block below; the guide updates that follow run
                                // regardless.
                                PanoramaListener listener = panoramaManager.presenter;
                                int source = decodeHeader.source;
                                int firstOffset = decodeHeader.firstOffset;
                                int secondOffset = decodeHeader.secondOffset;
                                PanoramaPresenter2 presenter = (PanoramaPresenter2) listener;
                                ContextProvider cameraContext = presenter.cameraContext;
                                // Presenter state moves forward only for source 0 frames, while
                                // dual panorama is active and the presenter's own manager is
                                // CAPTURING.
                                if (presenter.isDualPanorama() && source == 0) {
                                    PanoramaManager presenterManager = presenter.panoramaManager;
                                    if (presenterManager.captureState.equals(RecordingState.CAPTURING)) {
                                        // Completion requires both offsets at zero or below. The
                                        // presenter is notified, marked complete and shown the
                                        // completion text.
                                        if (firstOffset <= 0 && secondOffset <= 0) {
                                            Log.v("PanoramaPresenter", "onDualUiImageOffsetsUpdated : Both offsets reached zero, the dual capture is complete.");
                                            presenter.onDualOffsetChanged();
                                            presenter.dualCaptureComplete = true;
                                            presenter.showGuideText(R.string.dual_panorama_capture_complete);
                                        } else if (presenter.oneSideDone) {
                                            // Only the remaining side's offset is compared. For
                                            // example, with firstSideRemaining true and
                                            // remainingOffset 120, a first offset of 100 notifies
                                            // the presenter and 130 does not.
                                            if ((!presenter.firstSideRemaining ? secondOffset : firstOffset) < presenter.remainingOffset) {
                                                presenter.onDualOffsetChanged();
                                            }
                                        } else if (firstOffset <= 0 || secondOffset <= 0) {
                                            presenter.oneSideDone = true;
                                            presenter.firstSideRemaining = firstOffset > 0;
                                            presenter.remainingOffset = firstOffset <= 0 ? secondOffset : firstOffset;
                                            // The guide rect position is read from the view at the
                                            // moment one side completes. A VIDEO_RECORD haptic
                                            // then plays and dualCaptureTimeout is posted to the
                                            // main handler 1000 ms later.
                                            presenter.dualGuideRectXInRectWidth = ((PanoramaModeLayer) (PanoramaView) presenter.view).getDualGuideRectXInRectWidth();
                                            presenter.showRemainingSideGuide(presenter.getRemainingSideGuide(presenter.firstSideRemaining));
                                            HapticPattern hapticPattern = HapticPattern.VIDEO_RECORD;
                                            Camera panoramaCamera = (Camera) cameraContext;
                                            panoramaCamera.playHaptic(hapticPattern);
                                            panoramaCamera.mainHandler.postDelayed(presenter.dualCaptureTimeout, 1000L);
                                        }
                                    }
                                }
                                // The same frame also updates the guide. Source 1 goes to the rear
                                // thumbnail; source 0 goes to the stop check, the offsets and the
                                // front thumbnail.
                                if (decodeHeader.source == 1) {
                                    // If no bitmap comes back for the data, the rear update is
                                    // skipped without a log.
                                    Bitmap decodeRotatedBitmap = com.bumptech.glide.c_2.r(data);
                                    if (decodeRotatedBitmap != null) {
                                        DualPanoramaGuide dualPanoramaGuide = ((PanoramaModeLayer) (PanoramaView) ((PanoramaPresenter2) panoramaManager.presenter).view).guideHolder.dualPanoramaGuide;
                                        // The rear thumbnail is replaced only while the guide is
                                        // CAPTURING and not fading out, and only if the guide's
                                        // capturing flag is off or maxDrift has already been set.
                                        if (dualPanoramaGuide.captureState == GuideState.CAPTURING && !dualPanoramaGuide.fadeOutStarted && (!dualPanoramaGuide.capturing || dualPanoramaGuide.maxDrift != 0)) {
                                            ImageView imageView = dualPanoramaGuide.binding.rearThumbnail;
                                            imageView.clearAnimation();
                                            imageView.setAlpha(1.0f);
                                            imageView.setImageBitmap(decodeRotatedBitmap);
                                            // The size is logged only for the first rear bitmap or
                                            // when its dimensions change. The stored size and the
                                            // ready flag are refreshed on every accepted frame.
                                            if (!dualPanoramaGuide.rearReady || dualPanoramaGuide.rearBitmapWidth != decodeRotatedBitmap.getWidth() || dualPanoramaGuide.rearBitmapHeight != decodeRotatedBitmap.getHeight()) {
                                                Log.v("DualPanoramaGuide", "updateRearThumbnail : bitmap = " + decodeRotatedBitmap.getWidth() + "x" + decodeRotatedBitmap.getHeight());
                                            }
                                            dualPanoramaGuide.rearBitmapWidth = decodeRotatedBitmap.getWidth();
                                            dualPanoramaGuide.rearBitmapHeight = decodeRotatedBitmap.getHeight();
                                            dualPanoramaGuide.rearReady = true;
                                            // Pending thumbnails are aligned before the rect
                                            // positions are recomputed from the stored front and
                                            // rear progress and padding.
                                            dualPanoramaGuide.alignPendingCaptureThumbnails();
                                            dualPanoramaGuide.updateGuideRectPositions(dualPanoramaGuide.frontProgress, dualPanoramaGuide.frontPadding, dualPanoramaGuide.rearProgress, dualPanoramaGuide.rearPadding);
                                        }
                                    }
                                } else if (panoramaManager.captureState.equals(RecordingState.CAPTURING) && decodeHeader.firstOffset <= 0 && decodeHeader.secondOffset <= 0) {
                                    // For a source 0 frame during CAPTURING, both offsets at zero
                                    // or below stop capture, and the front thumbnail is not
                                    // updated.
                                    Log.v("PanoramaManager", "handleDualUIImageData : Both offsets reached zero. Request to stop capture.");
                                    ((PanoramaPresenter2) panoramaManager.presenter).stopCapturing();
                                } else {
                                    int firstOffset2 = decodeHeader.firstOffset;
                                    // The offsets are written to the guide unless both are exactly
                                    // zero. A pair such as -5 and 0 is still stored.
                                    if (firstOffset2 != 0 || decodeHeader.secondOffset != 0) {
                                        PanoramaListener offsetListener = panoramaManager.presenter;
                                        int secondOffset2 = decodeHeader.secondOffset;
                                        DualPanoramaGuide offsetGuide = ((PanoramaModeLayer) (PanoramaView) ((PanoramaPresenter2) offsetListener).view).guideHolder.dualPanoramaGuide;
                                        offsetGuide.firstOffset = firstOffset2;
                                        offsetGuide.secondOffset = secondOffset2;
                                        // startOffset is set only while it is still 0, taking the
                                        // other side's value when one side is at zero or below.
                                        // For example, first 0 and second 300 give 300. With both
                                        // positive it stays 0 until a later frame.
                                        if (offsetGuide.startOffset == 0) {
                                            if (firstOffset2 <= 0) {
                                                offsetGuide.startOffset = secondOffset2;
                                            } else if (secondOffset2 <= 0) {
                                                offsetGuide.startOffset = firstOffset2;
                                            }
                                        }
                                        // maxDrift is set from the first frame with both offsets
                                        // positive. For example, 200 and 150 give maxDrift 350 and
                                        // initialFirstOffset 200. Because this runs before the
                                        // front thumbnail check, that same frame can already pass
                                        // the maxDrift != 0 test.
                                        if (offsetGuide.maxDrift == 0 && firstOffset2 > 0 && secondOffset2 > 0) {
                                            offsetGuide.initialFirstOffset = firstOffset2;
                                            offsetGuide.maxDrift = firstOffset2 + secondOffset2;
                                        }
                                    }
                                    // If no bitmap comes back, the failure is logged and the front
                                    // ImageView is left untouched.
                                    Bitmap decodeRotatedBitmap2 = com.bumptech.glide.c_2.r(data);
                                    if (decodeRotatedBitmap2 == null) {
                                        Log.w("PanoramaManager", "handleDualUIImageData : Returned because failed to create RGBA data. mCaptureCount = " + panoramaManager.progress);
                                    } else {
                                        DualPanoramaGuide dualPanoramaGuide2 = ((PanoramaModeLayer) (PanoramaView) ((PanoramaPresenter2) panoramaManager.presenter).view).guideHolder.dualPanoramaGuide;
                                        // Unlike the rear path, the front thumbnail does not check
                                        // fadeOutStarted.
                                        if (dualPanoramaGuide2.captureState == GuideState.CAPTURING && (!dualPanoramaGuide2.capturing || dualPanoramaGuide2.maxDrift != 0)) {
                                            ImageView imageView2 = dualPanoramaGuide2.binding.frontThumbnail;
                                            imageView2.clearAnimation();
                                            imageView2.setAlpha(1.0f);
                                            imageView2.setImageBitmap(decodeRotatedBitmap2);
                                            if (!dualPanoramaGuide2.frontReady || dualPanoramaGuide2.frontBitmapWidth != decodeRotatedBitmap2.getWidth() || dualPanoramaGuide2.frontBitmapHeight != decodeRotatedBitmap2.getHeight()) {
                                                Log.v("DualPanoramaGuide", "updateFrontThumbnail : bitmap = " + decodeRotatedBitmap2.getWidth() + "x" + decodeRotatedBitmap2.getHeight());
                                            }
                                            dualPanoramaGuide2.frontBitmapWidth = decodeRotatedBitmap2.getWidth();
                                            dualPanoramaGuide2.frontBitmapHeight = decodeRotatedBitmap2.getHeight();
                                            dualPanoramaGuide2.frontReady = true;
                                            dualPanoramaGuide2.alignPendingCaptureThumbnails();
                                            dualPanoramaGuide2.updateGuideRectPositions(dualPanoramaGuide2.frontProgress, dualPanoramaGuide2.frontPadding, dualPanoramaGuide2.rearProgress, dualPanoramaGuide2.rearPadding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Single path: a progress under 799 stitches the frame, exactly 799 stops
                    // capture, and anything higher does nothing.
                    int captureCount = panoramaManager.progress;
                    if (captureCount < 799) {
                        Point point = panoramaManager.endPoint;
                        Point point2 = panoramaManager.startPoint;
                        Bitmap bitmap;
                        // break failed falls through to bitmap = null. break created jumps past
                        // that line with the rotated bitmap already set.
                        created:
                        {
                            failed:
                            {
                                // A buffer that passes this 16-byte check but is too short for the
                                // header reads below throws inside the try and is logged as a
                                // parse failure.
                                if (data != null && data.length >= 16) {
                                    if (data[0] == 82 && data[1] == 71 && data[2] == 66 && data[3] == 65) {
                                        int frameWidth;
                                        int frameHeight;
                                        int offsetX;
                                        int offsetY;
                                        int totalLength;
                                        try {
                                            // Reads width at 4, height at 8, x offset at 12, y
                                            // offset at 16 and, at 24, the canvas length along the
                                            // sweep, all little-endian.
                                            frameWidth = CameraUtil.readIntLE(data, 4);
                                            frameHeight = CameraUtil.readIntLE(data, 8);
                                            offsetX = CameraUtil.readIntLE(data, 12);
                                            offsetY = CameraUtil.readIntLE(data, 16);
                                            totalLength = CameraUtil.readIntLE(data, 24);
                                        } catch (ArrayIndexOutOfBoundsException e) {
                                            Log.e("PanoramaManager", "getCapturedThumbnailBitmap : Could not parse panorama bitmap header, return.");
                                            break failed;
                                        }
                                        // The buffer must hold the 32-byte header plus 4 bytes per
                                        // pixel. For example, 100x50 needs at least 20032 bytes.
                                        if (data.length < (frameWidth * frameHeight * 4) + 32) {
                                            Log.w("PanoramaManager", Texts.concat("getCapturedThumbnailBitmap : The buffer is too small to contain a image of ", frameWidth, "x", frameHeight, ", return"));
                                        } else {
                                            // The canvas is allocated only while samples is null,
                                            // sized from that frame's header. Later frames reuse
                                            // it along with the sizes stored in endPoint and
                                            // startPoint.
                                            if (panoramaManager.samples == null) {
                                                int direction = panoramaManager.frameCount;
                                                // Directions 1 and 2 make endPoint totalLength wide
                                                // and frameHeight tall and fix startPoint.y.
                                                // Directions 4 and 8 make it frameWidth wide and
                                                // totalLength tall and fix startPoint.x. Any other
                                                // direction leaves samples null, and the merge step
                                                // below rejects the same direction.
                                                if (direction != 1 && direction != 2) {
                                                    if (direction != 4 && direction != 8) {
                                                        Log.w("PanoramaManager", "updateCapturedLiveThumbnailSize : Invalid direction = " + panoramaManager.frameCount + ", ignore.");
                                                    } else {
                                                        point.x = frameWidth;
                                                        point.y = totalLength;
                                                        panoramaManager.samples = new int[totalLength * frameWidth];
                                                        point2.x = frameWidth;
                                                    }
                                                } else {
                                                    point.x = totalLength;
                                                    point.y = frameHeight;
                                                    panoramaManager.samples = new int[totalLength * frameHeight];
                                                    point2.y = frameHeight;
                                                }
                                            }
                                            int stride;
                                            int offset;
                                            try {
                                                // Pixels follow the 32-byte header, stored as R, G, B, A bytes
                                                int length = (data.length / 4) - 8;
                                                int[] pixels = new int[length];
                                                for (int index = 0; index < (data.length / 4) - 8; index++) {
                                                    int pos = (index + 8) * 4;
                                                    // Packs R, G, B, A bytes into ARGB_8888 order. For
                                                    // example, bytes 10, 20, 30 and 255 become
                                                    // 0xFF0A141E.
                                                    pixels[index] = ((data[pos] & 255) << 16) + ((data[pos + 1] & 255) << 8) + (data[pos + 2] & 255) + ((data[pos + 3] & 255) << 24);
                                                }
                                                int direction = panoramaManager.frameCount;
                                                if (direction != 1) {
                                                    if (direction != 2) {
                                                        if (direction != 4) {
                                                            if (direction != 8) {
                                                                Log.w("PanoramaManager", "getMergedCaptureThumbnailBitmap : Invalid direction: " + panoramaManager.frameCount + ", return.");
                                                                break failed;
                                                            }
                                                            // Direction 8 needs the frame width to match the
                                                            // canvas width. The whole frame is copied starting
                                                            // at row offsetY, the filled height grows to offsetY
                                                            // plus frameHeight, and the bitmap reads from the
                                                            // canvas top.
                                                            if (point2.x == frameWidth) {
                                                                System.arraycopy(pixels, 0, panoramaManager.samples, point.x * offsetY, length);
                                                                point2.y = offsetY + frameHeight;
                                                                stride = point.x;
                                                                offset = 0;
                                                            } else {
                                                                Log.w("PanoramaManager", "getMergedCaptureThumbnailBitmap : Width is different!!");
                                                                offset = 0;
                                                                stride = 0;
                                                            }
                                                        } else if (point2.x == frameWidth) {
                                                            // Direction 4 fills from the bottom. For example,
                                                            // canvas height 2000, offsetY 300 and frameHeight
                                                            // 100 write from row 1600, the filled height becomes
                                                            // 400, and the bitmap starts at row 1600, which is
                                                            // an offset of 1600 times the canvas width.
                                                            System.arraycopy(pixels, 0, panoramaManager.samples, (point.y - offsetY - frameHeight) * point.x, length);
                                                            int height = point2.y = offsetY + frameHeight;
                                                            int rows = point.y - height;
                                                            stride = point.x;
                                                            offset = rows * stride;
                                                        } else {
                                                            Log.w("PanoramaManager", "getMergedCaptureThumbnailBitmap : Width is different!!");
                                                            offset = 0;
                                                            stride = 0;
                                                        }
                                                    } else if (point2.y == frameHeight) {
                                                        // Direction 2 fills from the right edge, row by row.
                                                        // For example, canvas width 1000, offsetX 200 and
                                                        // frameWidth 100 write at column 700, the filled
                                                        // width becomes 300, and offset 700 makes the bitmap
                                                        // show the rightmost 300 columns.
                                                        for (int row = 0; row < point2.y; row++) {
                                                            System.arraycopy(pixels, row * frameWidth, panoramaManager.samples, point.x - offsetX - frameWidth + (row * point.x), frameWidth);
                                                        }
                                                        int width = point2.x = offsetX + frameWidth;
                                                        stride = point.x;
                                                        offset = stride - width;
                                                    } else {
                                                        Log.w("PanoramaManager", "getMergedCaptureThumbnailBitmap : Height is different!!");
                                                        offset = 0;
                                                        stride = 0;
                                                    }
                                                } else if (point2.y == frameHeight) {
                                                    // Direction 1 fills from the left. Each row lands at
                                                    // column offsetX and the filled width grows to
                                                    // offsetX plus frameWidth; for example, offsetX 200
                                                    // and frameWidth 100 give width 300 read from column
                                                    // 0.
                                                    for (int row = 0; row < frameHeight; row++) {
                                                        System.arraycopy(pixels, row * frameWidth, panoramaManager.samples, (point.x * row) + offsetX, frameWidth);
                                                    }
                                                    point2.x = offsetX + frameWidth;
                                                    stride = point.x;
                                                    offset = 0;
                                                } else {
                                                    Log.w("PanoramaManager", "getMergedCaptureThumbnailBitmap : Height is different!!");
                                                    offset = 0;
                                                    stride = 0;
                                                }
                                            } catch (ArrayIndexOutOfBoundsException e) {
                                                Log.e("PanoramaManager", "getMergedCaptureThumbnailBitmap : Index control failed, return.");
                                                break failed;
                                            }
                                            // A stride of 0 marks the width or height mismatch
                                            // logged by the merge step.
                                            if (stride == 0) {
                                                break failed;
                                            }
                                            try {
                                                // The bitmap covers only the filled part of the
                                                // canvas, startPoint.x by startPoint.y, read with
                                                // the canvas width as stride. It is then rotated 90
                                                // degrees, and the unrotated copy is recycled.
                                                Bitmap merged = Bitmap.createBitmap(panoramaManager.samples, offset, stride, point2.x, point2.y, Bitmap.Config.ARGB_8888);
                                                Matrix matrix = new Matrix();
                                                matrix.postRotate(90.0f);
                                                bitmap = Bitmap.createBitmap(merged, 0, 0, merged.getWidth(), merged.getHeight(), matrix, true);
                                                merged.recycle();
                                                break created;
                                            } catch (OutOfMemoryError e) {
                                                Log.e("PanoramaManager", "getMergedCaptureThumbnailBitmap : Out of memory, return.");
                                            }
                                        }
                                    } else {
                                        Log.w("PanoramaManager", "getCapturedThumbnailBitmap : Data is invalid (RGBA tag not found), return.");
                                    }
                                } else {
                                    Log.w("PanoramaManager", "getCapturedThumbnailBitmap : Received null or invalid data, return.");
                                }
                            }
                            bitmap = null;
                        }
                        // A bitmap smaller than 1x1 is treated as a failure.
                        if (bitmap == null || bitmap.getWidth() < 1 || bitmap.getHeight() < 1) {
                            Log.w("PanoramaManager", "onUIImageData : Returned because failed to create RGBA data. mCaptureCount = " + panoramaManager.progress);
                        } else {
                            ((PanoramaPresenter2) panoramaManager.presenter).onThumbnailReady(bitmap);
                        }
                    } else if (captureCount == 799) {
                        ((PanoramaPresenter2) panoramaManager.presenter).stopCapturing();
                    }
                }
                return;
            default:
                // Any other type is a live thumbnail. The listener must be a PanoramaManager, and
                // getClass() throws at once on a null listener.
                PanoramaManager panoramaManager2 = (PanoramaManager) ((PanoramaEngineCallbacks) obj);
                panoramaManager2.getClass();
                // Decoded on every call, before the state check.
                Bitmap decodeExtendedRgbaBitmap = ImageUtils2.decodeExtendedRgbaBitmap(data, new Integer[1], true);
                // Live thumbnails reach the presenter only while capture is IDLE. In any other
                // state the decoded bitmap is dropped without a log.
                if (panoramaManager2.captureState.equals(RecordingState.IDLE)) {
                    if (decodeExtendedRgbaBitmap == null || decodeExtendedRgbaBitmap.getWidth() < 1 || decodeExtendedRgbaBitmap.getHeight() < 1) {
                        Log.w("PanoramaManager", "handleLiveThumbnailImageData : Returned because failed to create RGBA data. mCaptureCount = " + panoramaManager2.progress);
                        return;
                    } else {
                        ((PanoramaPresenter2) panoramaManager2.presenter).onThumbnailReady(decodeExtendedRgbaBitmap);
                        return;
                    }
                }
                return;
        }
        // Reached only from type 0. The listener must be an ElreVioManager.
        ElreVioManager elreVioManager = (ElreVioManager) ((TaskEvent) obj);
        elreVioManager.getClass();
        // The native library parses the events from the raw buffer. The same buffer is decoded
        // again below for gyro info.
        List eventSlowFastResult = EventUnihalJNI.getEventSlowFastResult(data);
        Log.d("ElreVioManager", "onEventFinderResult : event[" + eventSlowFastResult.size() + "] = " + eventSlowFastResult);
        // Three values per event: start time, end time, type id
        long[] motionInfo = new long[eventSlowFastResult.size() * 3];
        Iterator it = eventSlowFastResult.iterator();
        int index = 0;
        while (it.hasNext()) {
            EventSlowFastResult result = (EventSlowFastResult) it.next();
            // For example, the second event (index 1) fills slots 3, 4 and 5.
            int base = index * 3;
            motionInfo[base] = result.startTime;
            motionInfo[base + 1] = result.endTime;
            motionInfo[base + 2] = result.typeId;
            index++;
        }
        Bundle bundle = new Bundle();
        bundle.putLongArray("motion_info", motionInfo);
        // Gyro info is added only when the native decode returns non-null. motion_info is always
        // present, and is empty when no events were found.
        Optional.ofNullable(EventUnihalJNI.decodeGyroInfo(data)).ifPresent(new BundleFillConsumer(0, bundle));
        // The message uses what value 8 and carries the bundle. It is sent before the handler
        // step, before waitingMotionEvent is cleared and before sendToStop is called.
        Message message = Message.obtain(null, 8);
        message.setData(bundle);
        elreVioManager.sendMessage(message);
        Optional.ofNullable(elreVioManager.handler).ifPresent(new PreviewHandlerConsumer(elreVioManager, 1));
        elreVioManager.waitingMotionEvent = false;
        elreVioManager.sendToStop();
    }
}
