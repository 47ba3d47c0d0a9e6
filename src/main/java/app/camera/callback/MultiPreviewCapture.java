/*
 * Captures one frame from each of two preview sources, turns the pair into bitmaps and hands them
 * to each registered owner's IntelligentManager, which may JPEG-encode them and forward them with
 * zoom, rotation and filter data to a composition guide client. setEnabled starts a cycle by
 * attaching the frame listeners and switching the sources on; onFrame keeps the newest frame per
 * source until both exist, then takes them as the only pair of that cycle. The generation counter,
 * bumped on each enable change, lets deliverBitmaps recycle bitmaps from an earlier cycle. Pairing
 * state is read and written under lock.
 */
package app.camera.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import com.samsung.android.ellaza.model.FilterInfo;
import com.samsung.android.visualagent.EllaZa;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.device.OrientationEventManager;
import app.camera.settings2.CameraSettings;
import app.evnefen.IntelligentManager;
import app.evnefen.OwnerHolder;
import app.feature2.CameraFeature;
import app.tortavik.EllaZaClient;
import feature.FeatureChecker;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.ImageUtils2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import com.sec.android.app.camera.Camera;

public final class MultiPreviewCapture extends ListenerBase
{
    public final PreviewCallbackHandler primarySource;
    public final SubPreviewCallback secondarySource;
    /**
     * Guards the frame, size, generation and paired fields; enabled is volatile but written only
     * under this lock.
     */
    public final Object lock = new Object();
    /**
     * These two callbacks are attached to the primary and secondary source respectively while
     * capture is enabled.
     */
    public final MultiPreviewEnabledCallback primaryFrameListener = new MultiPreviewEnabledCallback(this);
    public final MultiPreviewDisabledCallback secondaryFrameListener = new MultiPreviewDisabledCallback(this);

    public byte[] primaryBytes;
    public byte[] secondaryBytes;
    /**
     * Incremented on every real change of enabled; a pair remembers the value it was taken under.
     */
    public int generation;
    public Size primarySize;
    public Size secondarySize;
    public volatile boolean enabled;
    /**
     * True once a pair has been taken and while disabled; onFrame ignores frames while it is set.
     */
    public boolean paired;

    public MultiPreviewCapture(CommonEngine context, MakerHolder config,
                        PreviewCallbackHandler primarySource, SubPreviewCallback secondarySource)
    {
        super(context, config);
        this.paired = false;
        this.primarySource = primarySource;
        this.secondarySource = secondarySource;
    }

    // Keeps the latest frame of each source; once both are present they are taken as a pair and delivered.
    public static void onFrame(MultiPreviewCapture capture, boolean isPrimary, ByteBuffer buffer, Size size)
    {
        int currentGeneration;
        byte[] primaryPixels;
        byte[] secondaryPixels;
        Size primarySize;
        Size secondarySize;
        synchronized (capture.lock)
        {
            // Dropping frames once paired means each enable cycle yields at most one pair;
            // setEnabled(true) clears paired again.
            if (!capture.enabled || capture.paired)
            {
                return;
            }
            // buffer.get fills the whole array from the current position, so the buffer must have
            // capacity() bytes remaining or it throws BufferUnderflowException.
            byte[] bytes = new byte[buffer.capacity()];
            buffer.get(bytes);
            // A newer frame from the same source replaces the held one, so the pair uses each
            // side's latest frame.
            if (isPrimary)
            {
                capture.primaryBytes = bytes;
                capture.primarySize = size;
            }
            else
            {
                capture.secondaryBytes = bytes;
                capture.secondarySize = size;
            }
            if (capture.primaryBytes == null || capture.secondaryBytes == null ||
                capture.primarySize == null || capture.secondarySize == null)
            {
                return;
            }
            // Snapshot and clear under lock so decoding below runs without holding it. Example:
            // with generation 4 captured here, a setEnabled call during decoding raises it to 5
            // and deliverBitmaps recycles this pair.
            capture.paired = true;
            currentGeneration = capture.generation;
            primaryPixels = capture.primaryBytes;
            secondaryPixels = capture.secondaryBytes;
            primarySize = capture.primarySize;
            secondarySize = capture.secondarySize;
            capture.primaryBytes = null;
            capture.secondaryBytes = null;
            capture.primarySize = null;
            capture.secondarySize = null;
        }
        CommonEngine sum = (CommonEngine) capture.context;
        // Full NV21 frames are decoded when the camera isn't in preview state, or when the picture
        // resolution is 4:3.
        if (!((Camera) sum.getCameraContext()).isInPreviewState())
        {
            capture.deliverBitmaps(currentGeneration,
                ImageUtils2.decodeNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight()),
                ImageUtils2.decodeNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight()));
            return;
        }
        int pictureSize = ((Camera) sum.getCameraContext()).cameraSettings2.getSettingValue(SettingKey.CAMERA_RESOLUTION);
        Resolution resolution = Resolution.getResolution(pictureSize);
        if (resolution.getAspectRatio() == AspectRatio.RATIO_4x3)
        {
            capture.deliverBitmaps(currentGeneration,
                ImageUtils2.decodeNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight()),
                ImageUtils2.decodeNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight()));
            return;
        }
        int primaryWidth = primarySize.getWidth();
        int primaryHeight = primarySize.getHeight();
        // Otherwise each frame is cut to the rect computeCenterCropRect returns for the
        // resolution's aspect ratio and decoded at that rect's size.
        Rect primaryRegion = ImageUtils2.computeCenterCropRect(resolution.getAspectRatio().getRatio(), primaryWidth, primaryHeight);
        Bitmap primaryBitmap = ImageUtils2.decodeNv21(
            ImageUtils2.cropNv21(primaryPixels, primarySize.getWidth(), primarySize.getHeight(), primaryRegion),
            primaryRegion.width(), primaryRegion.height());
        int secondaryWidth = secondarySize.getWidth();
        int secondaryHeight = secondarySize.getHeight();
        Rect secondaryRegion = ImageUtils2.computeCenterCropRect(resolution.getAspectRatio().getRatio(), secondaryWidth, secondaryHeight);
        Bitmap secondaryBitmap = ImageUtils2.decodeNv21(
            ImageUtils2.cropNv21(secondaryPixels, secondarySize.getWidth(), secondarySize.getHeight(), secondaryRegion),
            secondaryRegion.width(), secondaryRegion.height());
        capture.deliverBitmaps(currentGeneration, primaryBitmap, secondaryBitmap);
    }

    public final void setEnabled(boolean enable)
    {
        androidx.room.coroutines.b.logVerboseFlag("enable : ", "MultiPreviewCaptureCallback", enable);
        synchronized (this.lock)
        {
            // A repeated call with the current value does nothing, so generation moves only on a
            // real change.
            if (this.enabled == enable)
            {
                return;
            }
            this.enabled = enable;
            // Bumping generation and dropping any half-collected frame ends the previous cycle;
            // paired becomes the opposite of enable, so it starts false on enable and blocks
            // frames while disabled.
            ++this.generation;
            this.primaryBytes = null;
            this.secondaryBytes = null;
            this.primarySize = null;
            this.secondarySize = null;
            this.paired = enable ^ true;
        }
        // Frame listeners are attached before the sources are switched on and detached only after
        // they are switched off, all outside the lock.
        if (enable)
        {
            this.primarySource.registerListener(this.primaryFrameListener);
            this.secondarySource.registerListener(this.secondaryFrameListener);
            this.primarySource.setEnabled(true);
            this.secondarySource.setEnabled(true);
        }
        else
        {
            this.primarySource.setEnabled(false);
            this.secondarySource.setEnabled(false);
            this.primarySource.unregisterListener(this.primaryFrameListener);
            this.secondarySource.unregisterListener(this.secondaryFrameListener);
        }
    }

    // Bitmaps from an earlier enable cycle are recycled instead of delivered.
    public final void deliverBitmaps(int requestedGeneration, Bitmap primaryBitmap, Bitmap secondaryBitmap)
    {
        boolean active;
        synchronized (this.lock)
        {
            // Delivery requires that capture is still on and that no enable change happened since
            // the pair was taken.
            active = this.enabled && requestedGeneration == this.generation;
        }
        if (!active)
        {
            // Stale bitmaps are recycled here because no listener receives them.
            primaryBitmap.recycle();
            secondaryBitmap.recycle();
            return;
        }
        // forEachListener runs the listeners on the calling thread rather than posting to the UI
        // thread; each listener must be an OwnerHolder, whose owner receives the bitmaps.
        this.forEachListener(listener -> sendFrames(primaryBitmap, secondaryBitmap, ((OwnerHolder) listener).owner));
    }

    private static void sendFrames(Bitmap bitmap, Bitmap bitmap2, IntelligentManager intelligentManager) {
        // Pairs arriving while the manager isn't waiting are ignored; an accepted pair turns
        // capture off through disableMultiPreviewCapture before any other check.
        if (intelligentManager.waitingMultiPreviewCapture) {
            Log.d("IntelligentManager", "onEllaZaMultiPreviewCaptureFrame main=" + bitmap.getWidth() + "x" + bitmap.getHeight() + ", sub=" + bitmap2.getWidth() + "x" + bitmap2.getHeight());
            intelligentManager.disableMultiPreviewCapture();
            EllaZaClient ellaZaClient = EllaZaClient.getInstance();
            // The guide must be pending and the client connected and active; otherwise pending is
            // cleared and nothing is sent.
            if (!intelligentManager.compositionGuidePending || !EllaZa.isConnected() || !ellaZaClient.active) {
                Log.w("IntelligentManager", "sendEllaZaCompositionFrames: EllaZa composition guide is not active");
                intelligentManager.compositionGuidePending = false;
                return;
            }
            byte[] encodeBitmapToJpegBytes = null;
            // Each bitmap is JPEG-encoded at quality 90 unless already recycled; if either result
            // is missing, pending is cleared and nothing is sent.
            if (!bitmap.isRecycled()) {
                ByteArrayOutputStream mainStream = new ByteArrayOutputStream();
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, mainStream)) {
                    encodeBitmapToJpegBytes = mainStream.toByteArray();
                }
            }
            byte[] encodeBytesToJpegBytes = null;
            if (!bitmap2.isRecycled()) {
                ByteArrayOutputStream subStream = new ByteArrayOutputStream();
                if (bitmap2.compress(Bitmap.CompressFormat.JPEG, 90, subStream)) {
                    encodeBytesToJpegBytes = subStream.toByteArray();
                }
            }
            if (encodeBitmapToJpegBytes == null || encodeBytesToJpegBytes == null) {
                Log.w("IntelligentManager", "sendEllaZaCompositionFrames: failed to encode preview JPEG");
                intelligentManager.compositionGuidePending = false;
                return;
            }
            // pending is read again here; if it turned false during encoding, the method returns
            // without sending.
            if (intelligentManager.compositionGuidePending) {
                long currentTimeMillis = System.currentTimeMillis();
                CameraSettings cameraSettings = (CameraSettings) intelligentManager.settings;
                // Zoom values are divided by 1000, e.g. a setting of 2500 is sent as 2.5; the
                // physical lens zoom below is scaled the same way.
                float effectiveValue = cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE) / 1000.0f;
                // The sub frame's zoom comes from the back wide camera when that feature is
                // supported, else from the current camera id.
                CameraId cameraId = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) ? CameraId.BACK_WIDE : cameraSettings.getCameraId();
                float physicalLensZoom = ((CommonEngine) intelligentManager.engine).getPhysicalLensZoom(cameraId) / 1000.0f;
                int displayRotation = ((Camera) intelligentManager.camera).getDisplayRotation();
                // Display rotation 1 maps to 270, 2 to 180, 3 to 90, and anything else to 0.
                int i2 = displayRotation != 1 ? displayRotation != 2 ? displayRotation != 3 ? 0 : 90 : 180 : 270;
                int orientation = OrientationEventManager.getInstance().getOrientation();
                FilterManager filterManager = ((Camera) intelligentManager.camera).getFilterManager();
                FilterInfo filterInfo = null;
                int effectiveValue2 = ((Camera) intelligentManager.camera).getCameraSettings().get(filterManager.getFilterSettingKey());
                // A filter setting of 0, or an id with no filter, leaves filterInfo null.
                if (effectiveValue2 != 0) {
                    FilterManager.Filter filterItem = filterManager.getFilter(effectiveValue2);
                    if (filterItem != null) {
                        // Filter categories 3, 4 and 5 (my filters) are sent with type 102 and
                        // no package name. All other categories use type 100 and include it.
                        int i3 = (filterItem.getCategory() == 3 || filterItem.getCategory() == 4 || filterItem.getCategory() == 5) ? 102 : 100;
                        int[] paramValues = filterItem.getFilterDefaultDetailValue();
                        // Intensity and grain are sent as set; temperature, contrast and
                        // saturation are sent relative to the filter's defaults at indexes 1 to 3,
                        // so paramValues needs at least four entries; e.g. temperature 60 with a
                        // default of 50 gives 10.
                        int[] iArr = {cameraSettings.getEffectiveValue(SettingKey.FILTER_INTENSITY_LEVEL), cameraSettings.getEffectiveValue(SettingKey.FILTER_TEMPERATURE_LEVEL) - paramValues[1], cameraSettings.getEffectiveValue(SettingKey.FILTER_CONTRAST_LEVEL) - paramValues[2], cameraSettings.getEffectiveValue(SettingKey.FILTER_SATURATION_LEVEL) - paramValues[3], cameraSettings.getEffectiveValue(SettingKey.FILTER_GRAIN_POWER_LEVEL)};
                        filterInfo = new FilterInfo(i3, filterItem.getFilterName(), filterItem.getLibName(), i3 == 100 ? filterItem.getPackageName() : null, iArr);
                    }
                }
                boolean z = intelligentManager.dynamicFrameBusy;
                // Both frames share the timestamp, rotation, orientation, filter and busy flag;
                // the main frame goes with 1 and the zoom setting, the sub frame with 2 and the
                // physical lens zoom.
                ellaZaClient.forwardFrame(encodeBitmapToJpegBytes, bitmap.getWidth(), bitmap.getHeight(), 1, currentTimeMillis, effectiveValue, i2, orientation, filterInfo, z);
                ellaZaClient.forwardFrame(encodeBytesToJpegBytes, bitmap2.getWidth(), bitmap2.getHeight(), 2, currentTimeMillis, physicalLensZoom, i2, orientation, filterInfo, z);
                StringBuilder builder = androidx.compose.animation.b.builderWithTwoFloats("sendEllaZaCompositionFrames: sent main/sub frames to EllaZa mainZoom=", " subZoom=", " uiOrientation=", effectiveValue, physicalLensZoom);
                androidx.compose.animation.b.z(builder, i2, " deviceOrientation=", orientation, " subjectNear=");
                Log.d("IntelligentManager", builder.append(z).toString());
                return;
            }
            return;
        }
    }

    @Override
    public final boolean supportsRegistration()
    {
        // Returning true lets several owners attach through registerListener.
        return true;
    }
}
