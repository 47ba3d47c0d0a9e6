package app.animation;

import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EdgeEffect;

import androidx.compose.remote.creation.profile.Profile;
import androidx.compose.remote.player.core.platform.AndroidRemoteContext;
import androidx.compose.remote.player.view.RemoteComposePlayer;
import androidx.compose.remote.player.view.platform.RemoteComposeView;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.graphics.Insets;
import androidx.core.util.SeslFadingEdgeHelperImpl;
import androidx.core.util.SeslFadingEdgeLegacyHelperImpl;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.media3.common.FlagSet;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.picker.app.SeslDatePickerDialog;
import androidx.picker.widget.SeslDatePicker;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.MenuItemType;
import app.camera.settings.PreviewController;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ResultListener;
import app.camera.settings.SettingKey;
import app.accessibility.delegate.ValueLabel;
import app.databinding.ImageSaveBinding;
import com.sec.android.app.camera.engine.CommonEngine;
import animators.MenuItemMap;
import elrelia.save.ImageSaveController;
import app.camera.control.TouchEventListener;
import recording.RecordingState;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import translate.CameraSession;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.node.DynamicFunctionNode;
import com.samsung.android.camera.core2.processor.nodeController.composer.OriginalDraftNodeChainComposer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback;
import com.samsung.android.sdk.routines.v3.interfaces.RoutineActionHandler;
import com.samsung.android.sdk.scs.ai.core.ActionParamExtraction;
import com.samsung.android.sdk.scs.ai.core.IntentQueryGeneration;
import com.samsung.android.sdk.scs.ai.downloader.ModelDownloaderSequentialRunnable;
import com.samsung.android.sdk.scs.ai.visual.ImageEditorGenerator;
import com.samsung.android.sdk.scs.ai.visual.WallpaperGenerator;
import com.samsung.android.sdk.scs.base.tasks.OnCompleteListener;
import com.samsung.android.sdk.scs.base.tasks.Task;
import com.samsung.android.fenveria.sdk.common.FenveRiaHelperBaseFuture;
import com.samsung.android.fenveria.sdk.common.FenveRiaHelperConfigurationFuture;
import com.samsung.android.fenveria.sdk.common.FenveRiaHelperProcessFuture;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.filter.NNFWFilter;
import com.samsung.vcore.sum.core.functional.BiBufferProcessor;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;
import kotlin.jvm.functions.Function2;

// Shared callback whose behaviour is selected by kind; target holds the object the callback acts on.
public final class DispatchingCallback implements ResultListener, Profile.SupportedOperationsProvider, RemoteComposeView.ClickCallbacks, AndroidRemoteContext.EdgeEffectBuilder, Interpolator, OnApplyWindowInsetsListener, InputConnectionCompat.OnCommitContentListener, ListenerSet.IterationFinishedEvent, SeslDatePicker.OnSimpleMonthViewDayClickListener, SamsungAccountLauncher, TouchEventListener, DynamicFunctionNode.FunctionConsumer, ResponseCallback, OnCompleteListener, FenveRiaHelperBaseFuture.OnCompletedCallback, BiBufferProcessor, d4.p_2 {
    /**
     * kind selects the branch in every method that switches on it, and unlisted values fall to
     * that method's default branch. Methods with no switch ignore kind entirely. In every case
     * target must be the type the chosen branch casts to, or the call fails with
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * The arguments come in as target then kind, the reverse of the field order. Nothing checks
     * here that target fits kind, so a mismatch only shows up as a cast failure when the callback
     * fires.
     */
    public DispatchingCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.samsung.android.camera.core2.node.DynamicFunctionNode.FunctionConsumer
    public final void a(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        OriginalDraftNodeChainComposer.b((OriginalDraftNodeChainComposer) this.target, imageBuffer, extraBundle);
    }

    /**
     * Kind 26 builds an instance through the no-argument constructor held in target. Every other
     * kind treats target as a Class and delegates creation. Each failure is rethrown unchecked,
     * with the type named in the message.
     */
    @Override // d4.p_2
    public final Object b() {
        switch (this.kind) {
            default:
                Class cls = (Class) this.target;
                try {
                    // Any exception from the delegated creator, checked or not, is wrapped with
                    // the class name attached.
                    return d4.z_2.a.a(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    /**
     * Kind 0 offers a quick install of the vision-intelligence package. The lens menu's cancel
     * (the default branch, built only by dispatch2's LensSelectMenuPresenter) is that presenter's
     * own onPreviewChangeCancel.
     */
    @Override // app.camera.settings.ResultListener
    public final void onCancel() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                Camera camera = (Camera) ((VisionIntelligenceRequestDialog) obj).camera;
                CameraUtil.showQuickInstallPopup(camera, "com.samsung.android.visionintelligence");
                return;
            default:
                return;
        }
    }

    @Override // androidx.compose.remote.player.view.platform.RemoteComposeView.ClickCallbacks
    public final void click(int i, String str) {
        RemoteComposePlayer.b((RemoteComposePlayer.IdActionCallbacks) this.target, i, str);
    }

    @Override // androidx.compose.remote.player.core.platform.AndroidRemoteContext.EdgeEffectBuilder
    public final EdgeEffect create() {
        return RemoteComposeView.a((RemoteComposeView) this.target);
    }

    // Applies the chosen resolution or frame rate and logs the selection.
    public final void applyResolution(ValueLabel valueLabel) {
        VideoResolutionChooserMenuView videoResolutionChooserMenuView = (VideoResolutionChooserMenuView) this.target;
        Resolution resolution = valueLabel.source;
        VideoResolutionChooserMenuPresenter videoResolutionChooserMenuPresenter = (VideoResolutionChooserMenuPresenter) videoResolutionChooserMenuView.presenter;
        // Hiding is scheduled before any check, so the menu closes even when the change is
        // refused.
        videoResolutionChooserMenuPresenter.scheduleHide();
        ContextProvider contextProvider = videoResolutionChooserMenuPresenter.camera;
        Camera camera = (Camera) contextProvider;
        // This compares against the effective value, so picking what the camera already uses is a
        // no-op.
        Resolution currentResolution = Resolution.getResolution(camera.cameraSettings.getEffectiveValue(videoResolutionChooserMenuPresenter.getResolutionKey()));
        if (currentResolution.equals(resolution)) {
            Log.v("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : ignore because it same with current resolution");
        } else if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isPreviewAnimating()) {
            Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Preview animation is running. Return");
        } else if (camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().isTranslating()) {
            Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Shortcut is translating. Return");
        } else {
            CommonEngine commonEngine = (CommonEngine) videoResolutionChooserMenuPresenter.engine;
            // STARTING counts as recording, so a change is also refused while recording is still
            // starting up.
            if (commonEngine.recordingManager.isRecording() || RecordingState.STARTING.equals(commonEngine.recordingManager.recordingState)) {
                Log.w("VideoResolutionChooserMenuPresenter", "isResolutionChangeAvailable : Recording is started. Return");
            } else {
                if (videoResolutionChooserMenuPresenter.isPortraitCinematicResolution(resolution)) {
                    DeviceUtils.setBooleanPreference(contextProvider.getApplicationContext(), "pref_key_portrait_video_cinematic_badge_enabled", false);
                }
                Log.v("VideoResolutionChooserMenuPresenter", "handleResolutionChanged : Key=" + videoResolutionChooserMenuPresenter.cameraSettingsKey + ", resolution=" + resolution);
                ShootingModeFeatureProvider shootingModeFeatureProvider = camera.shootingModeFeatureProvider;
                CameraSettings cameraSettings = (CameraSettings) videoResolutionChooserMenuPresenter.cameraSettings;
                int cameraId = cameraSettings.getCameraId();
                // The preview size follows the anamorphic lens setting where the camera supports it.
                Resolution previewResolution = shootingModeFeatureProvider.capability.isSupported(cameraId) ? DeviceUtils.getAnamorphicResolution(cameraSettings.getEffectiveValue(SettingKey.ANAMORPHIC_LENS_TYPE), resolution) : resolution;
                // The preview rect comes from the preview resolution, which differs from the
                // chosen one only when the anamorphic path applies.
                Rect r = camera.cameraApi.getPreviewRect(previewResolution);
                PreviewController previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
                ((PreviewAnimationLayerView) previewAnimationLayerManager).requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new ActionDispatcher(0, videoResolutionChooserMenuPresenter, resolution), r);
            }
        }
        MenuItemType menuItemType = videoResolutionChooserMenuView.menuId;
        String label = valueLabel.getLabel(videoResolutionChooserMenuView.getContext());
        // mode 0 means the label names a size; any other mode means it names a frame rate.
        int mode = valueLabel.mode;
        CameraSettingValue cameraSettingValue = null;
        SaLogEventId cameraButtonId;
        if (mode == 0) {
            MenuItemMap menuItemMap = SettingRegistry.settingMap;
            // Pro video menus log under their own button ids, and every other menu id uses the
            // generic ones.
            switch (menuItemType) {
                case BACK_PRO_VIDEO_SIZE:
                case FRONT_PRO_VIDEO_SIZE:
                    cameraButtonId = SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_SIZE;
                    break;
                default:
                    cameraButtonId = SaLogEventId.RESOLUTION_VIDEO_SELECT_SIZE;
                    break;
            }
            Context context3 = videoResolutionChooserMenuView.getContext();
            MenuItemMap menuItemMap3 = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            // Size labels are localized, so they are matched against strings from the view's
            // context. A label matching none leaves cameraSettingValue null, and the event is sent
            // without a value.
            if (context3.getString(R.string.video_standard_fhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_FHD;
            } else if (context3.getString(R.string.video_standard_uhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_UHD;
            } else if (context3.getString(R.string.video_standard_hd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_HD;
            } else if (context3.getString(R.string.resolution_8K).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_8K;
            } else if (context3.getString(R.string.video_standard_qhd).equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_SIZE_QHD;
            }
        } else {
            MenuItemMap menuItemMap2 = SettingRegistry.settingMap;
            switch (menuItemType) {
                case BACK_PRO_VIDEO_SIZE:
                case FRONT_PRO_VIDEO_SIZE:
                    cameraButtonId = SaLogEventId.RESOLUTION_PRO_VIDEO_SELECT_FPS;
                    break;
                default:
                    cameraButtonId = SaLogEventId.RESOLUTION_VIDEO_SELECT_FPS;
                    break;
            }
            Context context3 = videoResolutionChooserMenuView.getContext();
            MenuItemMap menuItemMap3 = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
            // Frame-rate labels are plain numerals, except the cinematic label, which logs as 24
            // fps. An unmatched label sends a null value.
            if ("30".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_30;
            } else if ("60".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_60;
            } else if ("24".equals(label) || (context3 != null && context3.getString(R.string.video_resolution_chooser_fps_cinematic).equals(label))) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_24;
            } else if ("120".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_120;
            } else if ("240".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_240;
            } else if ("25".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_25;
            } else if ("48".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_48;
            } else if ("50".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_50;
            } else if ("100".equals(label)) {
                cameraSettingValue = CameraSettingValue.RESOLUTION_FPS_100;
            }
        }
        // This also runs for refused changes, so the event records the selection, not the applied
        // setting.
        SaLogUtil.sendDetail(cameraButtonId, cameraSettingValue);
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        return Transition.d(f, (String) this.target);
    }

    @Override // androidx.compose.remote.creation.profile.Profile.SupportedOperationsProvider
    public final Set getSupportedOperations() {
        return Profile.a((Profile) this.target);
    }

    @Override // androidx.media3.common.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        SimpleBasePlayer.s((SimpleBasePlayer) this.target, (Player.Listener) obj, flagSet);
    }

    /**
     * Only one onboarding flow may be pending. A second request is answered immediately with
     * result 0 and no data, and the first callback stays stored.
     */
    @Override // com.samsung.android.app.sdk.deepsky.textextraction.translate.SamsungAccountLauncher
    public final void launch(Intent intent, Function2 callback) {
        CameraSession cameraSession = (CameraSession) this.target;
        if (((Function2) cameraSession.onboardingCallback) != null) {
            Log.w("TranslationOnboardingResultBridge", "launch : onboarding is already in progress");
            callback.invoke(0, null);
            return;
        }
        // The callback is stored before the intent is dispatched. If no activity handles the
        // intent, the failure is reported through notifyResult with result 0.
        cameraSession.onboardingCallback = callback;
        try {
            ((Consumer) cameraSession.eventListener).accept(intent);
        } catch (ActivityNotFoundException unused) {
            Log.e("TranslationOnboardingResultBridge", "launch : activity is not found");
            cameraSession.notifyResult(0, null);
        }
    }

    /**
     * Kinds 6 and 7 forward to the fading-edge helpers. Any other kind lays out the multi-scan
     * save screen from the system-bar and display-cutout insets. It returns the insets it
     * received, unconsumed.
     */
    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 6:
                return SeslFadingEdgeHelperImpl.a((SeslFadingEdgeHelperImpl) obj, view, windowInsetsCompat);
            case 7:
                return SeslFadingEdgeLegacyHelperImpl.a((SeslFadingEdgeLegacyHelperImpl) obj, view, windowInsetsCompat);
            default:
                ImageSaveController imageSaveController = ((ElreLiaImageSaveActivity) obj).viewController;
                ImageSaveBinding imageSaveBinding = imageSaveController.binding;
                int types = WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout();
                Insets insets = windowInsetsCompat.getInsets(types);
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Side insets become horizontal margins. Top and bottom insets are handled through
                // padding below, so the vertical margins are zeroed.
                marginLayoutParams.setMargins(insets.left, 0, insets.right, 0);
                view.setLayoutParams(marginLayoutParams);
                // Extra top padding is added only when there is a top inset; insets.top == 0 gives
                // 0.
                int dimensionPixelSize = insets.top == 0 ? 0 : imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_app_bar_top_padding_portrait);
                AppBarLayout appBarLayout = imageSaveBinding.appBarLayout;
                RecyclerView recyclerView = imageSaveBinding.recyclerView;
                FloatingBottomLayout floatingBottomLayout = imageSaveBinding.floatingBottomLayout;
                View view2 = imageSaveBinding.saveAsPdfButton;
                appBarLayout.k(appBarLayout.h() + dimensionPixelSize, true);
                imageSaveBinding.appBarLayout.l();
                imageSaveBinding.contentContainer.setPadding(0, dimensionPixelSize, 0, 0);
                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                // The bottom inset is added to the fixed margin, so the button sits above the
                // bottom bars. For example, a 20 px margin with a 48 px inset gives 68 px.
                marginLayoutParams2.bottomMargin = imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_as_pdf_button_bottom_margin) + insets.bottom;
                view2.setLayoutParams(marginLayoutParams2);
                floatingBottomLayout.setPadding(0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding), 0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) + insets.bottom);
                floatingBottomLayout.setWindowBottomInset(insets.bottom);
                // The bottom padding covers the floating bar's top and bottom padding, one action
                // bar height and the bottom inset. This lets the last items scroll out from under
                // the floating bar.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), 0, recyclerView.getPaddingRight(), imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_top_padding) + imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_floating_bottom_bar_bottom_padding) + imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.action_bar_height) + insets.bottom);
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the scrollbar
                // adjustment applies only outside landscape.
                if (imageSaveController.getContext2().getResources().getConfiguration().orientation != 2) {
                    recyclerView.seslSetScrollbarVerticalPadding(0, imageSaveController.getContext2().getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_recycler_view_scrollbar_bottom_padding_adjustment_portrait));
                }
                // Item decorations are recomputed against the new padding.
                recyclerView.invalidateItemDecorations();
                return windowInsetsCompat;
        }
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    /**
     * Kinds 18 to 21 route to their task owners, and any other kind goes to WallpaperGenerator.
     * Kind 20's target is a CountDownLatch, not a downloader object.
     */
    @Override // com.samsung.android.sdk.scs.base.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 18:
                ActionParamExtraction.a((ActionParamExtraction) obj, task);
                return;
            case 19:
                IntentQueryGeneration.a((IntentQueryGeneration) obj, task);
                return;
            case 20:
                ModelDownloaderSequentialRunnable.a((CountDownLatch) obj, task);
                return;
            case 21:
                ImageEditorGenerator.a((ImageEditorGenerator) obj, task);
                return;
            default:
                WallpaperGenerator.a((WallpaperGenerator) obj, task);
                return;
        }
    }

    /**
     * Kind 23 completes a configuration future, and any other kind completes a process future.
     */
    @Override // com.samsung.android.fenveria.sdk.common.FenveRiaHelperBaseFuture.OnCompletedCallback
    public final void onCompleted() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 23:
                FenveRiaHelperConfigurationFuture.c((FenveRiaHelperConfigurationFuture) obj);
                return;
            default:
                FenveRiaHelperProcessFuture.b((FenveRiaHelperProcessFuture) obj);
                return;
        }
    }

    @Override // androidx.picker.widget.SeslDatePicker.OnSimpleMonthViewDayClickListener
    public final void onDayClick(int i, int i2, int i3) {
        SeslDatePickerDialog.b((SeslDatePickerDialog) this.target, i, i2, i3);
    }

    @Override // com.samsung.vcore.sum.core.functional.BiBufferProcessor
    public final void process(MediaBuffer mediaBuffer, MediaBuffer mediaBuffer2) {
        ((NNFWFilter) this.target).runAdapter(mediaBuffer, mediaBuffer2);
    }

    @Override // com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
    public final void setResponse(Object obj) {
        // The response is cast to String, so a response of any other type fails with
        // ClassCastException.
        RoutineActionHandler.a((ResponseCallback) this.target, (String) obj);
    }
}
