/*
 * Routes taps on the preset bar's controls to PresetBarController and to the current camera mode's
 * presenter, chosen by the action fixed at construction. The rename, share and delete options act
 * on the controller's selectedKey and ignore the tap while it is null. Rename and share pick the
 * presenter by the camera state's mode: 4 means the pro video presenter, any other value the pro
 * photo one. The preset button either closes an open menu or opens it. Opening turns the close
 * icon in, shows the container transparent, and defers list expansion to its first layout and then
 * the next draw.
 */
package camera.preset;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import animators.DialogClickListener;
import app.settings.ActionConsumer;
import app.interpolator.PresetPathInterpolator;
import app.camera.ui.AnimatorActionListener;
import app.evnefen.CameraPresenterAdapter;
import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import recording.RecordingState;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import settings.MenuId;
import app.camera.settings.MenuLayer;
import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import java.util.HashMap;
import java.util.List;

/**
 * Handles click events for preset bar elements.
 *
 * <p>Each {@code action} value maps to a specific element:
 * <ul>
 *   <li>0 - collapses the preset bar.</li>
 *   <li>1 - opens the rename menu for the selected preset.</li>
 *   <li>2 - shares the selected preset.</li>
 *   <li>3 - shows a confirmation dialog and deletes the selected preset.</li>
 *   <li>Any other value - preset button: toggles the preset menu.</li>
 * </ul>
 */
public final class ProPresetClickListener implements View.OnClickListener {

    public final int action;
    public final PresetBarController presenter;

    public ProPresetClickListener(PresetBarController presenter, int option) {
        this.action = option;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        PresetBarController pref = this.presenter;
        switch (action) {
            case 0:
                pref.collapseToButton();
                break;
            case 1: {
                String focused = pref.selectedKey;
                if (focused == null) break;
                SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_RENAME);
                CameraPresenterAdapter manager = pref.cameraState;
                String id = pref.selectedKey;
                // Mode 4 selects the pro video presenter and its rename menu id, and every other
                // mode value falls to the pro photo branch. The two branches differ only in
                // presenter type and menu id.
                switch (manager.mode) {
                    default: {
                        ProPresenter pp = (ProPresenter) ((ProModeView) manager.view).presenter;
                        HashMap presetCache = CameraPresetHelper.cache;
                        // The target is stored in the static CameraPresetHelper.renameTargetId
                        // before showMenu, so it is already set when the rename menu appears. A
                        // null key would be stored as an empty string.
                        CameraPresetHelper.renameTargetId = id == null ? "" : id;
                        MenuLayer menuLayerManager =
                                ((Camera) pp.activity).getLayerManagerView().getMenuLayerManager();
                        MenuId menuId = MenuId.CAMERA_PRO_PRESET_RENAME_MENU;
                        Iterable iterable = List.of(menuId);
                        MenuLayerView menuLayerView = (MenuLayerView) menuLayerManager;
                        // The menu id goes through ActionConsumer(menuLayerView, 8) before
                        // showMenu is called for the same id.
                        iterable.forEach(new ActionConsumer(menuLayerView, 8));
                        menuLayerView.showMenu(menuId, null, null);
                        break;
                    }
                    case 4: {
                        ProVideoPresenter pp = (ProVideoPresenter) ((ProVideoView) manager.view).presenter;
                        HashMap presetCache = CameraPresetHelper.cache;
                        CameraPresetHelper.renameTargetId = id == null ? "" : id;
                        MenuLayer menuLayerManager =
                                ((Camera) pp.activity).getLayerManagerView().getMenuLayerManager();
                        MenuId menuId = MenuId.CAMERA_PRO_VIDEO_PRESET_RENAME_MENU;
                        Iterable iterable = List.of(menuId);
                        MenuLayerView menuLayerView = (MenuLayerView) menuLayerManager;
                        iterable.forEach(new ActionConsumer(menuLayerView, 8));
                        menuLayerView.showMenu(menuId, null, null);
                        break;
                    }
                }
                break;
            }
            case 2: {
                String key = pref.selectedKey;
                if (key == null) break;
                SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_SHARE);
                // The option menu is hidden right away and without animation, in both modes,
                // before the presenter is looked up.
                pref.hideOptionMenuImmediately();
                CameraPresenterAdapter state = pref.cameraState;
                String path = pref.selectedKey;
                switch (state.mode) {
                    default: {
                        ProPresenter p = (ProPresenter) ((ProModeView) state.view).presenter;
                        Log.i("ProPresenter", "onPresetShareRequested: " + path);
                        Camera activity = (Camera) p.activity;
                        // The activity and the selected key are handed to d.n0. Both mode branches
                        // make the same call and differ only in presenter type and log tag.
                        com.bumptech.glide.d.n0(activity, activity, path);
                        break;
                    }
                    case 4: {
                        ProVideoPresenter p = (ProVideoPresenter) ((ProVideoView) state.view).presenter;
                        Log.i("ProVideoPresenter", "onPresetShareRequested: " + path);
                        Camera activity = (Camera) p.activity;
                        com.bumptech.glide.d.n0(activity, activity, path);
                        break;
                    }
                }
                break;
            }
            case 3: {
                String id = pref.selectedKey;
                if (id == null) break;
                PresetAdapter adapter = pref.adapter;
                // The key must still match an adapter item. A key with no item leaves the tap with
                // no event and no dialog.
                PresetItem item = adapter.findItem(id);
                if (item == null) break;
                SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_DELETE);
                // The preset's title is the only format argument of the delete message.
                Object[] args = new Object[]{item.title};
                // The key is captured when the dialog is built, so the positive button's listener
                // receives the key named in the message even if the selection changes while the
                // dialog is open.
                String label = pref.selectedKey;
                Context context = pref.context;
                String format = context.getString(R.string.pro_preset_delete_message, args);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                AlertDialog.Builder alert = builder.setMessage(format);
                AlertDialog.Builder neutral = alert.setNegativeButton(R.string.cancel, new DialogClickListener(pref, 2));
                ProPresetDialogListener listener = new ProPresetDialogListener(0, pref, label);
                neutral.setPositiveButton(R.string.pro_preset_select_delete, listener).show();
                break;
            }
            default: {
                CameraPresenterAdapter callbacks = pref.cameraState;
                SaLogUtil.sendEvent(SaLogEventId.PRO_PRESET_BUTTON);
                View container = pref.menuContainer;
                // 0 is View.VISIBLE. A tap while the container shows closes it, as action 0 does.
                // Otherwise the menu opens only if the mode allows it.
                if (container.getVisibility() == 0) {
                    pref.collapseToButton();
                } else {
                    boolean canOpen;
                    switch (callbacks.mode) {
                        case 4: {
                            // Video mode opens the menu only while no recording is starting or running.
                            ProVideoPresenter controller =
                                    (ProVideoPresenter) ((ProVideoView) callbacks.view).presenter;
                            canOpen = !RecordingState.STARTING.equals(controller.recorder.recordingState)
                                    && !controller.recorder.isRecording();
                            break;
                        }
                        // Every mode other than 4 may always open the menu.
                        default:
                            canOpen = true;
                            break;
                    }
                    if (canOpen && container.getVisibility() != 0) {
                        PresetAdapter adapter = pref.adapter;
                        RecyclerView list = pref.presetList;
                        // The empty hint is cleared and the add item rebound before the reload, so
                        // the add chip shows its normal text. Position 0 is rebound here only when
                        // it is currently bound as an AddPresetViewHolder.
                        adapter.emptyHintVisible = false;
                        RecyclerView.ViewHolder root = list.findViewHolderForAdapterPosition(0);
                        if (root instanceof AddPresetViewHolder) {
                            adapter.bindAddItemText((AddPresetViewHolder) root);
                        }
                        pref.reloadPresets();
                        callbacks.release();
                        CameraButtonAnimator btn = pref.closeButtonAnimator;
                        // The camera state's current index becomes the close icon's rest rotation,
                        // and targetOffset is zeroed before any spring starts.
                        float rotation = callbacks.getCurrentIndex();
                        View iconView = btn.primaryView;
                        btn.cancelAnimations();
                        btn.restRotation = rotation;
                        btn.targetOffset = 0.0f;
                        ImageView imageView = btn.rotatedView;
                        // A hidden close icon is first placed a quarter turn behind its rest
                        // rotation (rest + -90; for example, rest 90 starts at 0) and made
                        // transparent. An icon that is already visible keeps its current rotation
                        // and alpha.
                        if (imageView.getVisibility() != 0) {
                            float off = -90.0f;
                            imageView.setRotation(btn.restRotation + off);
                            imageView.setAlpha(0.0f);
                            imageView.setVisibility(0);
                        }
                        // The primary icon stops taking clicks before any animation starts, so it
                        // ignores taps while the close icon takes its place.
                        iconView.setClickable(false);
                        boolean shouldMuteAnim = btn.isAnimationDisabled();
                        // With animations disabled the end state is set directly: the close icon
                        // is opaque and the primary icon is hidden.
                        if (shouldMuteAnim) {
                            imageView.setAlpha(1.0f);
                            btn.hidePrimaryView();
                        } else {
                            // Otherwise the spring starts and the close icon fades in over 200 ms.
                            // At the same time the primary icon scales to 0.5 over 400 ms and
                            // fades out over 100 ms, with a BlurForeground of kind 1 attached to
                            // that set through AnimatorActionListener.
                            btn.springToTarget();
                            ObjectAnimator fIn = DeviceUtils.createAlphaAnimator(imageView, imageView.getAlpha(),
                                    1.0f, 200, new LinearInterpolator());
                            btn.scaleAnimator = fIn;
                            fIn.start();
                            btn.setAnimator = new AnimatorSet();
                            ObjectAnimator fOut = DeviceUtils.createScaleAnimator(iconView, iconView.getScaleX(), 0.5f,
                                    400, new PresetPathInterpolator(9));
                            btn.setAnimator.playTogether(fOut,
                                    DeviceUtils.createAlphaAnimator(iconView, iconView.getAlpha(), 0.0f, 100,
                                            new LinearInterpolator()));
                            btn.setAnimator.addListener(new AnimatorActionListener(new BlurForeground(btn, 1)));
                            btn.setAnimator.start();
                        }
                        callbacks.setExposureLevel(224);
                        // Running container animations are cancelled, and the container becomes
                        // visible at alpha 0. It is then laid out and measured while still unseen,
                        // and the reveal is left to the deferred steps below.
                        container.animate().cancel();
                        container.setAlpha(0.0f);
                        container.setVisibility(0);
                        // An anonymous listener is used so it can pass itself for removal. Its
                        // work waits for the container's next global layout, after the visibility
                        // change has been laid out.
                        container.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        onMenuContainerLaidOut(pref, this);
                                    }
                                });
                        // showPresetMenu runs immediately, before the deferred layout and
                        // expansion steps.
                        callbacks.showPresetMenu();
                    }
                }
                break;
            }
        }
    }

    /**
     * The menu container's first layout after it is shown (was app.animation.LayoutListener kind 4,
     * built only here): the listener removes itself, so it runs once, and the preset list is
     * updated first; the expansion then runs once, just before the list is next drawn.
     */
    private static void onMenuContainerLaidOut(PresetBarController presetBarController,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A global layout listener fires on every layout pass, so it is removed before anything
        // else to keep later layouts from rerunning the whole sequence.
        presetBarController.menuContainer.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        presetBarController.updateLayout();
        // Waiting for the pre-draw means captureChips sees the chips where updateLayout's changes
        // put them.
        OneShotPreDrawListener.add(presetBarController.presetList,
                () -> expandPresetList(presetBarController));
    }

    /**
     * Expands the preset list and fades the menu in (was app.dispatch2.DispatchTask kind 6, built
     * only by the layout step above).
     */
    private static void expandPresetList(PresetBarController presetBar) {
        PresetChipAnimator animator = presetBar.listAnimator;
        // With animations disabled the animator is reset instead of animated.
        if (animator.isAnimationDisabled()) {
            animator.cancelAndReset();
        } else if (animator.snapshots.isEmpty()) {
            if (animator.captureChips()) {
                animator.applyExpandProgress(0.0f);
                animator.expandAnimation.animateToFinalPosition(1.0f);
            }
        } else {
            // Existing snapshots are reused and the spring is only retargeted to 1, so it
            // continues from its current value instead of restarting at 0.
            animator.expandAnimation.animateToFinalPosition(1.0f);
        }
        presetBar.fadeInMenu();
        View container = presetBar.menuContainer;
        Runnable menuTimeout = presetBar.hideMenuRunnable;
        // Any pending hideMenuRunnable is removed first, so at most one is queued. It is reposted
        // only when the adapter is present and in its empty state, to run 3000 ms later.
        container.removeCallbacks(menuTimeout);
        PresetAdapter adapter = presetBar.adapter;
        if (adapter != null && adapter.isEmptyState()) {
            container.postDelayed(menuTimeout, 3000L);
        }
    }
}
