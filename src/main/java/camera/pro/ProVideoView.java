/*
 * Lays out and drives the pro video shooting panel. Once inflated, it places the collapsed setting
 * panel (quataVik), the compact and expanded histograms, the audio level indicator and panel, the
 * recording timer and the false colour bar for orientation 0, 90 or -90 and for display-plus mode
 * 3. It routes panel item clicks and touches to the ProVideoPresenter, reached by casting
 * `presenter`. It also runs a screen lock worked through the lock button's long press. Shared
 * fields such as orientation, displayPlusMode, previewRect, displayPlusRect, screenLocked,
 * recording and activeSliderId steer every placement branch. inflateLayout must run before
 * initialize because initialize reads `binding`; initialize ends with onOrientationChanged, which
 * calls updateLayout.
 */
package camera.pro;

import android.view.ViewTreeObserver;
import app.animation.ViewActionRunnable;
import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.feature2.CameraLayoutParam;
import app.camera.pro.MultiTypeHolder;
import app.camera.scene.SwitchConsumer;
import app.camera.settings.AudioControlPresenter;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.ProCustomSettingKey;
import app.camera.settings.ScreenElement;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.camera.settings2.CameraSettings;
import app.camera.touch.ViewVisibilityManager;
import app.camera.zoom.CameraActionConsumer;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera.settings.Startable;
import app.databinding.ProPanelBinding;
import app.displayplus.DisplayPlusListener;
import app.evnefen.CameraPresenterAdapter;
import app.listeners.LongClickHandler;
import app.panorama.DispatchRunnable;
import app.popup.ComposeMath;
import app.promode.ProModeConfig;
import app.promode.ProUtil;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.LifecycleListener;
import app.recording4.ShootingModeBase;
import app.settings.ActionConsumer;
import app.trigger.TriggerListener;
import animators.ScanLayoutChangeListener;
import camera.dialer.DralaTiaConsumer;
import camera.preset.PresetBarController;
import audiopanel.AudioPanelPresenter;
import velsanix.ProVideoAudioInputController;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelView;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;
import com.sec.android.app.camera.shootingmode.pro.histogram.ExpandedHistogramView;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikView;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;

/**
 * The presenter is stored as a generic field and cast to ProVideoPresenter through ControlCallback
 * at each use, so this view expects to be paired with that presenter type.
 */
public final class ProVideoView extends ShootingModeBase implements ShotTarget, DisplayPlusListener, View.OnTouchListener, Startable, TriggerListener {
    /**
     * Holds the fade-out and fade-in sequence built by animateQuataVik. A new sequence cancels a
     * running one first, and startDisplayPlus cancels it before hiding the panel.
     */
    public AnimatorSet collapsePanelAnimator;
    /**
     * Created in initialize(); dispatchTouchEvent is the one user in this class that tests it for
     * null, so the other callers assume initialize has already run.
     */
    public PresetBarController overlayController;
    /**
     * Raw screen X of the last ACTION_DOWN on the lock button. handleTouch measures later moves
     * against it to tell a tap from a drag.
     */
    public float touchDownX;
    public float touchDownY;
    /**
     * Cancelled when the screen unlocks and in hideLockButton; both sites check for null first.
     */
    public ActionListener autoHideTask;
    /**
     * Raw list of pro control views registered in initialize and, once inflated, the slider
     * container from getDralaTiaContainer. initialize applies SwitchConsumer(5) to whatever the
     * list holds at that moment.
     */
    public final ArrayList proControlViews = new ArrayList<>();
    /**
     * Passed to the PresetBarController built in initialize.
     */
    public final int cameraId;
    /**
     * Set true by cancelTouch and unlockScreen so that the rest of the current lock-button gesture
     * is neither treated as a tap nor hides the rings a second time; cleared on each ACTION_DOWN.
     */
    public boolean longPressHandled;
    /**
     * Delay before the press runnables posted in handleTouch fire, read from ViewConfiguration in
     * initialize; zero until then.
     */
    public long longPressTimeout;

    /**
     * Squared so that handleTouch can compare squared movement without a square root; a scaled
     * slop of 8 px is stored as 64.
     */
    public int touchSlopSquared;

    /**
     * Inflated on first use by getDralaTiaContainer and null until then, which is why
     * isSliderShowing, setDisplayPlusState, dispatchTouchEvent and onOrientationChanged test it
     * for null.
     */
    public DralaTiaContainerView dralaTiaContainer;

    public ProPanelBinding binding;

    /**
     * Integer.MIN_VALUE means no slider item is active; onProItemClicked stores item ids 1 to 6
     * here when a slider opens.
     */
    public int activeSliderId = Integer.MIN_VALUE;

    public boolean lensItemSelected = false;

    /**
     * Value 3 selects the display-plus branches of every layout method here, and
     * onRecordingStopped also checks for 2; setDisplayPlusMode changes it.
     */
    public int displayPlusMode = 1;
    /**
     * Read by getDisplayPlusRestingAlpha, where the lock state takes priority over it.
     */
    public boolean displayPlusDimmed = false;
    /**
     * setVideoItemGuideLine keeps it at or above the top guideline fraction and skips work when
     * the new value equals it.
     */
    public float videoItemGuideLine = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
    /**
     * True from the end of onRecordingStarted until onRecordingStopped clears it;
     * showRecordingIndicator does nothing while it is true.
     */
    public boolean recording = false;
    /**
     * An empty rect, the initial value, makes animateQuataVik skip panel layout, and
     * computeLandscapeRect and computePortraitRect return an empty rect for it.
     */
    public Rect previewRect = new Rect();
    /**
     * Used only while displayPlusMode is 3 (getDisplayPlusPreviewRect returns a fresh empty rect
     * otherwise); setDisplayPlusMode replaces it with an empty rect when leaving that mode.
     */
    public Rect displayPlusRect = new Rect();

    /**
     * Set on orientation change and consumed exactly once, either by updateQuataVik() or by
     * the empty-preview branch of animateQuataVik(), so applyOrientation runs once per
     * rotation.
     */
    public boolean quataVikLayoutPending = false;
    /**
     * Changed only in setLockState after its checks pass; onInterceptTouchEvent, onTouch, the key
     * handlers and several alpha calculations read it.
     */
    public boolean screenLocked = false;
    /**
     * Posted on the lock button when ACTION_DOWN arrives while unlocked; removed again on up,
     * cancel or a move beyond the slop.
     */
    public final ProDeferredAction pressRunnable = new ProDeferredAction(this, 0);
    /**
     * Posted on the lock button when ACTION_DOWN arrives while locked; removed on up, cancel, a
     * move beyond the slop, or by unlockScreen.
     */
    public final ProDeferredAction lockedPressRunnable = new ProDeferredAction(this, 1);

    public ProVideoView(Camera camera, int cameraId) {
        super(camera);
        this.cameraId = cameraId;
    }

    /**
     * Lock button touch handler. ACTION_DOWN records the position, clears longPressHandled and
     * posts one press runnable after longPressTimeout, choosing the locked or unlocked runnable
     * from screenLocked. UP and CANCEL remove both runnables, and a short UP counts as a tap. A
     * MOVE beyond the slop cancels the pending press. The method returns true for these four
     * actions so the button keeps receiving the gesture, and false for others such as pointer
     * events.
     */
    public static boolean handleTouch(ProVideoView view, View holder, MotionEvent touchEvent) {
        ProDeferredAction pressRunnable = view.pressRunnable;
        ProDeferredAction lockedPressRunnable = view.lockedPressRunnable;
        int action = touchEvent.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            view.touchDownX = touchEvent.getRawX();
            view.touchDownY = touchEvent.getRawY();
            view.longPressHandled = false;

            // While locked, the two rings grow in with a 50 ms stagger, outer first, giving
            // visible feedback during the hold.
            if (view.screenLocked) {
                ProPanelBinding panelBinding = view.binding;
                ProVideoView.showViewWithDelay(panelBinding.lockRingOuter, 0);
                ProVideoView.showViewWithDelay(panelBinding.lockRingInner, 50);
                holder.postDelayed(lockedPressRunnable, view.longPressTimeout);
            } else {
                holder.postDelayed(pressRunnable, view.longPressTimeout);
            }
            return true;
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Both runnables are removed because the lock state may have changed since ACTION_DOWN
            // posted one of them.
            holder.removeCallbacks(lockedPressRunnable);
            holder.removeCallbacks(pressRunnable);

            // When a long press already ran cancelTouch, the rings were hidden there, so they are
            // not hidden again here.
            if (!view.longPressHandled) {
                view.animateHideControls();
            }

            // Only a real UP can be a tap; CANCEL passes the block above but stops here.
            if (!view.longPressHandled && touchEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                float deltaX = touchEvent.getRawX() - view.touchDownX;
                float deltaY = touchEvent.getRawY() - view.touchDownY;
                float distanceSq = deltaX * deltaX + deltaY * deltaY;

                // Tap test: with a slop of 8 px (64 squared), a 6 px by 5 px drift gives 36 + 25 =
                // 61, which is a tap, while 6 px by 6 px gives 72, which is not.
                if (distanceSq <= view.touchSlopSquared) {
                    // A tap on a locked screen only shows the hint, since unlocking takes a long
                    // press. An unlocked tap on a visible button clicks it and then tries to lock,
                    // which setLockState may refuse.
                    if (view.screenLocked) {
                        ((ProVideoPresenter) (ControlCallback) view.presenter).showTouchLockHint();
                    } else if (holder.getVisibility() == View.VISIBLE) {
                        holder.performClick();
                        view.setLockState(true);
                    }
                }
            }
            return true;
        }

        if (action == MotionEvent.ACTION_MOVE) {
            if (!view.longPressHandled) {
                float deltaX = touchEvent.getRawX() - view.touchDownX;
                float deltaY = touchEvent.getRawY() - view.touchDownY;
                float distanceSq = deltaX * deltaX + deltaY * deltaY;

                // Leaving the slop circle cancels the pending press, so a drag never locks or
                // unlocks the screen.
                if (distanceSq > view.touchSlopSquared) {
                    holder.removeCallbacks(lockedPressRunnable);
                    holder.removeCallbacks(pressRunnable);

                    if (view.screenLocked) {
                        view.animateHideControls();
                        return true;
                    }
                }
            }
            return true;
        }

        // Other actions are left unhandled so that the framework can process them.
        return false;
    }

    /**
     * Long-press completion while locked: marking the gesture handled keeps the following UP from
     * running the tap path or hiding the rings again, then the rings hide and the screen unlocks.
     */
    public static void cancelTouch(ProVideoView lockview) {
        lockview.longPressHandled = true;
        lockview.animateHideControls();
        lockview.setLockState(false);
    }

    /**
     * Static access to the private panel Y calculation, which picks the centred display-plus
     * position in mode 3 and the landscape position otherwise.
     */
    public static float getQuataVikY(ProVideoView view) {
        return view.getQuataVikPositionY();
    }

    /**
     * Cancels any running show animation before starting, so the two animations cannot fight over
     * scale and alpha. The view grows to 110 % while fading out over 150 ms, then
     * ViewActionRunnable kind 9 runs at the end.
     */
    public static void animateHideView(View scaleView) {
        scaleView.animate().cancel();
        scaleView.animate()
                 .scaleX(1.1F)
                 .scaleY(1.1F)
                 .alpha(0.0F)
                 .setStartDelay(0L)
                 .setDuration(150L)
                 .setInterpolator(new DecelerateInterpolator())
                 .withEndAction(new ViewActionRunnable(scaleView, 9))
                 .start();
    }

    /**
     * The formulas treat the panel as turned a quarter turn about its centre, so on screen it is
     * popupHeight wide and the unrotated X is offset by half the width/height difference. At 90
     * the rotated right edge x + (w + h) / 2 lands `margins` from the view's right side; otherwise
     * the rotated left edge x + (w − h) / 2 lands at `margins`. Example: width 1000, w 300, h 100,
     * margins 20 give 780 at 90, putting the rotated right edge at 980.
     */
    private float getAudioInputPopupLandscapePositionX() {
        float margins = getResources().getDimension(R.dimen.pro_audio_volume_display_top_margin);
        float popupWidth = binding.audioControlPanel.getWidth();
        float popupHeight = binding.audioControlPanel.getHeight();

        float popupCenterX = (popupWidth + popupHeight) / 2.0F;
        if (orientation == 90) {
            return getWidth() - margins - popupCenterX;
        } else {
            return margins - ((popupWidth - popupHeight) / 2.0F);
        }
    }

    private float getAudioInputPopupLandscapePositionY() {
        // Same test as isLandscapeShort: when the preview is shorter than the bottom guideline's
        // Y, the panel is centred on the preview (top 100, bottom 900, height 200 gives 400);
        // otherwise it is centred between the top and shutter-area guidelines.
        if (previewRect.height() < binding.bottomGuideline.getY()) {
            float topOffset = previewRect.bottom + previewRect.top - binding.audioControlPanel.getHeight();
            return topOffset / 2.0F;
        } else {
            float referenceTop = binding.shutterAreaGuideline.getY();
            float referenceBottom = binding.topGuideline.getY();
            float bottomOffset = referenceTop + referenceBottom - binding.audioControlPanel.getHeight();
            return bottomOffset / 2.0F;
        }
    }

    /**
     * Uses the display-plus preview while it exists in mode 3 and falls back to the normal preview
     * rect otherwise.
     */
    private Rect getQuataVikBackgroundPreviewRect() {
        Rect displayPlusRect = getDisplayPlusPreviewRect();
        return displayPlusRect.isEmpty() ? previewRect : displayPlusRect;
    }

    /**
     * Centres the panel vertically between the top and bottom guidelines: guidelines at 200 and
     * 1800 with a panel height of 400 give 1000 − 200 = 800.
     */
    private float getQuataVikLandscapePlusPositionY() {
        float topMaskOuter = binding.topGuideline.getY();
        float controlViewTop = binding.bottomGuideline.getY();
        return ((topMaskOuter + controlViewTop) / 2.0F) - binding.quataVik.getHeight() / 2.0F;
    }

    /**
     * Rotated-panel placement as in the audio popup, but on opposite sides: at 90 the rotated left
     * edge x + (w − h) / 2 sits at `margin`, otherwise the rotated right edge x + (w + h) / 2 sits
     * `margin` from the view's right. Example: w 600, h 120, margin 30 give 30 − 240 = −210 at 90.
     */
    private float getQuataVikLandscapePositionX() {
        float widthLeft = binding.quataVik.getWidth();
        float heightRight = binding.quataVik.getHeight();
        float offsetDiff = (widthLeft - heightRight) / 2.0F;
        float margin = getResources().getDimension(R.dimen.pro_manual_setting_land_bottom_margin);

        if (orientation == 90) {
            return margin - offsetDiff;
        } else {
            return getWidth() - margin - heightRight - offsetDiff;
        }
    }

    /**
     * The returned Y puts the rotated panel's bottom edge, y + h/2 + w/2, on the anchor. The
     * anchor is the shutter-area guideline minus a gap on tall previews and the bottom guideline
     * on short ones. Example: anchor 1500, h 120, w 600 give 1500 − 60 − 300 = 1140.
     */
    private float getQuataVikLandscapePositionY() {
        float topMaskOuter;
        float controlViewTop;
        if (!isLandscapeShort()) {
            topMaskOuter = binding.shutterAreaGuideline.getY();
            controlViewTop = getResources().getDimension(R.dimen.pro_manual_setting_collapsed_shutter_area_gap);
            topMaskOuter -= controlViewTop;
        } else {
            topMaskOuter = binding.bottomGuideline.getY();
        }

        float panelHeight = binding.quataVik.getHeight() / 2.0F;
        float panelWidth = binding.quataVik.getWidth() / 2.0F;

        return topMaskOuter - panelHeight - panelWidth;
    }

    private float getQuataVikPositionY() {
        if (displayPlusMode == 3) {
            return getQuataVikLandscapePlusPositionY();
        }
        return getQuataVikLandscapePositionY();
    }

    /**
     * Portrait uses one fixed width. In landscape the display-plus width wins over the
     * narrow-ratio width, which wins over the default collapsed width.
     */
    private int getQuataVikWidthDimen() {
        if (orientation != 90 && orientation != -90) {
            return R.dimen.pro_manual_setting_width;
        } else if (displayPlusMode == 3) {
            return R.dimen.pro_manual_setting_collapsed_width_landscape_video_display_plus;
        } else if (isLandscapeShort()) {
            return R.dimen.pro_manual_setting_collapsed_width_landscape_video_narrow_ratio;
        } else {
            return R.dimen.pro_manual_setting_collapsed_width_landscape_video;
        }
    }

    /**
     * Returns null when no display-plus preview exists, which also covers every mode other than 3.
     * The corner is inset by the same margin on both axes.
     */
    @Nullable
    private Point getDisplayPlusLandscapeIndicatorTopRight() {
        Rect displayPlusPreviewRect = getDisplayPlusPreviewRect();
        if (displayPlusPreviewRect.isEmpty()) {
            return null;
        }

        float cornerOffset = getResources().getDimension(R.dimen.pro_video_display_plus_indicator_preview_inset_margin);
        float[] targetPoints;

        // At 90 the inset bottom-right corner of the preview is taken; other orientations take the
        // inset top-left corner.
        if (orientation == 90) {
            targetPoints = new float[] {
                    displayPlusPreviewRect.right - cornerOffset,
                    displayPlusPreviewRect.bottom - cornerOffset
            };
        } else {
            targetPoints = new float[] {
                    displayPlusPreviewRect.left + cornerOffset,
                    displayPlusPreviewRect.top + cornerOffset
            };
        }

        // Applies this view's own transform (rotation, scale, translation) before adding its
        // layout offset, in the same order the view system uses when drawing the view.
        getMatrix().mapPoints(targetPoints);
        targetPoints[0] += getLeft();
        targetPoints[1] += getTop();

        // Map the point through every ancestor view into window coordinates
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            float scrollX = parentView.getScrollX();
            targetPoints[0] -= scrollX;
            targetPoints[1] -= parentView.getScrollY();

            parentView.getMatrix().mapPoints(targetPoints);
            targetPoints[0] += parentView.getLeft();
            targetPoints[1] += parentView.getTop();

            parent = parentView.getParent();
        }

        // Rounds both mapped coordinates to the nearest pixel.
        return new Point(Math.round(targetPoints[0]), Math.round(targetPoints[1]));
    }

    /**
     * Outside mode 3 portrait popups keep their layout position. In mode 3 they move by
     * topGuideline Y minus videoItemGuideline Y. setVideoItemGuideLine keeps the item guideline's
     * fraction at or above the top guideline's, so this shift is zero or upward.
     */
    private float getDisplayPlusPortraitPopupTranslationY() {
        if (displayPlusMode != 3) {
            return 0.0F;
        }
        float top = binding.topGuideline.getY();
        float mask = binding.videoItemGuideline.getY();
        return top - mask;
    }

    /**
     * Callers treat the empty rect as "no display-plus preview" and fall back to previewRect or
     * return null.
     */
    private Rect getDisplayPlusPreviewRect() {
        if (displayPlusMode == 3) {
            return displayPlusRect;
        } else {
            return new Rect();
        }
    }

    /**
     * The lock dims harder than the dimmed flag: locked 0.4, dimmed 0.45, otherwise fully opaque.
     */
    private float getDisplayPlusRestingAlpha() {
        if (screenLocked) {
            return 0.4F;
        }
        return displayPlusDimmed ? 0.45F : 1.0F;
    }

    /**
     * Same rotated-panel placement as the audio popup, using the histogram's own size and top
     * margin: at 90 the rotated right edge sits `margin` from the right side, otherwise the
     * rotated left edge sits at `margin`.
     */
    private float getExpandedHistogramLandscapePositionX() {
        float margin = getResources().getDimension(R.dimen.pro_histogram_top_margin);
        float width = binding.expandedHistogram.getWidth();
        float height = binding.expandedHistogram.getHeight();
        float centerOffset = (width + height) / 2.0F;

        if (orientation == 90) {
            return getWidth() - margin - centerOffset;
        } else {
            return margin - ((width - height) / 2.0F);
        }
    }

    private float getExpandedHistogramLandscapePositionY() {
        // A short preview centres the histogram on the preview; otherwise it is centred between
        // the shutter-area and top guidelines.
        if (previewRect.height() < binding.bottomGuideline.getY()) {
            float topEdge = previewRect.bottom + previewRect.top;
            float target = topEdge - binding.expandedHistogram.getHeight();
            return target / 2.0F;
        } else {
            float y1 = binding.shutterAreaGuideline.getY();
            float y2 = binding.topGuideline.getY();
            float rawVal = (y1 + y2) - binding.expandedHistogram.getHeight();
            return rawVal / 2.0F;
        }
    }

    /**
     * Inflates the slider container's ViewStub on first call and caches it, so later calls return
     * the same instance. hideProSliders, showProSliders and slider item clicks therefore inflate
     * it on demand. On creation the container is registered with the settings manager, added to
     * proControlViews, wired to value and button listeners, given the current orientation and then
     * asked to increase.
     */
    private DralaTiaContainerView getDralaTiaContainer() {
        if (dralaTiaContainer == null) {
            dralaTiaContainer = (DralaTiaContainerView)
                    binding.dralaTiaContainerStub.getViewStub().inflate();

            ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.attachManualFocusView(dralaTiaContainer);
            proControlViews.add(dralaTiaContainer);
            dralaTiaContainer.initialize();
            dralaTiaContainer.setDralaTiaValueChangedListener(new DralaTiaChangeListener(this, 0));
            dralaTiaContainer.setDralaTiaButtonClickedListener(this);
            dralaTiaContainer.setOrientation(orientation);
            dralaTiaContainer.onIncreaseRequested();
        }
        return dralaTiaContainer;
    }

    /**
     * A short preview centres the timer on the preview rect, for example top 100, bottom 900 and
     * height 60 give 470. Otherwise it is centred between the shutter-area and top guidelines.
     */
    private float getTimeIndicatorLandscapePosY() {
        if (isLandscapeShort()) {
            float topMask = previewRect.bottom;
            float bottomEdge = previewRect.top;
            float indicatorHeight = binding.recordingTimeIndicator.getHeight();
            return (topMask + bottomEdge - indicatorHeight) / 2.0F;
        } else {
            float y1 = binding.shutterAreaGuideline.getY();
            float y2 = binding.topGuideline.getY();
            float rawSum = y1 + y2;
            float indHeight = binding.recordingTimeIndicator.getHeight();
            return (rawSum - indHeight) / 2.0F;
        }
    }

    /**
     * Restarts the pop-in from nothing: scale and alpha reset to 0 and the view made visible, then
     * grown to full size over 300 ms after the given delay. handleTouch uses delays 0 and 50 for
     * the two lock rings.
     */
    public static void showViewWithDelay(View endView, long duration) {
        endView.animate().cancel();
        endView.setScaleX(0.0F);
        endView.setScaleY(0.0F);
        endView.setAlpha(0.0F);
        endView.setVisibility(View.VISIBLE);
        endView.animate()
               .scaleX(1.0F)
               .scaleY(1.0F)
               .alpha(1.0F)
               .setStartDelay(duration)
               .setDuration(300L)
               .setInterpolator(new DecelerateInterpolator())
               .start();
    }

    /**
     * Turns off the old item's visibility before storing and turning on the new one. With item 3
     * active, calling this with 5 sends (3, false) and then (5, true) to the settings manager.
     */
    private void setActiveSliderId(int sliderId) {
        ControlCallback controlCallback = (ControlCallback) presenter;
        int currentId = activeSliderId;
        ((ProVideoPresenter) controlCallback).settingsManager.updateItemVisibility(currentId, false);
        activeSliderId = sliderId;
        ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.updateItemVisibility(sliderId, true);
    }

    private void setItemSelected(int itemId) {
        ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.updateItemVisibility(itemId, true);
    }

    /**
     * Locking is refused when a slider or the zoom menu is showing, or when a visibility listener
     * is registered for the zoom group or pro custom option; the method then logs and changes
     * nothing. Unlocking skips these checks. An accepted change first updates the presenter and
     * activity flags, the key screen layer, a toast and analytics. Then it stores screenLocked and
     * sets the alpha of each panel child.
     */
    private void setLockState(boolean locked) {
        ProVideoPresenter videoPresenter = (ProVideoPresenter) (ControlCallback) presenter;
        LifecycleListener lifecycleListener = videoPresenter.host;
        ContextProvider context = videoPresenter.activity;
        boolean modified = true;

        if (locked) {
            boolean canLock;
            if (!((ProVideoView) (ShotTarget) lifecycleListener).isSliderShowing()
                    && !videoPresenter.getZoomController().isZoomMenuShown()) {
                ViewVisibilityEventManager viewVisibilityEventManager =
                        ((Camera) context).getLayerManagerView().getViewVisibilityEventManager();
                EnumSet targets = EnumSet.of(
                        ScreenElement.KEY_SCREEN_ZOOM_GROUP,
                        ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION
                );
                canLock = !((ViewVisibilityManager) viewVisibilityEventManager).containsAnyListener(targets);
            } else {
                canLock = false;
            }

            if (!canLock) {
                Log.w("ProVideoPresenter", "onLockClicked : returned because a pro control is shown");
                modified = false;
            }
        }

        // The presenter's isRecording field and the activity's destroyedFlag are both set to the
        // lock state here, together with the window manager's lock.
        if (modified) {
            videoPresenter.isRecording = locked;
            Camera cameraActivity = (Camera) context;

            cameraActivity.destroyedFlag = locked;
            cameraActivity.windowManager.setLocked(locked);

            // The back-invoked layer is updated after isRecording changes, so the presenter sees
            // the new lock state.
            videoPresenter.updateBackInvokedLayer(
                    ((ProVideoView) (ShotTarget) lifecycleListener).isSliderShowing(),
                    videoPresenter.isShootingModeOptionVisible()
            );

            cameraActivity.getLayerManagerView().getKeyScreenLayerManager().setShowing(locked);

            PopupLayerManager popupLayerManager = cameraActivity.getLayerManagerView().getPopupLayerManager();
            TipType tipType = locked
                    ? TipType.PRO_LOCK_TOAST
                    : TipType.PRO_UNLOCK_TOAST;
            int messageResId = locked
                    ? R.string.screen_locked
                    : R.string.screen_unlocked;

            ((PopupLayerView) popupLayerManager)
                    .showPopupWithResId(messageResId, tipType);

            SaLogEventId buttonId = SaLogEventId.PRO_SCREEN_LOCK_BUTTON;
            SaLogUtil.insertLog(
                    buttonId,
                    locked ? CameraSettingValue.PRO_SCREEN_LOCKED : CameraSettingValue.PRO_SCREEN_UNLOCKED
            );
        }

        if (!modified) {
            return;
        }

        // Stored before the child loop so that the recording indicator branch below clamps its
        // alpha against the new state.
        screenLocked = locked;

        if (!locked) {
            ActionListener task = autoHideTask;
            if (task != null) {
                task.cancel();
            }
        }

        binding.lockButton.setImageResource(locked ? R.drawable.pro_lock : R.drawable.pro_unlock);

        // Walks direct children only. The lock button and its rings stay untouched; monitors drop
        // to 0.8 while locked; the zoom rocker and preset button go through their own alpha
        // setters at 0.4; the display-plus button takes its resting alpha; other children become
        // 0.4 or 1.
        ViewGroup rootLayout = (ViewGroup) binding.getRoot();
        for (int index = 0; index < rootLayout.getChildCount(); index++) {
            View child = rootLayout.getChildAt(index);

            if (child == binding.lockButton || child == binding.lockRingInner || child == binding.lockRingOuter) {
                continue;
            }

            if (child == binding.histogram || child == binding.expandedHistogram
                    || child == binding.quataVik || child == binding.audioVolumeDisplay) {
                child.animate().cancel();
                child.setAlpha(locked ? 0.8F : 1.0F);
                continue;
            }

            if (child == binding.recordingTimeIndicator) {
                // Idle alpha comes from a float resource; for example an idle 0.5 stays 0.5 when
                // locked, while a recording indicator at 1 is capped to 0.8.
                float alpha = recording ? 1.0F : getResources().getFloat(R.dimen.pro_recording_indicator_idle_alpha);
                if (screenLocked) {
                    alpha = Math.min(alpha, 0.8F);
                }
                child.setAlpha(alpha);
                continue;
            }

            if (child == binding.zoomRocker) {
                float alpha = locked ? 0.4F : 1.0F;
                binding.zoomRocker.setShownAlpha(alpha);
                continue;
            }

            if (child == binding.presetButton) {
                float alpha = locked ? 0.4F : 1.0F;
                overlayController.setButtonAlpha(alpha);
                continue;
            }

            if (child == binding.displayPlusButton) {
                binding.displayPlusButton.animate().cancel();
                binding.displayPlusButton.setAlpha(getDisplayPlusRestingAlpha());
            } else {
                float alpha = locked ? 0.4F : 1.0F;
                child.setAlpha(alpha);
            }
        }
    }

    /**
     * Repositions the timer before showing it; Math.min(1.0F, 0.8F) is 0.8, so a locked screen
     * gets 0.8 and an unlocked one 1.
     */
    @Override
    public final void refreshRecordingIndicator() {
        updateRecordingIndicatorPosition();

        float alpha = screenLocked ? Math.min(1.0F, 0.8F) : 1.0F;
        binding.recordingTimeIndicator.setAlpha(alpha);
        binding.recordingTimeIndicator.show(1.0F);
    }

    /**
     * Inflates the panel into this view and sets the guidelines from layout parameters. The video
     * item guideline starts at the top guideline's fraction, matching the initial
     * videoItemGuideLine field. Registering this as touch listener routes preview touches to
     * onTouch.
     */
    @Override
    public final void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ProPanelBinding panelBinding = binding = ProPanelBinding.inflate(inflater, this, true);

        panelBinding.videoItemGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        panelBinding.topGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE));
        panelBinding.bottomGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.BOTTOM_GUIDE_LINE));
        panelBinding.shutterAreaGuideline.setGuidelinePercent(FeatureChecker.getFloat(CameraLayoutParam.SHUTTER_AREA_GUIDE_LINE));

        setOnTouchListener(this);
    }

    @Override
    public final void resetRecordingTime() {
        // Guards calls that arrive before inflateLayout has created the binding.
        if (binding != null) {
            binding.recordingTimeIndicator.reset();
        }
    }

    @Override
    public final Rect getLandscapeDisplayPlusRect(Rect rect) {
        return computeLandscapeRect(rect);
    }

    @Override
    public final boolean isHistogramShown() {
        return binding.histogram.isHistogramShown();
    }

    @Override
    public final void onLuminanceHistogramUpdated(int[] rStyles, int idx, boolean isLandscape) {
        binding.expandedHistogram.updateLuminanceHistogram(rStyles, idx, isLandscape);
    }

    /**
     * Passes true as recordingUpdate so updateLayout calls showRecordingIndicator rather than only
     * repositioning the timer, and lets isLandscape decide whether the panel may animate.
     */
    @Override
    public final void onPreviewLayoutChanged(boolean isLandscape) {
        updateLayout(true, isLandscape);
    }

    @Override
    public final void clearActiveSlider() {
        setActiveSliderId(Integer.MIN_VALUE);
    }

    @Override
    public final void onRedHistogramUpdated(int[] rStyles, int idx, boolean isLandscape) {
        binding.expandedHistogram.updateRedHistogram(rStyles, idx, isLandscape);
    }

    @Override
    public final boolean isHistogramEnabled() {
        return binding.histogram.isHistogramEnabled();
    }

    /**
     * Picks the full-ratio paused colour when CameraUtil's offset for the timer is larger than
     * `tag`, and the regular paused colour otherwise; the timer then shows only its text.
     */
    @Override
    public final void onRecordingPaused(int tag) {
        int offset = CameraUtil.getViewOffset(binding.recordingTimeIndicator, orientation, getHeight());
        boolean condition = offset > tag;
        int backgroundColor = condition ? R.color.recording_time_paused_background_color_for_full_ratio
                : R.color.recording_time_paused_background_color;

        binding.recordingTimeIndicator.setPausedBackgroundColor(backgroundColor);
        binding.recordingTimeIndicator.setTextOnlyRecordingPaused(true);
    }

    /**
     * Forwards the index and flag to the slider container through DralaTiaConsumer kind 1 when it
     * is inflated. It then turns off the current item's visibility and resets activeSliderId to
     * Integer.MIN_VALUE.
     */
    @Override
    public final void setDisplayPlusState(int idx, boolean expanded) {
        Optional.ofNullable(dralaTiaContainer)
                .ifPresent(new DralaTiaConsumer(this, expanded, idx, 1));

        ControlCallback controlCallback = (ControlCallback) presenter;
        int currentId = activeSliderId;
        ((ProVideoPresenter) controlCallback).settingsManager.updateItemVisibility(currentId, false);
        setActiveSliderId(Integer.MIN_VALUE);
    }

    /**
     * Re-applies orientation to every control, then relays out without animation.
     * quataVikLayoutPending makes the next collapsed-panel update call applyOrientation.
     */
    @Override
    public final void onOrientationChanged() {
        ProVideoPresenter presenter = (ProVideoPresenter) (ControlCallback) this.presenter;
        int currentOrientation = orientation;

        ProVideoAudioInputController audioController = presenter.cameraControlHelper;
        LifecycleListener host = presenter.host;

        // Stores the orientation on the presenter, and the branch below reads that value at once.
        presenter.quickSettingState = currentOrientation;
        presenter.exposureController.refresh();

        Camera camera = (Camera) presenter.activity;
        MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();

        MenuItemType[] menuItems = new MenuItemType[]{MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU};
        // Runs only while the listed controller menu is shown. At -90 the panel, audio controller
        // and indicators are hidden; at other orientations the panel and histogram are hidden, the
        // controller is shown and key screen indicators are refreshed.
        if (((MenuLayerView) menuLayerManager).hasAnyMenu(menuItems)) {
            if (presenter.quickSettingState == -90) {
                ProVideoView hostView = (ProVideoView) (ShotTarget) host;
                hostView.startDisplayPlus();
                audioController.hideController();

                hostView.hideIndicatorView();
                audioController.hideIndicator();
            } else {
                ProVideoView hostView = (ProVideoView) (ShotTarget) host;
                hostView.hideQuataVik();
                hostView.hideHistogram();

                audioController.showController();

                camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicators();
                camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().updateIndicators();
            }
        }

        if (presenter.isShootingModeOptionVisible()) {
            audioController.updateState();
        }

        Optional.ofNullable(dralaTiaContainer).ifPresent(new ActionConsumer(this, 26));

        // Set before updateLayout so that animateQuataVik or updateQuataVik re-applies orientation
        // to the panel exactly once.
        quataVikLayoutPending = true;
        binding.zoomRocker.rotate(orientation);
        DeviceUtils.rotateView(binding.displayPlusButton, orientation, null);
        DeviceUtils.rotateView(binding.lockButton, orientation, null);

        boolean audioEnabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL);
        if (audioEnabled) {
            binding.audioVolumeDisplay.setRotation(orientation);
            binding.audioControlPanel.rotate(orientation);
        }

        boolean histogramEnabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
        if (histogramEnabled) {
            binding.histogram.rotate(orientation);
            binding.expandedHistogram.rotate(orientation);
        }

        // recordingUpdate is false here, so in display-plus mode the timer is only repositioned;
        // layoutUpdate is true, so the panel may fade rather than jump.
        updateLayout(false, true);

        // Sets the panel's preview and background rects directly, because updateLayout may have
        // started the fade animation without calling updateQuataVikPosition.
        Rect bgRect = getQuataVikBackgroundPreviewRect();
        binding.quataVik.setPreviewRect(bgRect);
        binding.quataVik.setBackgroundRect(bgRect);

        DeviceUtils.rotateView(binding.presetButton, orientation, null);
        binding.customContainer.rotate(orientation);
    }

    @Override
    public final void onRecordingStarted() {
        ProPanelBinding panelBinding = binding;

        // The timer learns about display-plus mode with `true` as second argument before it
        // starts.
        boolean isLandscapePro = (displayPlusMode == 3);
        panelBinding.recordingTimeIndicator.setDisplayPlusMode(isLandscapePro, true);

        binding.recordingTimeIndicator.start();
        binding.customContainer.dismissGuide();

        closePresetMenu();

        // Set last so that the earlier calls still run with recording false.
        recording = true;
    }

    @Override
    public final void updateRecordingTime(long timeElapsed) {
        binding.recordingTimeIndicator.updateTime(timeElapsed);
    }

    @Override
    public final void runOnCustomOptionPreDraw(CameraActionConsumer consumer) {
        binding.customContainer.runOnOptionPreDraw(consumer);
    }

    /**
     * The stored rect is used only while displayPlusMode is 3; the false colour bar is
     * repositioned straight away to follow it.
     */
    @Override
    public final void setDisplayPlusPreviewRect(Rect displayRect) {
        displayPlusRect = displayRect;
        updateFalseColorBar();
    }

    /**
     * Consumes the pending orientation flag, then updates the reduced flag and the width.
     * setLayoutParams, which requests a new layout, is called only when the width really changes:
     * a stored width of 600 and a target of 540 trigger it, while two equal values do not.
     */
    public final void updateQuataVik() {
        if (quataVikLayoutPending) {
            quataVikLayoutPending = false;
            binding.quataVik.applyOrientation(orientation);
        }

        boolean isDisplayPlus = displayPlusMode == 3;
        binding.quataVik.setDisplayPlusReduced(isDisplayPlus);

        int desiredWidth = getResources().getDimensionPixelSize(getQuataVikWidthDimen());
        ViewGroup.LayoutParams params = binding.quataVik.getLayoutParams();

        if (params.width != desiredWidth) {
            params.width = desiredWidth;
            binding.quataVik.setLayoutParams(params);
        }
    }

    /**
     * False until the slider container has been inflated; after that the container decides for
     * activeSliderId.
     */
    public final boolean isSliderShowing() {
        return dralaTiaContainer == null ? false : dralaTiaContainer.isWidgetVisibleFor(activeSliderId);
    }

    /**
     * Fits the source aspect ratio into the space between the top and bottom guidelines, with
     * width limited to the root width minus a margin. A square source becomes a horizontally
     * centred square no larger than the height or the root width less two side margins. Other
     * ratios use the full height unless that is too wide, then the full width, and start at half
     * the margin. The vertical offset comes from ComposeMath.scaleInt with the available and
     * scaled heights and the top.
     */
    public final Rect computeLandscapeRect(Rect rect) {
        int top = binding.topGuideline.getTop();
        int bottom = binding.bottomGuideline.getTop();
        int margin = (int) getContext().getResources().getDimension(R.dimen.pro_video_preview_bottom_margin);

        int width = binding.getRoot().getWidth() - margin;
        int height = bottom - top;

        // Before layout the guidelines or root width can give zero or negative space, and an empty
        // source has no ratio; both give an empty rect.
        if (width <= 0 || height <= 0 || rect.isEmpty()) {
            return new Rect();
        }

        if (rect.width() == rect.height()) {
            int rootWidth = binding.getRoot().getWidth();
            int squareSide = Math.min(
                    rootWidth - ((int) getResources().getDimension(R.dimen.pro_video_display_plus_landscape_square_preview_side_margin)) * 2,
                    height
            );

            int left = (rootWidth - squareSide) / 2;

            int scaledTop = ComposeMath.scaleInt(height, squareSide, 2, top);
            return new Rect(left, scaledTop, left + squareSide, scaledTop + squareSide);
        }

        // Example: height 900, width 1900 and a 1600 × 900 source (ratio 1.78) give 1600 × 900. A
        // 2400 × 900 source would need 2400, so it is limited to 1900 × 713.
        float aspectRatio = (float) rect.width() / rect.height();
        int scaledWidth = Math.round(height * aspectRatio);
        int scaledHeight = height;

        if (scaledWidth > width) {
            scaledWidth = width;
            scaledHeight = Math.round(width / aspectRatio);
        }

        int left = margin / 2;

        int scaledTop = ComposeMath.scaleInt(height, scaledHeight, 2, top);
        return new Rect(left, scaledTop, left + scaledWidth, scaledTop + scaledHeight);
    }

    /**
     * Available height runs from the margin down to the bottom guideline, less the manual setting
     * panel height and spacing. A square source becomes a centred square limited by width and
     * height. Other ratios fill the available height and centre the scaled width. Example:
     * availableHeight 1200, container 1080 and a 1080 × 1920 source give width 675 and xOffset
     * 202.
     */
    public final Rect computePortraitRect(Rect rect) {
        int leftMargin = (int) getResources().getDimension(R.dimen.pro_video_preview_bottom_margin);
        int topGap = (int) (
                binding.bottomGuideline.getTop()
                - getResources().getDimension(R.dimen.pro_manual_setting_height)
                - getResources().getDimension(R.dimen.pro_preview_panel_spacing)
        );
        int containerWidth = binding.getRoot().getWidth();
        int availableHeight = topGap - leftMargin;

        if (availableHeight <= 0 || rect.isEmpty()) {
            return new Rect();
        }

        if (rect.width() == rect.height()) {
            int squareSide = Math.min(
                    containerWidth - ((int) getResources().getDimension(R.dimen.pro_display_plus_square_preview_side_margin)) * 2,
                    availableHeight
            );
            int xOffset = (containerWidth - squareSide) / 2;
            int yDiff = ComposeMath.scaleInt(
                    availableHeight,
                    squareSide,
                    2,
                    leftMargin
            );
            return new Rect(xOffset, yDiff, xOffset + squareSide, yDiff + squareSide);
        }

        float ratio = (float) rect.width() / rect.height();
        int scaledWidth = Math.round(availableHeight * ratio);
        int xOffset = (containerWidth - scaledWidth) / 2;

        return new Rect(
                xOffset,
                leftMargin,
                xOffset + scaledWidth,
                leftMargin + availableHeight
        );
    }

    public final void fadeInView(View view, float targetAlpha) {
        // A view that is already visible animates from its current alpha, so repeated calls do not
        // flash it back to zero.
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0.0F);
            view.setVisibility(View.VISIBLE);
        }

        view.animate()
            .alpha(targetAlpha)
            .setDuration(getResources().getInteger(R.integer.animation_duration_pro_side_button_show))
            .setInterpolator(new DecelerateInterpolator())
            .start();
    }

    /**
     * Does nothing when the panel is already closed, so the presenter is notified only on a real
     * close.
     */
    public final void hideAudioInputPanel() {
        if (binding.audioControlPanel.getVisibility() == View.VISIBLE) {
            binding.audioControlPanel.hidePanel();
            ((ProVideoPresenter) (ControlCallback) presenter).updateControlPanelVisibility();
        }
    }

    public final void hideIndicatorView() {
        binding.audioVolumeDisplay.setVisibility(View.INVISIBLE);
    }

    public final void hideGestureHint() {
        overlayController.collapseToButton();
    }

    @Override
    public final void hideHistogram() {
        binding.histogram.hide();
        binding.expandedHistogram.hide();
    }

    public final void updateCustomContainer() {
        binding.customContainer.hideCustomButtons();
    }

    public final void hideCleanViewButton() {
        binding.displayPlusButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void openPresetMenu() {
        overlayController.openPresetMenu();
    }

    /**
     * Cancels the auto-hide task first so it cannot act on the button after it has been hidden
     * here.
     */
    public final void hideLockButton() {
        ActionListener listener = autoHideTask;
        if (listener != null) {
            listener.cancel();
        }
        binding.lockButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void closePresetMenu() {
        overlayController.forceClose();
    }

    /**
     * Shrinks both lock rings away using the shared 150 ms hide animation.
     */
    public final void animateHideControls() {
        animateHideView(binding.lockRingInner);
        animateHideView(binding.lockRingOuter);
    }

    /**
     * Handles a click on a collapsed panel item. Item 6 with isLocked false only shows a toast.
     * Clicks are ignored while the presenter's isRecording flag is set (setLockState sets it to
     * the lock state), when the `w` check passes, while the shooting mode option is visible, or
     * while capturing. For items other than 7 an open expanded histogram or audio panel is closed
     * and the click consumed. Further handling needs the panel to be visible.
     */
    @Override
    public final void onProItemClicked(int idx, boolean isLocked) {
        if (idx == 6 && !isLocked) {
            ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.showTintDimmedToast();
            return;
        }

        ProVideoPresenter videoPresenter = (ProVideoPresenter) (ControlCallback) presenter;
        ContextProvider activity = videoPresenter.activity;
        LifecycleListener host = videoPresenter.host;

        if (videoPresenter.isRecording) {
            return;
        }

        Camera camera = (Camera) activity;
        if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera)
                || videoPresenter.isShootingModeOptionVisible()
                || camera.isCapturing()) {
            return;
        }

        if (idx != 7) {
            ProVideoView hostView = (ProVideoView) (ShotTarget) host;
            if (hostView.hasDisplayPlusFocus() || hostView.isAudioInputVisible()) {
                hostView.clearDisplayPlus();
                hostView.hideAudioInputPanel();
                return;
            }
        }

        ProVideoView videoView = (ProVideoView) (ShotTarget) host;
        // From here on, handling happens only while the panel is visible; the preference update at
        // the end runs in either case.
        if (videoView.binding.quataVik.getVisibility() == View.VISIBLE) {
            if (videoView.overlayController.isMenuVisible()) {
                videoView.overlayController.collapseToButton();
            }

            ProVideoPresenter viewPresenter = (ProVideoPresenter) (ControlCallback) videoView.presenter;
            viewPresenter.updateBackInvokedLayer(true, viewPresenter.isShootingModeOptionVisible());

            // Items other than 0 and 7 clear the clean-view button, lock button and preset menu
            // out of the way.
            if (idx != 7 && idx != 0) {
                videoView.hideCleanViewButton();
                videoView.hideLockButton();
                videoView.closePresetMenu();
            }

            ProUtil.pressProButton(idx);

            // Item 0 acts on zoom: an open zoom menu is hidden; otherwise, if no zoom slider is
            // up, an open pro slider is closed; otherwise the focus controller and zoom slider are
            // hidden.
            if (idx == 0) {
                ProVideoPresenter zoomPresenter = (ProVideoPresenter) (ControlCallback) videoView.presenter;
                LifecycleListener hostController = zoomPresenter.host;

                if (zoomPresenter.getZoomController().isZoomMenuShown()) {
                    if (zoomPresenter.getZoomController().isZoomMenuShown()) {
                        zoomPresenter.getZoomController().hideZoomMenu();
                    }
                } else if (!zoomPresenter.getZoomController().isZoomSliderShown()) {
                    ProVideoView hostView = (ProVideoView) (ShotTarget) hostController;
                    if (hostView.isSliderShowing()) {
                        hostView.setDisplayPlusState(4, true);
                    }
                } else {
                    zoomPresenter.focusController.hide();
                    zoomPresenter.getZoomController().setZoomSliderShown(false);
                }
            } else {
                AbstractShootingModePresenter zoomPresenter = (ProVideoPresenter) (ControlCallback) videoView.presenter;
                if (zoomPresenter.getZoomController().isZoomMenuShown()) {
                    zoomPresenter.getZoomController().hideZoomMenu();
                }

                // Clicking the active item again closes its slider and clears the active id. With
                // item 3 active, clicking 3 closes it, while clicking 5 opens slider 5 and
                // setActiveSliderId turns item 3 off.
                if (videoView.activeSliderId == idx) {
                    Log.d("ProVideoView", "onProControlPanelItemClicked : return because selected item is current active item");
                    videoView.setDisplayPlusState(4, true);
                    videoView.activeSliderId = Integer.MIN_VALUE;
                } else {
                    switch (idx) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // Inflates the slider container on first use, applies the item's
                            // initial value and then marks it selected and active.
                            videoView.getDralaTiaContainer().applyInitialValue(idx);
                            videoView.setItemSelected(idx);
                            videoView.setActiveSliderId(idx);
                            break;

                        // Item 7 resets everything: it closes sliders, clears the selected and
                        // stored preset, plays the preset preview animation, resets the panel and
                        // hides all popups.
                        case 7: {
                            videoView.setDisplayPlusState(4, true);
                            ProVideoPresenter presetPresenter = (ProVideoPresenter) (ControlCallback) videoView.presenter;
                            ((ProVideoView) (ShotTarget) presetPresenter.host).setSelectedPreset(null);
                            ((CameraSettings) presetPresenter.settings).clearPreset(false);
                            presetPresenter.applyPresetPreviewAnimation();

                            ProVideoPresenter resetPresenter = (ProVideoPresenter) (ControlCallback) videoView.presenter;
                            Log.i("ProVideoPresenter", "resetProSetting");
                            resetPresenter.settingsManager.resetPanel();

                            ((PopupLayerView) ((Camera) resetPresenter.activity).getLayerManagerView()
                                    .getPopupLayerManager()).hideAllPopups();

                            videoView.activeSliderId = Integer.MIN_VALUE;
                            break;
                        }

                        default:
                            break;
                    }
                }
            }
        }

        // Records in preferences that the reset animation was shown and clears the pending flag,
        // so this happens at most once per pending period.
        if (videoPresenter.controlPanelAnimationPending) {
            DeviceUtils.putBooleanPreference(camera, "pref_key_pro_video_control_panel_reset_animation_shown", true);
            videoPresenter.controlPanelAnimationPending = false;
        }
    }

    @Override
    public final void onRecordingStopped(boolean updateShutter) {
        // Open audio and expanded histogram panels are closed before the timer hides, each only
        // when its feature is enabled.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)
                && isAudioInputVisible()) {
            hideAudioInputPanel();
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)
                && hasDisplayPlusFocus()) {
            clearDisplayPlus();
        }

        boolean isLandscape = displayPlusMode == 3;
        boolean hidden = !isLandscape;
        // The timer is hidden with the updateShutter flag only outside display-plus mode; in mode
        // 3 it stays and is shown again below.
        binding.recordingTimeIndicator.hide(hidden && updateShutter);

        setDisplayPlusState(4, true);
        // Mode 2 keeps the collapsed panel on screen after recording; other modes hide it.
        if (displayPlusMode != 2) {
            hideQuataVik();
        }

        binding.customContainer.showCustomButtons();
        // Cleared before showRecordingIndicator, which returns early while recording is true.
        recording = false;

        boolean renderMask = displayPlusMode == 3;
        binding.recordingTimeIndicator.setDisplayPlusMode(renderMask, false);

        if (isLandscape) {
            showRecordingIndicator();
        }
    }

    public final void hideRecordingView() {
        binding.recordingTimeIndicator.setVisibility(View.INVISIBLE);
    }

    public final boolean isAudioInputVisible() {
        return binding.audioControlPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Compares the preview's height with the bottom guideline's Y position; the placement helpers
     * use this to pick preview-centred positions.
     */
    public final boolean isLandscapeShort() {
        return previewRect.height() < binding.bottomGuideline.getY();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Commits a shown slider's value before any child handles the event.
        if (dralaTiaContainer != null && dralaTiaContainer.isWidgetShown()) {
            dralaTiaContainer.commitValue();
        }

        boolean dispatchResult = super.dispatchTouchEvent(event);

        if (overlayController != null) {
            int action = event.getActionMasked();
            // After normal dispatch, an UP or CANCEL that overlayController.consumeBackPress
            // accepts is reported as handled whatever the children returned; consumeBackPress is
            // not called for other actions.
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && overlayController.consumeBackPress()) {
                return true;
            }
        }

        return dispatchResult;
    }

    public final void hideProSliders() {
        // getDralaTiaContainer inflates the container first if needed, so this works before any
        // slider was opened.
        getDralaTiaContainer().onDecreaseRequested();
    }

    public final void showProSliders() {
        getDralaTiaContainer().onIncreaseRequested();
    }

    /**
     * Does nothing while unlocked. Otherwise it marks the current gesture handled, removes the
     * pending locked press so it cannot fire after unlocking, hides the rings and unlocks.
     */
    public final void unlockScreen() {
        if (screenLocked) {
            longPressHandled = true;
            binding.lockButton.removeCallbacks(lockedPressRunnable);
            animateHideControls();
            setLockState(false);
        }
    }

    @Override
    public Rect getDisplayPlusLandscapeTargetRect() {
        return computeLandscapeRect(previewRect);
    }

    @Override
    public Rect getDisplayPlusTargetRect() {
        return computePortraitRect(previewRect);
    }

    public final void fadeInIndicator() {
        // Stays hidden while the audio panel is open, and an already visible indicator is left as
        // it is.
        if (binding.audioControlPanel.getVisibility() == View.VISIBLE) {
            return;
        }

        View indicatorView = binding.audioVolumeDisplay;
        if (indicatorView.getVisibility() == View.VISIBLE) {
            return;
        }

        indicatorView.setAlpha(0.0F);
        indicatorView.setVisibility(View.VISIBLE);

        float targetAlpha = screenLocked ? 0.8F : 1.0F;

        // ViewPropertyAnimator starts on its own once configured, so no start() call is needed for
        // the fade to 0.8 or 1.
        indicatorView.animate()
            .alpha(targetAlpha)
            .setDuration(getResources().getInteger(R.integer.animation_duration_normal))
            .setInterpolator(new LinearInterpolator());
    }

    @Override
    public final void onGreenHistogramUpdated(int[] rStyles, int typeIdx, boolean isLandscape) {
        binding.expandedHistogram.updateGreenHistogram(rStyles, typeIdx, isLandscape);
    }

    /**
     * Hiding the expanded histogram makes hasDisplayPlusFocus false.
     */
    @Override
    public final void clearDisplayPlus() {
        binding.expandedHistogram.hide();
    }

    /**
     * Returns early while the panel is not visible or already in its hide animation.
     */
    public final void hideQuataVik() {
        if (binding.quataVik.getVisibility() != View.VISIBLE
                || binding.quataVik.isHideAnimationRunning()) {
            return;
        }
        binding.quataVik.hide();
        ProVideoPresenter videoPresenter = (ProVideoPresenter) (ControlCallback) presenter;
        videoPresenter.updateBackInvokedLayer(false, videoPresenter.isShootingModeOptionVisible());
    }

    /**
     * Registers panel views with presenter managers and collects them, creates the audio presenter
     * at most once, and wires click, long-click, touch and layout listeners. It also builds the
     * preset controller and custom container and finally lays everything out through
     * onOrientationChanged. overlayController must be created before that last call, because
     * updateLayout calls its refreshLayout.
     */
    @Override
    public final void initialize() {
        ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.setControlPanelView(binding.quataVik);
        proControlViews.add(binding.quataVik);

        ((ProVideoPresenter) (ControlCallback) presenter).focusController.setZoomRockerView(binding.zoomRocker);
        proControlViews.add(binding.zoomRocker);

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            ProVideoPresenter local1 = (ProVideoPresenter) (ControlCallback) presenter;
            AudioControlPanelView audioControlPanel = binding.audioControlPanel;

            // Reuses an existing audio input presenter, so repeated initialisation keeps one
            // instance.
            if (local1.audioInputController == null) {
                local1.audioInputController = new AudioPanelPresenter(local1.activity, audioControlPanel);
            }

            audioControlPanel.setPresenter((AudioControlPresenter) local1.audioInputController);
            proControlViews.add(binding.audioControlPanel);
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            ProVideoPresenter local2 = (ProVideoPresenter) (ControlCallback) presenter;
            HistogramView histogramView = binding.histogram;

            local2.settingsManager.attachIndicatorView(histogramView);
            proControlViews.add(binding.histogram);

            ProVideoPresenter local3 = (ProVideoPresenter) (ControlCallback) presenter;
            ExpandedHistogramView expandedView = binding.expandedHistogram;

            local3.settingsManager.attachHistogramView(expandedView);
            proControlViews.add(binding.expandedHistogram);
        }

        // Applied to the views collected so far; the slider container is included only if
        // getDralaTiaContainer already ran before this point.
        proControlViews.forEach(new SwitchConsumer(5));

        binding.quataVik.setItemClickListener(this);
        binding.quataVik.setProItemIdsPositionList(ProModeConfig.audioOptions);
        binding.quataVik.addOnLayoutChangeListener(new ScanLayoutChangeListener(this, 12));

        binding.displayPlusButton.setOnClickListener(new ResolutionListAdapter(this, 0));

        // With the monitor view feature the display-plus button gets a long-click handler; without
        // it, it gets only a tooltip.
        if (FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_PRO_MONITOR_VIEW)) {
            binding.displayPlusButton.setOnLongClickListener(new LongClickHandler(this, 2));
        } else {
            binding.displayPlusButton.setTooltipText(getResources().getString(R.string.clean_view));
        }

        binding.displayPlusButton.setImageResource(ProUtil.getDisplayPlusIcon(displayPlusMode));

        ((ProVideoPresenter) (ControlCallback) presenter).modeController2.start();

        // Stored squared for handleTouch: a scaled slop of 8 px gives 64.
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        touchSlopSquared = slop * slop;

        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        // Forwards the lock button's touches to the static handler with this view as state holder.
        binding.lockButton.setOnTouchListener((v, event) -> ProVideoView.handleTouch(this, v, event));

        overlayController = new PresetBarController(getContext(), (ViewGroup) binding.getRoot(), new CameraPresenterAdapter(this, 4), 1, cameraId);

        ProVideoPresenter presenter2 = (ProVideoPresenter) (ControlCallback) presenter;
        ProCustomContainerView customContainer = binding.customContainer;
        // First row holds the back camera custom keys and second row the front camera keys.
        ProCustomSettingKey[][] targetArray = new ProCustomSettingKey[][] {
            new ProCustomSettingKey[] {
                ProCustomSettingKey.BACK_PRO_VIDEO_CUSTOM_1,
                ProCustomSettingKey.BACK_PRO_VIDEO_CUSTOM_2
            },
            new ProCustomSettingKey[] {
                ProCustomSettingKey.FRONT_PRO_VIDEO_CUSTOM_1,
                ProCustomSettingKey.FRONT_PRO_VIDEO_CUSTOM_2
            }
        };
        ShotTarget targetForAccess = (ShotTarget) presenter2.host;

        // Fails at once if the presenter has no host, before the runnable captures it.
        Objects.requireNonNull(targetForAccess);
        presenter2.settingsManager.attachMagnifierView(customContainer, targetArray, new DispatchRunnable(targetForAccess, 28), new BurstErrorTask(presenter2, 1));

        binding.customContainer.initialize();

        MultiTypeHolder holder = new MultiTypeHolder(ProModeConfig.layoutIdsWithLevel);
        holder.bindAccessibility(binding.getRoot());

        binding.audioVolumeDisplay.setOnClickListener(new ResolutionListAdapter(this, 1));

        // Was app.animation.LayoutListener kind 13, built only here.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Wait until the root has been measured before refreshing.
                if (binding.getRoot().getWidth() != 0) {
                    // Removed after the first pass with a measured root, so the mode controller
                    // refreshes layout and visibility exactly once.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ProViewModeController proViewModeController = ((ProVideoPresenter) presenter).modeController2;
                    proViewModeController.refreshLayout();
                    proViewModeController.refreshVisibility();
                }
            }
        });
        // Runs the full orientation pass last, when every view, listener and controller above
        // exists.
        onOrientationChanged();
    }

    /**
     * Landscape returns the mapped display-plus corner, which may be null. Portrait returns null
     * when the histogram layout has no visible rect on screen. Otherwise the point is at its right
     * edge and below its top by the histogram height plus gap when isThermal is true, or by a
     * fixed margin when it is false.
     */
    @Override
    public final Point getDisplayPlusPoint(boolean isThermal) {
        if (orientation == 90 || orientation == -90) {
            return getDisplayPlusLandscapeIndicatorTopRight();
        }

        Rect rect = new Rect();
        if (!binding.histogram.getHistogramLayout().getGlobalVisibleRect(rect) || rect.isEmpty()) {
            return null;
        }

        int top = rect.top;
        float offset;

        if (isThermal) {
            float boxHeight = getResources().getDimension(R.dimen.pro_histogram_layout_height);
            float spacing = getResources().getDimension(R.dimen.pro_histogram_indicator_below_gap);
            offset = boxHeight + spacing;
        } else {
            float margin = getResources().getDimension(R.dimen.pro_video_display_plus_indicator_no_histogram_top_margin);
            offset = margin;
        }

        return new Point(rect.right, top + (int) offset);
    }

    public final void fadeInCleanView() {
        fadeInView(binding.displayPlusButton, getDisplayPlusRestingAlpha());
    }

    public final void fadeInLockButton() {
        fadeInView(binding.lockButton, 1.0F);
    }

    @Override
    public final void layoutDisplayPlus(int[] rStyles, int idx, boolean isLandscape) {
        binding.expandedHistogram.updateBlueHistogram(rStyles, idx, isLandscape);
    }

    /**
     * Swaps the compact histogram for the expanded one and positions the expanded one for the
     * current orientation and mode.
     */
    @Override
    public final void onTrigger() {
        binding.histogram.hide();
        binding.expandedHistogram.show();
        updateExpandedHistogramPosition();
    }

    /**
     * Places the audio volume indicator. In mode 3 portrait its top moves to the top guideline. In
     * mode 3 landscape it sits a margin from the side and lines up with one end of the rotated
     * collapsed panel. Outside mode 3, portrait clears translation and landscape places it near
     * the top guideline, with dark mode chosen from the preview's top.
     */
    public final void updateIndicatorPosition() {
        binding.audioVolumeDisplay.setRotation(orientation);

        if (displayPlusMode == 3) {
            binding.audioLevelMeter.setDarkMode(false);

            if (orientation == 0) {
                View indicator = binding.audioVolumeDisplay;
                // The translation is the gap between the guideline and the indicator's laid-out
                // top; a top at 300 and a guideline at 250 give −50.
                float offsetY = binding.topGuideline.getY() - indicator.getTop();

                indicator.setTranslationX(0.0F);
                indicator.setTranslationY(offsetY);
                return;
            }

            float forcedX = getResources().getDimension(R.dimen.pro_display_plus_indicator_top_margin);

            View indicator = binding.audioVolumeDisplay;
            float width = indicator.getWidth();
            float height = indicator.getHeight();

            // For the quarter-turned indicator, (w + h) / 2 and (w − h) / 2 are the distances from
            // the unrotated left to the far and near rotated edges.
            float topY = (width + height) / 2.0F;
            float leftX = (indicator.getWidth() - indicator.getHeight()) / 2.0F;

            float panelHeight = binding.quataVik.getHeight() / 2.0F;
            float panelWidth = getResources().getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_width_landscape_video_display_plus) / 2.0F;
            // plusY is the collapsed panel's vertical centre, and panelWidth is half its rotated
            // length.
            float plusY = getQuataVikLandscapePlusPositionY() + panelHeight;

            float translationY;
            float translationX;

            // At 90 the rotated right edge is `forcedX` from the right side and the rotated top
            // meets the panel's upper end, plusY − panelWidth. At -90 the rotated left edge is at
            // forcedX and the rotated bottom meets the lower end, plusY + panelWidth.
            if (orientation == 90) {
                translationX = getWidth() - forcedX - topY;
                translationY = (plusY - panelWidth) + leftX;
            } else {
                translationX = forcedX - leftX;
                translationY = (plusY + panelWidth) - topY;
            }

            indicator.setX(translationX);
            indicator.setY(translationY);
            return;
        }

        if (orientation == 0) {
            binding.audioLevelMeter.setDarkMode(false);

            View indicator = binding.audioVolumeDisplay;
            indicator.setTranslationX(0.0F);
            indicator.setTranslationY(0.0F);
            return;
        }

        if (orientation == 90) {
            float indicatorMargin = getContext().getResources().getDimension(R.dimen.pro_audio_volume_display_land_bottom_margin);
            float topMargin = getContext().getResources().getDimension(R.dimen.pro_audio_volume_display_top_margin);

            float margin = indicatorMargin;
            float topOffset = binding.topGuideline.getY() + topMargin;

            // Shifting by half the height/width difference turns the rotated indicator's left edge
            // into indicatorMargin and its top into topGuideline + topMargin.
            margin += (binding.audioVolumeDisplay.getHeight() - binding.audioVolumeDisplay.getWidth()) / 2.0F;
            topOffset -= (binding.audioVolumeDisplay.getHeight() - binding.audioVolumeDisplay.getWidth()) / 2.0F;

            binding.audioVolumeDisplay.setX(margin);
            binding.audioVolumeDisplay.setY(topOffset);
            // Dark mode turns on when the preview starts below the indicator's Y plus its width.
            binding.audioLevelMeter.setDarkMode(previewRect.top > binding.audioVolumeDisplay.getY() + binding.audioVolumeDisplay.getWidth());
            return;
        }

        float indicatorMargin = getContext().getResources().getDimension(R.dimen.pro_audio_volume_display_land_bottom_margin);
        float topMargin = getContext().getResources().getDimension(R.dimen.pro_audio_volume_display_top_margin);

        // Mirror of the 90 case: the rotated right edge ends indicatorMargin from the view's right
        // side, and the top matches the 90 case.
        float margin = getWidth() - indicatorMargin - binding.audioVolumeDisplay.getWidth();
        float topOffset = binding.topGuideline.getY() + topMargin;

        margin -= (binding.audioVolumeDisplay.getHeight() - binding.audioVolumeDisplay.getWidth()) / 2.0F;
        topOffset -= (binding.audioVolumeDisplay.getHeight() - binding.audioVolumeDisplay.getWidth()) / 2.0F;

        binding.audioVolumeDisplay.setX(margin);
        binding.audioVolumeDisplay.setY(topOffset);
        binding.audioLevelMeter.setDarkMode(previewRect.top > binding.audioVolumeDisplay.getY() + binding.audioVolumeDisplay.getWidth());
    }

    @Override
    public final void resetDisplayPlus() {
        setDisplayPlusState(4, true);
        hideQuataVik();
    }

    public final void updateAudioInputPosition() {
        // Portrait applies only the display-plus translation. Landscape uses the rotated X helper
        // and either centres between the guidelines in mode 3 or uses the preview-based Y.
        binding.audioControlPanel.setDisplayPlusMode(displayPlusMode == 3);

        if (orientation == 0) {
            binding.audioControlPanel.setTranslationX(0.0F);
            binding.audioControlPanel.setTranslationY(getDisplayPlusPortraitPopupTranslationY());
            return;
        }

        binding.audioControlPanel.setX(getAudioInputPopupLandscapePositionX());

        if (displayPlusMode == 3) {
            float top = binding.topGuideline.getY();
            float bottom = binding.bottomGuideline.getY();
            float height = binding.audioControlPanel.getHeight();

            float y = (top + bottom - height) / 2.0F;
            binding.audioControlPanel.setY(y);
            return;
        }

        binding.audioControlPanel.setY(getAudioInputPopupLandscapePositionY());
    }

    @Override
    public final void onDisplayPlusDismissed() {
        binding.customContainer.showCustomButtons();
    }

    /**
     * Portrait clears translation so the constraints decide the place; landscape sets absolute X
     * and Y from the rotated helpers. The preview and background rects are refreshed in both
     * cases.
     */
    public final void updateQuataVikPosition() {
        binding.quataVik.setRotation(orientation);

        if (orientation == 0) {
            binding.quataVik.setTranslationX(0.0F);
            binding.quataVik.setTranslationY(0.0F);
        } else {
            binding.quataVik.setX(getQuataVikLandscapePositionX());
            binding.quataVik.setY(getQuataVikPositionY());
        }

        Rect previewRect = getQuataVikBackgroundPreviewRect();
        binding.quataVik.setPreviewRect(previewRect);
        binding.quataVik.setBackgroundRect(previewRect);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While locked, an ACTION_DOWN outside the visible lock button is intercepted, so no child
        // receives it, and the touch hint is shown. A DOWN inside passes through to the button's
        // handler. Bounds are inclusive, and an invisible button makes every DOWN count as
        // outside.
        if (screenLocked && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View lockView = binding.lockButton;
            boolean isTouchInside = false;

            if (lockView.getVisibility() == View.VISIBLE) {
                int[] loc = new int[2];
                lockView.getLocationOnScreen(loc);

                float rawX = event.getRawX();
                float rawY = event.getRawY();

                int left = loc[0];
                int right = left + lockView.getWidth();

                int top = loc[1];
                int bottom = top + lockView.getHeight();

                isTouchInside = rawX >= left && rawX <= right;
                isTouchInside = isTouchInside && rawY >= top && rawY <= bottom;
            }

            if (!isTouchInside) {
                ((ProVideoPresenter) (ControlCallback) presenter).showTouchLockHint();
            }

            return !isTouchInside;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Lens keys are swallowed while locked; the hint is shown on key up only, giving one hint
        // per press.
        if (screenLocked && ProUtil.isTeleLensType(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (screenLocked && ProUtil.isTeleLensType(keyCode)) {
            ((ProVideoPresenter) (ControlCallback) presenter).showTouchLockHint();
            return true;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        // While locked, every touch that reaches this listener is consumed unseen.
        if (screenLocked) {
            return true;
        }

        // A DOWN while the preset menu is open collapses it, unless the touch lands in key screen
        // rect 1, 4 or 2 or inside the preset overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN && overlayController.isMenuVisible()) {
            ProVideoPresenter videoPresenter = (ProVideoPresenter) (ControlCallback) presenter;
            int touchX = (int) event.getRawX();
            int touchY = (int) event.getRawY();

            Camera activity = (Camera) videoPresenter.activity;
            KeyScreenLayer keyScreenLayerManager = activity.getLayerManagerView().getKeyScreenLayerManager();

            boolean missedAllRects = false;
            if (!(keyScreenLayerManager.getRect(1).contains(touchX, touchY)
                    || keyScreenLayerManager.getRect(4).contains(touchX, touchY))) {
                missedAllRects = !keyScreenLayerManager.getRect(2).contains(touchX, touchY);
            }

            int rawTouchX = (int) event.getRawX();
            int rawTouchY = (int) event.getRawY();

            if (missedAllRects && !overlayController.isTouchInside(rawTouchX, rawTouchY)) {
                overlayController.collapseToButton();
            }
        }

        int eventAction = event.getAction();
        int backAction = MotionEvent.ACTION_UP;

        // An UP accepted by overlayController.consumeBackPress ends handling here.
        if (eventAction == backAction && overlayController.consumeBackPress()) {
            return true;
        }

        if (((Camera) ((ProVideoPresenter) (ControlCallback) presenter).activity).isShootingModeActive()) {
            // Consuming the DOWN while the audio panel, expanded histogram or a slider is open is
            // what makes the matching UP arrive here to close it.
            if (eventAction == MotionEvent.ACTION_DOWN) {
                if (binding.audioControlPanel.getVisibility() == View.VISIBLE
                        || binding.expandedHistogram.getVisibility() == View.VISIBLE
                        || isSliderShowing()) {
                    return true;
                }
            } else if (eventAction == backAction) {
                // Only one popup closes per tap, checked in the order audio panel, expanded
                // histogram, slider; the first two also log that a preview tap closed them.
                if (binding.audioControlPanel.getVisibility() == View.VISIBLE) {
                    binding.audioControlPanel.hidePanel();
                    ((Camera) ((ProVideoPresenter) (ControlCallback) presenter).activity)
                            .getLayerManagerView()
                            .getKeyScreenLayerManager()
                            .setVisibilityAnimated(false, true);

                    SaLogUtil.insertLog(
                            SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE,
                            CameraSettingValue.CLOSED_BY_PREVIEW_TAP
                    );
                    return true;
                }

                if (binding.expandedHistogram.getVisibility() == View.VISIBLE) {
                    binding.expandedHistogram.hide();
                    SaLogUtil.insertLog(
                            SaLogEventId.PRO_EXPANDED_HISTOGRAM_CLOSE_BUTTON,
                            CameraSettingValue.CLOSED_BY_PREVIEW_TAP
                    );
                    return true;
                }

                if (isSliderShowing()) {
                    ProVideoPresenter videoPresenter = (ProVideoPresenter) (ControlCallback) presenter;
                    ((ProVideoView) (ShotTarget) videoPresenter.host).setDisplayPlusState(4, true);
                    videoPresenter.updateControlPanelVisibility();
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public final Rect adjustDisplayPlusRect(Rect rect) {
        // An empty rect comes back unchanged; otherwise landscape orientations use the landscape
        // fit and others use the portrait fit.
        if (rect.isEmpty()) {
            return rect;
        }

        return (orientation == 90 || orientation == -90)
                ? computeLandscapeRect(rect)
                : computePortraitRect(rect);
    }

    /**
     * Relays out every control in a fixed order: panel, false colour bar, audio indicator and
     * panel, histograms, recording timer, exposure lock in mode 3 and the preset overlay. The
     * timer is only repositioned while recording, or in mode 3 when recordingUpdate is false.
     * Otherwise showRecordingIndicator runs, and it shows the timer in mode 3 and hides it in
     * other modes.
     */
    public final void updateLayout(boolean recordingUpdate, boolean layoutUpdate) {
        animateQuataVik(layoutUpdate);
        updateFalseColorBar();

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            updateIndicatorPosition();
            updateAudioInputPosition();
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            if (displayPlusMode == 3) {
                View histContainer = binding.histogram.getHistogramLayout();

                if (orientation == 0) {
                    // Moves the histogram layout up by the same amount that
                    // updateIndicatorPosition moves the audio indicator in mode 3 portrait, so the
                    // two keep their spacing.
                    float offset = binding.audioVolumeDisplay.getTop() - binding.topGuideline.getY();

                    histContainer.setTranslationX(0.0F);
                    histContainer.setTranslationY(-offset);
                } else if (orientation == 90 || orientation == -90) {
                    float baseX = getResources().getDimension(R.dimen.pro_display_plus_indicator_top_margin);

                    float histH = (float) histContainer.getWidth();
                    float histW = histContainer.getHeight();
                    // As for the audio indicator, these are the distances from the unrotated left
                    // to the rotated far and near edges, here for the histogram layout.
                    float anchorTop = (histH + histW) / 2.0F;
                    float anchorBot = (histContainer.getWidth() - histContainer.getHeight()) / 2.0F;

                    float panelH = binding.quataVik.getHeight() / 2.0F;
                    float panelW = ((float) getResources()
                            .getDimensionPixelSize(R.dimen.pro_manual_setting_collapsed_width_landscape_video_display_plus)) / 2.0F;
                    float collapsedY = getQuataVikLandscapePlusPositionY() + panelH;

                    float hTop = (float) binding.histogram.getTop();
                    float hLeft = (float) binding.histogram.getLeft();

                    float finalX;
                    float finalY;

                    // Opposite end to the audio indicator: at 90 the rotated histogram's bottom
                    // meets the panel's lower end, collapsedY + panelW, and at -90 its top meets
                    // the upper end. Subtracting the histogram view's left and top expresses the
                    // target relative to that view.
                    if (orientation == 90) {
                        finalX = (float) getWidth() - baseX - anchorTop - hLeft;
                        finalY = (collapsedY + panelW) - hTop - anchorTop;
                    } else {
                        finalX = baseX - anchorBot - hLeft;
                        finalY = (collapsedY - panelW) - hTop + anchorBot;
                    }

                    histContainer.setX(finalX);
                    histContainer.setY(finalY);
                }
            } else {
                View histContainer = binding.histogram.getHistogramLayout();
                // Half the width/height difference converts between unrotated and rotated edges.
                // At 90 the rotated right edge ends up `baseX` from the right side and the rotated
                // top at baseY; at -90 the rotated left edge sits at baseX. Other orientation
                // values leave the layout untouched.
                float offset = (histContainer.getWidth() - histContainer.getHeight()) / 2.0F;
                float baseX = getResources().getDimension(R.dimen.pro_histogram_right_margin);
                float baseY = getResources().getDimension(R.dimen.pro_histogram_top_margin);

                if (orientation == 0) {
                    histContainer.setTranslationX(0.0F);
                    histContainer.setTranslationY(0.0F);
                } else if (orientation == 90) {
                    float panelH = histContainer.getHeight();

                    float finalX = (float) getWidth() - baseX - panelH - offset;
                    float finalY = baseY + offset;
                    histContainer.setX(finalX);
                    histContainer.setY(finalY);
                } else if (orientation == -90) {
                    histContainer.setX(baseX - offset);
                    histContainer.setY(baseY + offset);
                }
            }

            updateExpandedHistogramPosition();
        }

        if (!recording && (recordingUpdate || displayPlusMode != 3)) {
            showRecordingIndicator();
        } else {
            updateRecordingIndicatorPosition();
        }

        if (displayPlusMode == 3) {
            ((ProVideoPresenter) (ControlCallback) presenter).toggleExposureLock();
        }

        overlayController.refreshLayout();
    }

    /**
     * Same structure as the audio panel: portrait uses the display-plus translation, while
     * landscape uses the rotated X helper and a Y centred between the guidelines in mode 3 or
     * based on the preview otherwise.
     */
    public final void updateExpandedHistogramPosition() {
        binding.expandedHistogram.setDisplayPlusMode(displayPlusMode == 3);

        if (orientation == 0) {
            binding.expandedHistogram.setTranslationX(0.0F);
            binding.expandedHistogram.setTranslationY(getDisplayPlusPortraitPopupTranslationY());
            return;
        }

        binding.expandedHistogram.setX(getExpandedHistogramLandscapePositionX());

        if (displayPlusMode == 3) {
            float y = binding.topGuideline.getY();
            float height = binding.bottomGuideline.getY();
            float measuredH = binding.expandedHistogram.getHeight();

            float targetY = (y + height - measuredH) / 2.0F;
            binding.expandedHistogram.setY(targetY);
            return;
        }

        binding.expandedHistogram.setY(getExpandedHistogramLandscapePositionY());
    }

    public final void setFalseColorVisibility(boolean isVisible) {
        DeviceUtils.setViewVisible(binding.falseColorBar, isVisible);
    }

    /**
     * Chooses one of four placements: display-plus portrait, display-plus landscape, landscape and
     * portrait. In ConstraintLayout.LayoutParams, 0 is the parent and −1 leaves a constraint
     * unset. The params are applied and the bar is rotated to the orientation at the end.
     */
    public final void updateFalseColorBar() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.falseColorBar.getLayoutParams();
        Rect previewRect = getDisplayPlusPreviewRect();

        if (!previewRect.isEmpty()) {
            if (orientation != 90 && orientation != -90) {
                int insetMargin = getResources()
                        .getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_display_plus_inset_start_margin);
                int barH = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_height);

                params.startToStart = 0;
                params.endToEnd = -1;
                params.topToTop = 0;
                params.bottomToBottom = -1;
                params.bottomToTop = -1;
                params.setMarginStart(previewRect.left + insetMargin);
                // Puts the bar's centre on the preview's vertical centre, clamped to the top:
                // centerY 900 and barH 400 give a margin of 700.
                params.topMargin = Math.max(0, previewRect.centerY() - barH / 2);
                params.bottomMargin = 0;

                binding.falseColorBar.setTranslationX(0.0F);
                binding.falseColorBar.setTranslationY(0.0F);
                binding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
            } else {
                int insetMargin = getResources()
                        .getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_display_plus_inset_start_margin);
                int barW = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_width);
                int barH = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_height);

                params.startToStart = 0;
                params.endToEnd = -1;
                params.topToTop = 0;
                params.bottomToBottom = -1;
                params.bottomToTop = -1;
                params.setMarginStart(0);
                params.topMargin = 0;
                params.bottomMargin = 0;

                // With zero margins the bar sits at the parent's top-left corner, so translating
                // by targetX − barW/2 and targetY − barH/2 puts its centre on the target. Example:
                // preview bottom 1000, inset 20 and barW 60 give targetY 950.
                float targetX = (float) previewRect.centerX();
                float targetY = previewRect.bottom - insetMargin - (barW / 2.0F);

                // At 90 the bar sits near the preview's top edge instead of its bottom.
                if (orientation == 90) {
                    targetY = previewRect.top + insetMargin + (barW / 2.0F);
                }

                binding.falseColorBar.setTranslationX(targetX - (barW / 2.0F));
                binding.falseColorBar.setTranslationY(targetY - (barH / 2.0F));
                binding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
            }
        } else if (orientation == 90 || orientation == -90) {
            // Centred horizontally and on the top guideline, then pushed down by the landscape
            // margin through translation.
            int barH = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_landscape_margin);

            params.startToStart = 0;
            params.endToEnd = 0;
            params.topToTop = binding.topGuideline.getId();
            params.bottomToBottom = binding.topGuideline.getId();
            params.bottomToTop = -1;
            params.setMarginStart(0);
            params.topMargin = 0;
            params.bottomMargin = 0;

            binding.falseColorBar.setTranslationX(0.0F);
            binding.falseColorBar.setTranslationY(barH);
            binding.falseColorBar.setImageResource(R.drawable.falsecolor_index_medium);
        } else {
            int horizontalMargin = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_start_margin);
            int verticalMargin = getResources().getDimensionPixelSize(R.dimen.pro_exposure_monitor_false_color_bar_bottom_margin);

            params.startToStart = 0;
            params.endToEnd = -1;
            params.topToTop = -1;
            params.bottomToBottom = -1;
            // In portrait the bar is anchored above the collapsed panel with start and bottom
            // margins.
            params.bottomToTop = binding.quataVik.getId();
            params.setMarginStart(horizontalMargin);
            params.topMargin = 0;
            params.bottomMargin = verticalMargin;

            binding.falseColorBar.setTranslationX(0.0F);
            binding.falseColorBar.setTranslationY(0.0F);
            binding.falseColorBar.setImageResource(R.drawable.falsecolor_index);
        }

        binding.falseColorBar.setLayoutParams(params);
        binding.falseColorBar.setRotation(orientation);
    }

    public void setAudioControlPanelSelected(boolean selected) {}

    @Override
    public void setDisplayPlusDimmed(boolean dimmed) {
        // Applies the new resting alpha at once, but a locked screen keeps 0.4 whatever the flag
        // is.
        displayPlusDimmed = dimmed;
        binding.displayPlusButton.setAlpha(getDisplayPlusRestingAlpha());
    }

    @Override
    public void setDisplayPlusMode(int mode) {
        // Only stores the mode and updates the timer, rect and icon; moving other controls is left
        // to a later updateLayout.
        displayPlusMode = mode;

        boolean isLandscapeMode = (mode == 3);
        binding.recordingTimeIndicator.setDisplayPlusMode(isLandscapeMode, recording);

        if (mode != 3) {
            displayPlusRect = new Rect();
        }

        binding.displayPlusButton.setImageResource(ProUtil.getDisplayPlusIcon(mode));
    }

    public void setLensItemSelected(boolean selected) {
        // Skips repeated values, so the settings manager hears about item 0 only on a real change.
        if (lensItemSelected == selected) {
            return;
        }

        lensItemSelected = selected;
        ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.updateItemVisibility(0, selected);
    }

    public void setSelectedPreset(String key) {
        overlayController.setSelectedKey(key);
    }

    public void setVideoItemGuideLine(float guideLine) {
        float topGuideLine = FeatureChecker.getFloat(CameraLayoutParam.TOP_GUIDE_LINE);
        // Clamped to at least the top guideline fraction: with a top of 0.1, 0.05 becomes 0.1. A
        // value equal to the current one returns before the guideline or indicator change.
        float finalGuideLine = Math.max(guideLine, topGuideLine);

        if (CameraUtil.isFloatEqual(finalGuideLine, videoItemGuideLine)) {
            return;
        }

        videoItemGuideLine = finalGuideLine;
        binding.videoItemGuideline.setGuidelinePercent(finalGuideLine);
        updateIndicatorPosition();
    }

    @Override
    public final Rect cropDisplayPlusRect(Rect rect) {
        return computePortraitRect(rect);
    }

    @Override
    public final void startDisplayPlus() {
        // Cancels a running fade so it cannot bring the panel back after it is hidden.
        if (collapsePanelAnimator != null && collapsePanelAnimator.isStarted()) {
            collapsePanelAnimator.cancel();
        }

        binding.quataVik.hide();
    }

    @Override
    public final void stopDisplayPlus() {
        // The compact histogram returns only when neither the expanded histogram nor the audio
        // panel is open.
        if (!hasDisplayPlusFocus() && !isAudioInputVisible()) {
            binding.histogram.show();
        }
    }

    /**
     * Does nothing while recording. In mode 3 it places the timer and shows it at idle alpha,
     * capped at 0.8 while locked. Other modes hide it.
     */
    public final void showRecordingIndicator() {
        if (recording) {
            return;
        }

        if (displayPlusMode == 3) {
            updateRecordingIndicatorPosition();

            float targetAlpha = getResources().getFloat(R.dimen.pro_recording_indicator_idle_alpha);
            if (screenLocked) {
                targetAlpha = Math.min(targetAlpha, 0.8F);
            }

            binding.recordingTimeIndicator.setAlpha(targetAlpha);
            binding.recordingTimeIndicator.show(1.0F);
        } else {
            binding.recordingTimeIndicator.hide(false);
        }
    }

    /**
     * With an empty preview, only a pending orientation is applied. Otherwise a running fade is
     * cancelled. The panel is then updated at once when animation is not wanted, the panel is
     * hidden or it is mid show or hide. If not, it checks the pending flag, reduced state, width,
     * rotation and position. When any of them differs, a 100 ms fade-out and 200 ms fade-in to the
     * panel's resting alpha run in sequence; PanelAnimatorListener kinds 0 and 1 are attached to
     * the fade-out and the set.
     */
    public final void animateQuataVik(boolean shouldAnimate) {
        if (previewRect.isEmpty()) {
            if (!quataVikLayoutPending) {
                return;
            }
            quataVikLayoutPending = false;
            binding.quataVik.applyOrientation(orientation);
            return;
        }

        if (collapsePanelAnimator != null && collapsePanelAnimator.isStarted()) {
            collapsePanelAnimator.cancel();
        }

        if (!shouldAnimate
                || binding.quataVik.getVisibility() != View.VISIBLE
                || binding.quataVik.isShowAnimationRunning()
                || binding.quataVik.isHideAnimationRunning()) {
            updateQuataVik();
            updateQuataVikPosition();
            return;
        }

        QuataVikView quataVik = binding.quataVik;
        boolean targetPlusMode = displayPlusMode == 3;

        boolean layoutNeedsUpdate = quataVikLayoutPending;
        boolean displayPlusStateMismatch = quataVik.isDisplayPlusReduced() != targetPlusMode;
        int targetWidthPixel = getResources().getDimensionPixelSize(getQuataVikWidthDimen());
        boolean widthMismatch = quataVik.getLayoutParams().width != targetWidthPixel;

        // Position tolerance is 1 px in landscape; portrait checks whether any translation is
        // left.
        boolean rotationNeedsUpdate = !CameraUtil.isFloatEqual(quataVik.getRotation(), orientation);
        boolean positionNeedsUpdate = orientation == 0
                ? (!CameraUtil.isFloatEqual(quataVik.getTranslationX(), 0.0F)
                || !CameraUtil.isFloatEqual(quataVik.getTranslationY(), 0.0F))
                : (Math.abs(quataVik.getX() - getQuataVikLandscapePositionX()) >= 1.0F
                || Math.abs(quataVik.getY() - getQuataVikPositionY()) >= 1.0F);

        if (layoutNeedsUpdate
                || displayPlusStateMismatch
                || widthMismatch
                || rotationNeedsUpdate
                || positionNeedsUpdate) {
            // Fade the panel out, relayout it, then fade it back in
            Animator fadeOut = DeviceUtils.createAlphaAnimator(
                    binding.quataVik,
                    binding.quataVik.getAlpha(),
                    0.0F,
                    100,
                    new LinearInterpolator()
            );
            fadeOut.addListener(new PanelAnimatorListener(this, 0));

            Animator fadeIn = DeviceUtils.createAlphaAnimator(
                    binding.quataVik,
                    0.0F,
                    binding.quataVik.getPanelRestingAlpha(),
                    200,
                    new LinearInterpolator()
            );

            collapsePanelAnimator = new AnimatorSet();
            collapsePanelAnimator.playSequentially(fadeOut, fadeIn);
            collapsePanelAnimator.addListener(new PanelAnimatorListener(this, 1));
            collapsePanelAnimator.start();
            return;
        }

        // Nothing differs, so the update is immediate and no fade runs.
        updateQuataVik();
        updateQuataVikPosition();
    }

    @Override
    public final void onSettingsChanged() {
        binding.recordingTimeIndicator.pause();
    }

    @Override
    public final void updateDisplayPlus() {
        binding.customContainer.dismissGuide();
    }

    /**
     * Places the recording timer. In mode 3 portrait it sits midway between the histogram box
     * centre and the audio indicator centre. In mode 3 landscape it is centred on the audio
     * indicator's X and the collapsed panel's centre. Outside mode 3, portrait aligns its top with
     * the audio indicator, while landscape uses computeLandscapeGuideY for X and the preview-based
     * Y.
     */
    public final void updateRecordingIndicatorPosition() {
        View recordingIndicator = binding.recordingTimeIndicator;
        recordingIndicator.setRotation(orientation);

        if (displayPlusMode == 3) {
            if (orientation == 0) {
                float targetY = binding.audioVolumeDisplay.getTop() - binding.topGuideline.getY();

                View indicatorView = binding.audioVolumeDisplay;
                float indicatorCenterMapped = ((float) indicatorView.getTop())
                        + (indicatorView.getHeight() / 2.0F);

                float histBoxTop = binding.histogram.getTop();
                float histBoxCenterOffset = binding.histogram.getHistogramBoxCenterY();

                // Subtracting targetY accounts for the shift that updateIndicatorPosition and
                // updateLayout apply to both reference views in this mode. Example: indicator
                // centre 350, histogram centre 260, midpoint 305; targetY 50 and timer height 40
                // give 235.
                float targetMappedY = (histBoxTop + histBoxCenterOffset + indicatorCenterMapped) / 2.0F
                        - targetY - (recordingIndicator.getHeight() / 2.0F);

                recordingIndicator.setTranslationX(0.0F);
                recordingIndicator.setTranslationY(targetMappedY - recordingIndicator.getTop());
                return;
            }

            // Width and height are swapped in these names because the timer is turned a quarter
            // turn in landscape: centring its rotated extent means offsetting X by half its width
            // and Y by half its height.
            float indicatorHeight = (float) recordingIndicator.getWidth();
            float indicatorWidth = recordingIndicator.getHeight();

            float panelHeight = binding.quataVik.getHeight() / 2.0F;
            float panelY = getQuataVikLandscapePlusPositionY() + panelHeight;

            View histIndicatorView = binding.audioVolumeDisplay;
            float histLeftX = histIndicatorView.getX();
            float histWidth = histIndicatorView.getWidth();

            float targetX = histLeftX + (histWidth / 2.0F) - (indicatorHeight / 2.0F);
            float targetY = panelY - (indicatorWidth / 2.0F);

            recordingIndicator.setX(targetX);
            recordingIndicator.setY(targetY);
            return;
        }

        if (orientation == 0) {
            float targetY = binding.audioVolumeDisplay.getTop();

            recordingIndicator.setTranslationX(0.0F);
            recordingIndicator.setTranslationY(targetY - recordingIndicator.getTop());
            return;
        }

        float targetX = computeLandscapeGuideY(
                binding.indicatorArea.getWidth(),
                recordingIndicator.getWidth(),
                recordingIndicator.getHeight(),
                orientation
        );
        float targetY = getTimeIndicatorLandscapePosY();

        recordingIndicator.setX(targetX);
        recordingIndicator.setY(targetY);
    }

    @Override
    public final void onModeChanged() {
        // Undoes what onRecordingPaused and onSettingsChanged set: the timer resumes and shows
        // more than the text.
        binding.recordingTimeIndicator.resume();
        binding.recordingTimeIndicator.setTextOnlyRecordingPaused(false);
    }

    @Override
    public final void setDisplayPlusPoints(int[] focusX, int[] focusY, int[] isSelected, int count, boolean isFocus) {
        binding.histogram.updateRgbHistogram(focusX, focusY, isSelected, count, isFocus);
    }

    @Override
    public final void setDisplayPlusOffsets(int[] rStyles, int typeIdx, boolean isLandscape) {
        binding.histogram.updateHistogram(rStyles, typeIdx, isLandscape);
    }

    @Override
    public final boolean hasDisplayPlusFocus() {
        // Display-plus focus here means the expanded histogram is visible; clearDisplayPlus and
        // onTrigger turn it off and on.
        return binding.expandedHistogram.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onSliderChanged(int idx, boolean isLocked) {
        ((ProVideoPresenter) (ControlCallback) presenter).settingsManager.updateItemState(idx, isLocked);
    }

    @Override
    public final void disposeDisplayPlus() {
        // Registers this view as the compact histogram's visibility listener, but only when the
        // histogram feature is enabled.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            binding.histogram.setHistogramVisibilityChangedListener(this);
        }
    }
}
