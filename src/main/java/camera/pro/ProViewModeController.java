package camera.pro;

import android.graphics.Rect;

import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import java.util.Objects;
import preview.PreviewManager;
import tasks.IndexedTask;

/**
 * Pro 모드의 View mode 전환을 관리하는 컨트롤러.
 *
 * <h3>담당 영역</h3>
 * <ul>
 *   <li>mode 1 (Standard): 기본 프리뷰 </li>
 *   <li>mode 2 (Clean) </li>
 *   <li>mode 3 (Monitor): DP target rect 기준으로 preview layout 적용 </li>
 * </ul>
 */
public final class ProViewModeController {

    // ── 의존성 ──

    /** 카메라 컨텍스트. */
    public final ContextProvider camera;

    /** DP 뷰. */
    public final DisplayPlusView displayPlusView;

    /** 설정 저장소. */
    public final app.camera.settings.CameraSettings settingsStore;

    /** Pro 레이어 알림 객체. */
    public final ByteBufferInfoTask layerNotifier;

    /** Pro mode 설정 키. */
    public final SettingKey modeKey;

    /** mode 2 지원 여부 확인({@link #isModeSupported}) 시 값을 읽는 설정 키. */
    public final SettingKey standardKey;

    /** mode 3 지원 여부 확인({@link #isModeSupported}) 시 값을 읽는 설정 키. */
    public final SettingKey monitorKey;

    // ── Mode 상태 플래그 ──

    /** 현재 Pro mode. 기본값은 mode 1(Standard). */
    public int proMode = 1;

    /** 세션 연결 후 mode 2/3 복원이 남아 있는지 여부. {@link #onPreviewStop()} 에서 처리된다. */
    public boolean pendingRestore = false;

    /**
     * mode 3 용 preview rect가 적용되었거나 다시 적용해야 함을 표시한다.
     *
     * <p>{@link #onPreviewStop()} 에서 true이면 layout을 다시 적용한다.
     */
    public boolean lensChanged = false;

    /**
     * {@link #onPreviewStart()} 이후 {@link #onSessionConnected()} 전까지 true.
     * 이 동안 {@link #restoreIfAvailable()} 는 동작하지 않는다.
     */
    public boolean suspended = false;

    /**
     * mode 2 활성 상태 캐시. 변경 시 {@link ByteBufferInfoTask#setDisplayPlusActive(boolean)} 로 전달된다.
     */
    public boolean displayPlusActive = false;

    // ── 생성자 ──

    public ProViewModeController(ContextProvider camera,
                                 DisplayPlusView displayPlusView,
                                 ByteBufferInfoTask layerNotifier,
                                 SettingKey modeKey,
                                 SettingKey standardKey,
                                 SettingKey monitorKey) {
        this.camera = camera;
        this.displayPlusView = displayPlusView;
        // The constructor casts camera to Camera, so any other ContextProvider fails here with
        // ClassCastException; settingsStore always comes from that Camera's cameraSettings2.
        this.settingsStore = ((Camera) camera).cameraSettings2;
        this.layerNotifier = layerNotifier;
        this.modeKey = modeKey;
        this.standardKey = standardKey;
        this.monitorKey = monitorKey;
    }

    // ── 핵심 동작 ──

    /**
     * Pro mode 변경.
     * <p>
     * 설정 저장, 레이어 알림, DP 모드 갱신 후 mode 3 진입/이탈에 맞춰 preview layout을 전환한다.
     */
    public final void setProMode(int mode) {
        // 이전 mode가 mode 3(Monitor)였는지 기억한다.
        boolean wasMode3 = proMode == 3;
        // wasMode3 has to be read before this assignment, because proMode holds the new mode from
        // here on.
        proMode = mode;

        // The DP view is cleared before the new mode is stored or notified. This method always
        // ends by enabling it again.
        displayPlusView.clearDisplayPlus();

        ((Camera) camera).getLayerManagerView().getKeyScreenLayerManager().refreshLayout();

        // 설정에 mode 저장.
        ((CameraSettings) settingsStore).setSettingValue(modeKey, mode);

        layerNotifier.notifyModeSet(mode);

        displayPlusView.setDisplayPlusMode(mode);

        boolean shouldBeMode3 = mode == 3;

        // Calling this again with mode 3 while already in mode 3 applies the layout again, since
        // only the new mode is checked.
        if (shouldBeMode3) {
            // Monitor mode 진입: DP target rect로 preview layout 적용
            Camera ctx = (Camera) camera;
            // The last argument is true here, while the restore paths (onPreviewStop,
            // resetTargetRects) pass false.
            ctx.previewController.applyLayout(
                    displayPlusView.getDisplayPlusTargetRect(),
                    displayPlusView.getDisplayPlusLandscapeTargetRect(),
                    true);
        } else if (wasMode3) {
            // Monitor → 다른 mode
            ((Camera) camera).previewController.reapplyTransform(true);
        }

        // displayPlusActive 추적 갱신.
        boolean shouldBeModeDp = (mode == 2);
        // The layer is told only when the cached flag actually changes. If markProViewActive
        // already set it to true, setProMode(2) sends nothing.
        if (displayPlusActive != shouldBeModeDp) {
            displayPlusActive = shouldBeModeDp;
            layerNotifier.setDisplayPlusActive(shouldBeModeDp);
        }

        // The mode-changed notice goes out after the DP active state has been updated.
        layerNotifier.notifyModeChanged(mode);

        // 레이어 상태 갱신.
        layerNotifier.refreshLayers(mode);

        // This always ends with the DP view enabled, whereas onPreviewStop ends with it disabled.
        displayPlusView.setDisplayPlusEnabled(true);
    }

    /** 대기 중인 복원과 pending layout을 모두 제거한다. */
    public final void clearPending() {
        pendingRestore = false;
        ((Camera) camera).previewController.pendingLayout = null;
    }

    /* ProView Mode read */
    public final int getMode() {
        return proMode;
    }

    /** keepCurrent가 false이고 현재 mode가 지원되지 않으면 mode 1로 되돌린다. */
    public final void revertIfUnsupported(boolean keepCurrent) {
        // Mode 1 always passes isModeSupported, so the fallback call cannot trigger another
        // revert.
        if (!keepCurrent && !isModeSupported(proMode)) {
            setProMode(1);
        }
    }

    /** 저장된 mode 2가 지원되면 레이어에 복원을 요청한다. */
    public final void restoreIfAvailable() {
        Camera ctx = (Camera) camera;
        // Does nothing while a shooting mode is active or between onPreviewStart and
        // onSessionConnected.
        if (ctx.isShootingModeActive() || suspended) return;

        if (isPendingModeAvailable()) {
            layerNotifier.requestRestore();
        }
    }

    // ── 쿼리 ──

    /** 설정에서 읽은 모드가 mode 2이고 지원 가능한지 확인한다. */
    public final boolean isPendingModeAvailable() {
        int mode = ((CameraSettings) settingsStore).getEffectiveValue(modeKey);
        // Only a stored mode 2 counts here. A stored mode 3 is prepared through pendingLayout in
        // onPreviewStart.
        return mode == 2 && isModeSupported(mode);
    }

    /**
     * 해당 모드가 현재 카메라 환경에서 지원되는지 확인한다.
     *
     * <p>mode 2(Clean): SUPPORT_PRO_MONITOR_VIEW 미지원이거나 standardKey 값이 1이면 true.
     * <p>mode 3(Monitor): SUPPORT_PRO_MONITOR_VIEW 지원 &amp;&amp; monitorKey 값이 1일 때만 true.
     * <p>그 외 mode는 항상 true.
     */
    public final boolean isModeSupported(int mode) {
        app.camera.settings.CameraSettings s = settingsStore;
        switch (mode) {
            case 2:
                // Without the monitor-view feature, mode 2 is always allowed. With the feature, it
                // is allowed only when standardKey reads 1.
                return !FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)
                        || ((CameraSettings) s).getEffectiveValue(standardKey) == 1;

            case 3:
                return FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)
                        && ((CameraSettings) s).getEffectiveValue(monitorKey) == 1;

            default:
                // Mode 1 and any out-of-range value are treated as supported.
                return true;
        }
    }

    // ── 라이프사이클 ──

    /** {@code lensChanged}를 true로 설정한다. */
    public final void markLensChanged() {
        lensChanged = true;
    }

    /** {@code displayPlusActive}를 true로 설정한다. */
    public final void markProViewActive() {
        this.displayPlusActive = true;
    }

    // ── mode 순환 ──

    /**
     * Pro View Mode 순환: mode 1 → 2 → 3 → 1 → ...
     *
     * <ol>
     *   <li>다음 지원 모드 계산</li>
     *   <li>{@link #setProMode(int)} 호출</li>
     *   <li>SA 로깅</li>
     * </ol>
     */
    public final void cycleMode() {
        int next = proMode;
        // At most three steps are needed because mode 1 is always supported. For example, from 1
        // with modes 2 and 3 both unsupported, the steps are 2, 3, 1 and it stops at 1.
        for (int i = 0; i < 3; i++) {
            if (next >= 3) {
                next = 1;
            } else {
                next++;
            }
            if (isModeSupported(next)) {
                break;
            }
        }

        setProMode(next);
        // SA 로깅
        SaLogUtil.sendDetail(SaLogEventId.PRO_VIEW_MODE_BUTTON, switch (proMode) {
            case 2 -> CameraSettingValue.PRO_VIEW_MODE_CLEAN;
            case 3 -> CameraSettingValue.PRO_VIEW_MODE_MONITOR;
            default -> CameraSettingValue.PRO_VIEW_MODE_STANDARD;
        });
    }

    /**
     * Display Plus 메뉴 표시.
     * SUPPORT_PRO_MONITOR_VIEW 미지원이면 menu 열기 skip.
     */
    public final void openDisplayPlusMenu() {
        if (!FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)) {
            return;
        }
        ((MenuLayerView) ((Camera) camera).getLayerManagerView().getMenuLayerManager())
                .showMenu(MenuItemType.DISPLAY_PLUS_MENU, null, null);
        SaLogUtil.sendEvent(SaLogEventId.PRO_VIEW_MODE_EDIT);
    }

    // ── preview 시작/종료 ──

    /** 현재 preview rect를 DP 뷰에 전달한다. */
    public final void updateTargetRect() {
        Camera ctx = (Camera) camera;
        Rect cameraRect = ctx.previewController.getCurrentRect();

        displayPlusView.setDisplayPlusRect(cameraRect);
    }

    /**
     * preview 시작 전 호출.
     *
     * <p>저장된 mode가 지원되는 mode 3이면 pendingLayout을 등록한다.
     */
    public final void onPreviewStart() {
        int mode = ((CameraSettings) settingsStore).getEffectiveValue(modeKey);

        lensChanged = false;
        // suspended stays true until onSessionConnected, which blocks restoreIfAvailable in the
        // meantime.
        suspended = true;

        if (mode == 3 && isModeSupported(mode)) {
            Camera ctx = (Camera) camera;
            // Throws before the task is registered if the DP view is null.
            Objects.requireNonNull(displayPlusView);
            // While this is set, startDisplayPlus skips. Only clearPending and onPreviewStop clear
            // it.
            ctx.previewController.pendingLayout = new IndexedTask(displayPlusView, 11);
        }
    }

    /** 출력 사이즈에 맞는 rect를 계산해 DP 뷰에 전달한다. */
    public final void updateRectForSize(Resolution streamRes) {
        Camera ctx = (Camera) camera;
        PreviewManager pm = ctx.previewController;

        Rect displayRect = pm.getResolvedRect(streamRes);
        // The pending crop is mapped against the rect resolved for this stream size, not against
        // the current preview rect.
        Rect newMode3CropRect = pm.toCameraRect(pm.pendingCrop, displayRect);

        displayPlusView.setDisplayPlusRect(newMode3CropRect);
    }

    /**
     * 대기 중인 mode 2/3 복원 처리.
     *
     * <ol>
     *   <li>pendingLayout 제거</li>
     *   <li>mode 2면 DP 활성 상태 전달</li>
     *   <li>mode 3면 필요 시 layout 재적용 후 DP rect 갱신</li>
     * </ol>
     */
    public final void onPreviewStop() {
        // Runs once for each onSessionConnected that left a mode other than 1, because the flag is
        // cleared right away.
        if (!pendingRestore) return;
        pendingRestore = false;

        Camera ctx = (Camera) camera;

        ctx.previewController.pendingLayout = null;

        int mode = proMode;

        if (mode == 2) {
            displayPlusActive = true;
            layerNotifier.setDisplayPlusActive(true);
        } else if (mode == 3) {
            if (proMode == 3) {
                // lensChanged 값을 1회 읽고 즉시 false로 되돌린다.
                boolean lensChanged = this.lensChanged;
                this.lensChanged = false;

                // The layout is applied again only when the preview is not yet transformed or the
                // lens changed since the last layout.
                if (!ctx.previewController.transformed || lensChanged) {
                    ctx.previewController.applyLayout(
                            displayPlusView.getDisplayPlusTargetRect(),
                            displayPlusView.getDisplayPlusLandscapeTargetRect(),
                            false);
                }
            }
            displayPlusView.setDisplayPlusRect(ctx.previewController.getCurrentRect());
        }

        // 레이어 상태 갱신.
        layerNotifier.refreshLayers(proMode);

        // Ends disabled, which is the opposite of setProMode.
        displayPlusView.setDisplayPlusEnabled(false);
    }

    // ── 보조 동작 ──

    /** DP target rect로 preview layout을 적용하고 DP rect를 갱신한다. */
    public final void resetTargetRects() {
        Camera ctx = (Camera) camera;
        // Applies the layout whatever the current transform state, unlike startDisplayPlus.
        ctx.previewController.applyLayout(
                displayPlusView.getDisplayPlusTargetRect(),
                displayPlusView.getDisplayPlusLandscapeTargetRect(),
                false);
        displayPlusView.setDisplayPlusRect(ctx.previewController.getCurrentRect());
    }

    // ── mode 3 Dynamic 전환 ──

    /**
     * mode 3에서 preview rect 기준으로 DP rect를 계산해 layout을 적용한다.
     *
     * <p>이미 변환되었거나 pendingLayout / cropRect / lastRect가 있으면 건너뛴다.
     */
    public final void startDisplayPlus() {
        Camera ctx = (Camera) camera;
        if (ctx.isShootingModeActive()) return;
        PreviewManager pm = ctx.previewController;

        // 이미 변환되었거나 예약된 경우 건너뜀
        if (pm.transformed) return;
        if (pm.pendingLayout != null) return;

        // An existing crop or last rect means a layout is already in place or being restored, so
        // nothing is recomputed.
        if (pm.cropRect != null || pm.lastRect != null) return;
        int mode = ((CameraSettings) settingsStore).getEffectiveValue(modeKey);
        if (mode != 3 || !isModeSupported(mode)) return;

        Rect nativeRect = pm.getPreviewRect();
        Rect cropRect = displayPlusView.cropDisplayPlusRect(nativeRect);
        Rect newMode3Rect = displayPlusView.toDisplayPlusRect(nativeRect);
        // Nothing is applied unless both rects are non-empty. Setting lensChanged lets
        // onSessionConnected undo the transform if the session comes up in another mode.
        if (!cropRect.isEmpty() && !newMode3Rect.isEmpty()) {
            pm.applyLayout(cropRect, newMode3Rect, false);
            lensChanged = true;
        }
    }

    /**
     * 세션 연결 후 설정 동기화.
     *
     * <p>저장된 mode가 지원되지 않으면 mode 1로 보정하고, mode 3이 아니면 적용된 변환을 해제한다.
     */
    public final void onSessionConnected() {
        int mode = ((CameraSettings) settingsStore).getEffectiveValue(modeKey);

        // Cleared first, so restoreIfAvailable works again from here on.
        suspended = false;

        if (!isModeSupported(mode)) {
            // The fallback to mode 1 is only held in memory. The stored setting is not rewritten
            // here.
            mode = 1;
        }
        this.proMode = mode;

        // lensChanged signals a mode 3 layout may be applied. Any other mode drops the transform,
        // but only if the preview is actually transformed.
        if (lensChanged && mode != 3) {
            // mode 3을 떠나는 경우: 변환 해제.
            lensChanged = false;
            PreviewManager pm = ((Camera) camera).previewController;
            if (pm.transformed) {
                pm.reapplyTransform(false);
            }
        }

        // Mode 1 leaves pendingRestore false, so the next onPreviewStop returns at once.
        if (mode != 1) {
            displayPlusView.setDisplayPlusMode(mode);
            layerNotifier.notifyModeChanged(mode);
            pendingRestore = true;
        }
    }

    /**
     * cropRect가 있으면 현재 transformed 상태를 restorePending에 보존하고,
     * 없으면 lensChanged를 표시한다.
     */
    public final void onShootingModeStopped() {
        Camera ctx = (Camera) camera;
        PreviewManager pm = ctx.previewController;
        if (pm.cropRect != null) {
            // With a crop present, the current transform state is kept for later restore instead
            // of marking a lens change.
            pm.restorePending = pm.transformed;
        } else {
            lensChanged = true;
        }
    }

    /** mode 2/3 모두 지원되지 않으면 dim 처리. */
    public final void updateDimmed() {
        // Dimmed only when neither mode 2 nor mode 3 is available, since mode 1 is always
        // supported.
        displayPlusView.setDisplayPlusDimmed(
                !isModeSupported(2)
                        && !isModeSupported(3));
    }
}
