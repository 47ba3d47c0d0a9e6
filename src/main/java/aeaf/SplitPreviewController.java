/*
 * Drives a split or picture-in-picture preview through a SecMultiProcessor, keeping the view mode
 * and the inset rectangle in fields so they can be re-sent. updatePipRect maps a rect into preview
 * coordinates, scales it about its centre and passes the size and centre to the processor,
 * remembering the rect. onRegionChanged runs when a setting changes. It brings the sub camera's
 * texture to the front, picks a view mode from the setting key and its two values, then re-applies
 * the stored rect at scale 1. Both methods do nothing until processor is set.
 */
package aeaf;

import android.graphics.RectF;

import app.capture.CaptureManager;
import app.camera.control.CaptureAction;
import delegate.ControllerDelegate;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.RegionListener;
import app.camera.settings.SettingKey;
import app.camera2.RecordingUtil;

import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.effect.SecMultiProcessor;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SplitPreviewController implements RegionListener {
    public final Camera camera;
    public final CameraSettings settings;
    public final CommonEngine context;
    public final CaptureManager session;

    /**
     * Null until assigned from outside; isProcessorReady checks it.
     */
    public SecMultiProcessor processor;
    public CaptureAction captureAction;
    /**
     * Last rect passed to updatePipRect while the processor was set; null until then.
     */
    public RectF pipRect;
    /**
     * Keyed by CameraId; each value is read as a TextureHolder for its texture id.
     */
    public final ConcurrentHashMap sessions = new ConcurrentHashMap<>();
    /**
     * Only 0, 1 or 2 are written here. The value persists between calls, so unmatched setting
     * values re-send the current mode.
     */
    public int viewMode = 0;
    public final ControllerDelegate handler = new ControllerDelegate(this, 2);
    public final ResolutionListAdapter callback = new ResolutionListAdapter(this);

    public final boolean isProcessorReady() { return this.processor != null; }

    public final void updatePipRect(RectF rectF, float f) {
        if (!isProcessorReady()) {
            return;
        }

        this.pipRect = rectF;
        float previewWidth = (float) this.camera.getPreviewWidth();
        float height = (float) this.camera.previewController.surfaceManager.animator.getHeight();
        // Example: a preview width of 2000 and a height of 1000 give ratio 2, so (0,0,200,100)
        // becomes (0,0,100,50).
        float ratio = previewWidth / height;

        // Map the rect into preview coordinates, then scale it by f around its centre
        RectF rectF2 = new RectF(rectF.left / ratio, rectF.top / ratio, rectF.right / ratio, rectF.bottom / ratio);

        // With f = 2 and rect (0,0,100,50): width is 100 and height2 is 50. bottom holds the
        // scaled height 100, and the insets are 50 and 25, giving (-50,-25,150,75).
        float width = rectF2.right - rectF2.left;
        float height2 = rectF2.bottom - rectF2.top;
        float bottom = (rectF2.bottom * f) - (rectF2.top * f);
        float right = ((rectF2.right * f) - (rectF2.left * f)) - width;
        float insetX = right / 2.0f;
        float insetY = (bottom - height2) / 2.0f;

        RectF rectF3 = new RectF(
            rectF2.left - insetX,
            rectF2.top - insetY,
            rectF2.right + insetX,
            rectF2.bottom + insetY
        );

        // This passes the unscaled aspect (2.0 in the example) and the scaled height. The centre
        // (50,25) does not depend on f, since the insets grow both sides equally.
        this.processor.setPipInfo(width / height2, bottom, 0.0f, 0.0f);
        this.processor.setPipRect((rectF3.left + rectF3.right) / 2.0f, (rectF3.top + rectF3.bottom) / 2.0f);
    }

    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        if (!isProcessorReady()) {
            return;
        }

        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int cameraId = cameraSettings.getCameraId();
        List<CameraId> cameraIds = CameraId.getCameraIds(cameraId);

        // Bring the sub camera's preview to the front of the split view
        for (CameraId cameraId2 : cameraIds) {
            // The sub id is re-read from settings on each pass. Only the list entry equal to it is
            // moved, and its session is looked up in sessions.
            CameraId subId = CameraId.getSubId(((CameraSettings) this.settings).getCameraId());
            if (subId == cameraId2) {
                this.processor.moveToFrontOfSplitPreview(((TextureHolder) this.sessions.get(cameraId2)).textureId);
            }
        }

        switch (settingKey) {
            case MULTI_RECORDING_TYPE:
                // i2 0 selects mode 1 and i2 1 selects mode 0; any other value re-sends the
                // current mode.
                switch (i2) {
                    case 0:
                        this.viewMode = 1;
                        this.processor.changeViewMode(this.viewMode);
                        break;
                    case 1:
                        this.viewMode = 0;
                        this.processor.changeViewMode(this.viewMode);
                        break;
                    default:
                        this.processor.changeViewMode(this.viewMode);
                        break;
                }
                break;
            case DUAL_RECORDING_TYPE:
            case DUAL_RECORDING_V2_TYPE:
                // Same mapping as the multi-recording case.
                switch (i2) {
                    case 0:
                        this.viewMode = 1;
                        this.processor.changeViewMode(this.viewMode);
                        break;
                    case 1:
                        this.viewMode = 0;
                        this.processor.changeViewMode(this.viewMode);
                        break;
                    default:
                        this.processor.changeViewMode(this.viewMode);
                        break;
                }
                break;
            case DUAL_RECORDING_IN_VIDEO_MODE:
                FilterMap sceneDetectFilterMap = RecordingUtil.filterTable;
                // Only a change between 1 and 2, in either direction, counts; otherwise this case
                // sends no view mode at all.
                boolean sceneClick = (1 == i && 2 == i2) || (2 == i && 1 == i2);

                if (sceneClick) {
                    // i2 1 selects mode 1 and i2 2 selects mode 0.
                    switch (i2) {
                        case 1:
                            this.viewMode = 1;
                            this.processor.changeViewMode(this.viewMode);
                            break;
                        case 2:
                            this.viewMode = 0;
                            this.processor.changeViewMode(this.viewMode);
                            break;
                        case 3:
                            this.viewMode = 2;
                            this.processor.changeViewMode(this.viewMode);
                            break;
                        default:
                            this.processor.changeViewMode(this.viewMode);
                            break;
                    }
                }
                break;
            default:
                // Other keys only re-send the current mode.
                this.processor.changeViewMode(this.viewMode);
                break;
        }

        // Scale 1 gives zero insets, so after the mode change the stored rect is re-sent at its
        // own size.
        RectF rectF = this.pipRect;
        if (rectF != null) {
            updatePipRect(rectF, 1.0f);
        }
    }

    /**
     * context is assigned before camera and settings, which are read through it; processor,
     * captureAction and pipRect start null.
     */
    public SplitPreviewController(CommonEngine commonEngine, CaptureManager session) {
        this.context = commonEngine;
        this.session = session;
        this.camera = ((Camera) this.context.getCameraContext());
        this.settings = this.camera.cameraSettings2;
    }
}
