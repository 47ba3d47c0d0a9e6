/*
 * Declares the zoom UI controller contract and its factory, which returns FoldZoomUiController
 * when FoldUtil reports a fold device and FlipZoomUiController otherwise. The contract extends
 * ZoomManager's position getter and adds baseline queries, setters for mode, layout state and zoom
 * properties, and update triggers. UpdateReason tells the layout hooks why they are running, and
 * UiEventListener carries callbacks back out.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.uicontrol;

import android.content.Context;
import android.util.Size;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.util.FoldUtil;

import binding.ZoomLayoutBinding;

import java.util.function.BooleanSupplier;

public interface ZoomUiController extends ZoomManager.ZoomPositionGetter {
    /**
     * Each call builds a new controller and passes all seven arguments through unchanged.
     */
    @NonNull
    static ZoomUiController get(@NonNull Context context, @NonNull ZoomManager zoomManager, @NonNull ZoomLayoutBinding binding,
                                @NonNull UiEventListener uiEventListener, @NonNull BooleanSupplier isResizableMode,
                                @NonNull LayoutState layoutState, @NonNull AspectRatio previewAspectRatio) {
        if (FoldUtil.isDeviceTypeFold()) {
            return new FoldZoomUiController(context, zoomManager, binding, uiEventListener, isResizableMode, layoutState,
                    previewAspectRatio);
        } else {
            return new FlipZoomUiController(context, zoomManager, binding, uiEventListener, isResizableMode, layoutState,
                    previewAspectRatio);
        }
    }

    void clear();
    @NonNull Size getCurrentWindowSize();
    float getExtendedHorizontalBaseline();
    float getHorizontalBaseline();
    float getHorizontalBaselineByType();
    float getHorizontalBaselineByType(@NonNull ZoomManager.ZoomPositionType type);
    void initialize();
    boolean isCamcorderMode();
    boolean isLensPositionDefaultDownStatus();
    boolean isRotatableUiState();
    boolean isVerticalUiState();
    boolean isZoomPositionChangeByLayoutStateEnabled();
    void refreshVerticalBaseline(long delay);
    void resetBaseline();
    void setCamcorderMode(boolean isCamcorderMode);
    void setLayoutState(@NonNull LayoutState layoutState);
    void setZoomPositionChangeByLayoutStateEnabled(boolean enabled);
    void setZoomProperty(@NonNull ZoomManager.ZoomCategory category, @NonNull ZoomManager.ZoomPositionType type);
    void setZoomProperty(@NonNull ZoomManager.ZoomCategory category, @NonNull ZoomManager.ZoomPositionType type, @NonNull KeyScreenLayerManager.BottomButtonSizeType bottomButtonSizeType);
    void setZoomProperty(@NonNull ZoomManager.ZoomPositionType type);
    void updateOrientation(int degree);
    void updatePreviewAspectRatio(@NonNull AspectRatio previewAspectRatio);
    void updateUiState();

    /**
     * FlipZoomUiController checks ZOOM_POSITION_TYPE to pass 200L when updating the lens margin,
     * and CAMCORDER_MODE to lay out the zoom text again after leaving camcorder mode.
     */
    enum UpdateReason {
        UI_STATE,
        ORIENTATION,
        ZOOM_POSITION_TYPE,
        ZOOM_TEXT_PROPERTY,
        CAMCORDER_MODE,
        PREVIEW_ASPECT_RATIO
    }

    /**
     * Callbacks for camcorder mode changes, the end of the lens and slider vertical baseline
     * animations, and vertical UI state changes.
     */
    interface UiEventListener {
        void onCamcorderModeChanged();
        void onLensVerticalBaselineAnimationFinished();
        void onSliderVerticalBaselineAnimationFinished();
        void onVerticalUiStateChanged();
    }
}
