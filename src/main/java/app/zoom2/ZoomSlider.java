/*
 * Horizontal scroll view that works as a zoom control built from a row of ticks. initializeView
 * lays out small and large ticks between shortcut zoom levels and fills zoomLevels, a sorted map
 * from zoom level to scroll offset. getScrollPosition and scrollPositionToZoomLevel interpolate
 * that map in each direction. onScrollChange turns each scroll offset into a level, speaks its
 * description, forwards it to flingListener and plays a haptic when a new tick is reached.
 * initialize must run before initializeView, onScrollStart or onScrollEnd, because they all write
 * into scrollState.
 */
package app.zoom2;

import app.animation.ValueDispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import androidx.core.view.ViewCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.databinding.ViewStubBinding;

import app.camera.settings.SettingKey;
import app.camera.settings.CameraCommand;
import app.camera.settings.ZoomControlType;
import com.sec.android.app.camera.interfaces.CameraContext.HapticPattern;
import app.camera.settings.Startable;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomTickSlider;

import com.sec.android.app.camera.engine.CommonEngine;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import app.request.TaskRunnable2;

import app.zoom.ZoomTouchState;

import zoom.ViewHolderCallbackConsumer;

import app.camera2.VoiceAssistantManager;

import app.camera.pro.MultiTypeHolder;

import app.camera.command2.MenuOptionRegistry;

import app.popup.ComposeMath;

import app.command.CommandReceiver;

import welvelor.CenterCropImageView;

import app.camera.dispatch2.ValueSupplier;

public final class ZoomSlider extends HorizontalScrollView implements ZoomSliderContract, View.OnScrollChangeListener {
    public ZoomTouchState flingListener;
    public final ViewStubBinding mBinding;
    public final Handler mHandler;
    public int mLastScrollX;
    public boolean mMagneticEffectEnabled;
    public ZoomSliderPresenter mPresenter;
    public ZoomSliderScrollState scrollState;
    public List shortcuts;
    public EnumSet supportedUi;
    public ZoomTickSlider tickSlider;
    /**
     * Keys are zoom levels, which SparseIntArray keeps in ascending order, and values are their
     * scroll offsets in pixels, so the last key is the highest level.
     */
    public SparseIntArray zoomLevels;
    /**
     * Only the values are read: scrollPositionToZoomLevel snaps to them, and
     * scrollState.tickPositions holds this same instance.
     */
    public SparseIntArray zoomPositions;

    public ZoomSlider(Context context) {
        super(context);
        this.supportedUi = EnumSet.noneOf(ZoomControlType.class);
        // Bound to the main looper so the task posted by fling runs on the UI thread; clear()
        // drops anything still pending.
        this.mHandler = new Handler(Looper.getMainLooper());
        this.mLastScrollX = 0;
        this.zoomLevels = new SparseIntArray();
        this.zoomPositions = new SparseIntArray();
        this.mMagneticEffectEnabled = true;
        LayoutInflater from = LayoutInflater.from(getContext());
        DataBindingComponent dataBindingComponent = DataBindingUtil.getDefaultComponent();
        // Inflated with attachToParent true, so the slider layout becomes this scroll view's
        // child.
        this.mBinding = (ViewStubBinding) DataBindingUtil.inflate(from, R.layout.zoom_slider_view, this, true, dataBindingComponent);
        ViewCompat.setAccessibilityDelegate(this, new ZoomSliderAccessibilityDelegate(this));
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.overlay_layout_zoom_group_slider_height));
    }

    /**
     * Precondition: zoomLevels must be non-empty, otherwise keyAt(-1) is out of range.
     */
    private int getMaxZoomLevel() {
        return this.zoomLevels.keyAt(this.zoomLevels.size() - 1);
    }

    /**
     * Walks up the ancestors to the one with id slider_layout. It returns 8 (View.GONE) when there
     * is no such ancestor, so onScrollChange treats a detached slider as hidden.
     */
    private int getSliderLayoutVisibility() {
        ViewParent parent = getParent();
        while (parent instanceof View) {
            View view = (View) parent;
            if (view.getId() == R.id.slider_layout) {
                return view.getVisibility();
            }
            parent = view.getParent();
        }
        return 8;
    }

    /**
     * Takes a scroll offset, not a level. Negative offsets give the lowest level, offsets past the
     * highest level's position give the highest level, and everything else goes through
     * scrollPositionToZoomLevel.
     */
    public final int clampZoomLevel(int i) {
        if (i < 0) {
            return this.zoomLevels.keyAt(0);
        }
        if (i > this.zoomLevels.get(getMaxZoomLevel())) {
            return getMaxZoomLevel();
        }
        return scrollPositionToZoomLevel(i);
    }

    /**
     * An exact level is looked up directly; otherwise the result is interpolated linearly between
     * the keys around it, e.g. with 1000→0 and 2000→300, level 1500 gives 0 + 500*300/1000 = 150.
     * Returns -1 below the first key or above the last; integer division truncates.
     */
    public final int getScrollPosition(int i) {
        int i2 = this.zoomLevels.get(i, -1);
        if (i2 != -1) {
            return i2;
        }
        for (int i3 = 1; i3 < this.zoomLevels.size(); i3++) {
            int keyAt = this.zoomLevels.keyAt(i3);
            if (keyAt > i) {
                int keyAt2 = this.zoomLevels.keyAt(i3 - 1);
                int i4 = this.zoomLevels.get(keyAt2);
                return (int) (i4 + (((i - keyAt2) * (this.zoomLevels.get(keyAt) - i4)) / (keyAt - keyAt2)));
            }
        }
        return -1;
    }

    /**
     * Reverses getScrollPosition: at the first key whose position passes i, it interpolates back
     * from the previous key, e.g. with 1000→0 and 2000→300, offset 150 gives 1000*150/300 + 1000 =
     * 1500. Offsets past every key map to the highest level.
     */
    public final int scrollPositionToZoomLevel(int i) {
        for (int i2 = 0; i2 < this.zoomLevels.size(); i2++) {
            int keyAt = this.zoomLevels.keyAt(i2);
            int i3 = this.zoomLevels.get(keyAt, -1);
            // A stored -1 ends the search with -1, and onScrollChange skips negative results.
            if (i3 == -1) {
                return -1;
            }
            // Snap onto a nearby large tick position
            for (int i5 = 0; i5 < this.zoomPositions.size(); i5++) {
                int valueAt = this.zoomPositions.valueAt(i5);
                // Range bounds are inclusive, so an offset within 2 px of a large tick (298..302
                // for 300) becomes that tick's exact offset and therefore its exact level.
                if (new Range(Integer.valueOf(valueAt - 2), Integer.valueOf(valueAt + 2)).contains(Integer.valueOf(i))) {
                    i = valueAt;
                    break;
                }
            }
            if (i3 == i) {
                return keyAt;
            }
            // i2 > 0 guards keyAt(i2 - 1), because before the first key there is no lower
            // neighbour to interpolate from.
            if (i3 > i && i2 > 0) {
                int keyAt2 = this.zoomLevels.keyAt(i2 - 1);
                int i6 = this.zoomLevels.get(keyAt2);
                return (((keyAt - keyAt2) * (i - i6)) / (i3 - i6)) + keyAt2;
            }
            // Otherwise, a position less than half a density unit away (under 1.5 px at density 3)
            // counts as exactly this key.
            if (Math.abs(i3 - i) < getResources().getDisplayMetrics().density / 2.0f) {
                return this.zoomLevels.keyAt(i2);
            }
        }
        return getMaxZoomLevel();
    }

    @Override
    public final void clear() {
        // Drops all pending handler work, including the task posted by fling, before passing each
        // non-null piece of state to a ViewHolderCallbackConsumer; the tick list is touched only
        // once the view stub is inflated.
        this.mHandler.removeCallbacksAndMessages(null);
        Optional.ofNullable(this.scrollState).ifPresent(new ViewHolderCallbackConsumer(11));
        Optional.ofNullable(this.zoomLevels).ifPresent(new ViewHolderCallbackConsumer(12));
        Optional.ofNullable(this.zoomPositions).ifPresent(new ViewHolderCallbackConsumer(12));
        if (this.mBinding.viewStubProxy.isInflated()) {
            Optional.ofNullable(this.tickSlider.ticks).ifPresent(new ViewHolderCallbackConsumer(19));
        }
    }

    /**
     * Returns an empty string when SLIDER is not in supportedUi. Otherwise i is split into a whole
     * part and one decimal, e.g. 2500 gives (25000/1000)/10 = 2 and 25 % 10 = 5; i2 only selects a
     * preset text when CommandReceiver has one for it. The suffix depends on the current scroll
     * offset rather than on i: at 0 the fully-zoomed-out text is added, at or past the highest
     * level's offset the fully-zoomed-in text is added, and anywhere between gets the zoom_tts
     * prefix.
     */
    public final String getZoomDescription(int i, int i2) {
        if (!this.supportedUi.contains(ZoomControlType.SLIDER)) {
            return "";
        }
        String string = getResources().getString(R.string.zoom_tts);
        String zoomText = CommandReceiver.hasZoomText(i2) ? CommandReceiver.getZoomText(i2, getContext()) : getResources().getString(R.string.zoom_slider_point_tts, Integer.valueOf(((i * 10) / 1000) / 10), Integer.valueOf(((i * 10) / 1000) % 10));
        if (getScrollX() == 0) {
            return androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(zoomText, " ").append(getResources().getString(R.string.fully_zoomed_out)).toString();
        }
        return getScrollX() >= this.zoomLevels.get(getMaxZoomLevel()) ? androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(zoomText, " ").append(getResources().getString(R.string.fully_zoomed_in)).toString() : ComposeMath.concatThree(string, " ", zoomText);
    }

    /**
     * Rebuilds the tick row from shortcuts, then replaces zoomLevels and zoomPositions with what
     * the holder collected, so every offset conversion changes after this call. tickSlider and
     * scrollState must already be set.
     */
    public final void initializeView() {
        ZoomTickSlider zoomTickSlider = this.tickSlider;
        List list = this.shortcuts;
        MultiTypeHolder holder = new MultiTypeHolder(2, (byte) 0);
        // Missing tick resources or an empty shortcut list only log; the holder is still read
        // below, with no ticks added to it here.
        if (zoomTickSlider.firstResId != 0 && zoomTickSlider.secondResId != 0) {
            if (list != null && !list.isEmpty()) {
                Log.d("ZoomTickSlider", "initializeView : shortcutData=" + list);
                zoomTickSlider.binding.rootLayout.removeAllViews();
                Optional.ofNullable(zoomTickSlider.ticks).ifPresent(new ViewHolderCallbackConsumer(19));
                int previousZoom = MenuOptionRegistry.getZoomLevel((CameraCommand) list.get(0));
                zoomTickSlider.addTick(holder, zoomTickSlider.secondResId, 0, previousZoom, 2);
                for (int i = 1; i < list.size(); i++) {
                    int currentZoom = MenuOptionRegistry.getZoomLevel((CameraCommand) list.get(i));
                    // A shortcut not above the previous valid level is logged and skipped;
                    // previousZoom keeps the last valid level, so the next shortcut is compared
                    // with that one.
                    if (currentZoom > previousZoom) {
                        // Tick spacing shrinks as the zoom range moves to higher levels
                        int spacing;
                        if (previousZoom > 0 && currentZoom > previousZoom) {
                            // Spacing is tickDistance scaled by (sqrt(2E06) /
                            // sqrt(previous*current))^fadeRatio, which has the geometric mean of
                            // the two levels in the denominator, and it is never below tickWidth.
                            double sqrt = Math.sqrt(2E06);
                            double sqrt1 = Math.sqrt((double) previousZoom * currentZoom);
                            int minTickSpacing = zoomTickSlider.tickWidth;
                            double tickSpacing = zoomTickSlider.tickDistance;
                            spacing = Math.max(minTickSpacing, Math.round((float) (Math.pow(sqrt / sqrt1, zoomTickSlider.fadeRatio) * tickSpacing)));
                        } else {
                            // A zero previous level would make that mean zero, so the plain
                            // tickDistance is used.
                            spacing = Math.round(zoomTickSlider.tickDistance);
                        }
                        ArrayList steps = new ArrayList<>();
                        int zoomRange = currentZoom - previousZoom;
                        // The step is 100 for ranges up to 2000. Above that it is range/20 rounded
                        // up to a multiple of 50, e.g. 2100 gives ceil 105, then (105+49)/50*50 =
                        // 150, so a range never gets more than 20 steps.
                        int step = 100;
                        if (zoomRange > 100) {
                            int ceil = (int) Math.ceil(zoomRange / 20.0F);
                            if (ceil > 100) {
                                ceil += 49;
                                step = ceil / 50 * 50;
                            }
                        }
                        // Collects the levels strictly below currentZoom, e.g. 1000 to 1500 by 100
                        // gives 1100..1400. previousZoom serves as the cursor and is reset to
                        // currentZoom once the ticks are added.
                        while (true) {
                            previousZoom += step;
                            if (previousZoom >= currentZoom) {
                                break;
                            }
                            steps.add(Integer.valueOf(previousZoom));
                        }
                        // The loop never stores currentZoom, so this condition always holds and
                        // each range ends on currentZoom itself.
                        if (steps.isEmpty() || ((Integer) androidx.compose.animation.b.listItemFromEnd(steps, 1)).intValue() != currentZoom) {
                            steps.add(Integer.valueOf(currentZoom));
                        }
                        for (Integer stepZoom : (ArrayList<Integer>) steps) {
                            int intValue = stepZoom;
                            // Each tick's leading margin is the spacing minus one tick width,
                            // clamped at 0.
                            int margin = Math.max(0, spacing - zoomTickSlider.tickWidth);
                            // Intermediate levels get small ticks (last argument 1) and the range
                            // end gets a large tick (2); onScrollChange reads these modes back to
                            // choose the haptic.
                            if (intValue < currentZoom) {
                                zoomTickSlider.addTick(holder, zoomTickSlider.firstResId, margin, intValue, 1);
                            } else {
                                zoomTickSlider.addTick(holder, zoomTickSlider.secondResId, margin, currentZoom, 2);
                            }
                        }
                        previousZoom = currentZoom;
                    } else {
                        Log.w("ZoomTickSlider", "initializeView : Invalid shortcut zoom level. previous=" + previousZoom + ", current=" + currentZoom);
                    }
                }
                zoomTickSlider.enabled = true;
            } else {
                Log.e("ZoomTickSlider", "initialize : Shortcut data is empty.");
            }
        } else {
            Log.e("ZoomTickSlider", "initialize : Resource id is wrong.");
        }
        this.zoomLevels = holder.getZoomLevels();
        this.zoomPositions = holder.getLargeTickPositions();
        // Pads by half of the view width minus one tick width; with 1080 px measured and a 4 px
        // tick that is 538 px. This reads getMeasuredWidth, so the view must already be measured.
        this.tickSlider.setSliderPadding(Math.round((getMeasuredWidth() - getResources().getDimension(R.dimen.overlay_layout_zoom_group_slider_tick_width)) / 2.0f));
        // Shares the same SparseIntArray rather than a copy.
        this.scrollState.tickPositions = this.zoomPositions;
        this.tickSlider.setParentWidth(getWidth());
    }

    /**
     * Runs when the drag ends. It announces the zoom only while the voice assistant is active, and
     * it resets the drag start offset for the next onScrollStart.
     */
    public final void onScrollEnd() {
        Log.d("ZoomSliderView", "onScrollEnd");
        this.scrolling = false;
        ZoomSliderPresenter zoomSliderPresenter = this.mPresenter;
        ZoomSliderPresenterImpl zoomSliderPresenterImpl = (ZoomSliderPresenterImpl) zoomSliderPresenter;
        Camera camera = (Camera) zoomSliderPresenterImpl.camera;
        if (VoiceAssistantManager.isVoiceAssistantActive(camera)) {
            zoomSliderPresenterImpl.announceZoom();
        }
        ZoomSliderScrollState zoomSliderScrollState = this.scrollState;
        zoomSliderScrollState.scrolling = false;
        zoomSliderScrollState.dragStartScrollX = 0;
    }

    @Override // android.widget.HorizontalScrollView
    public final void fling(int i) {
        Optional.ofNullable(this.flingListener).ifPresent(new ViewHolderCallbackConsumer(10));
        super.fling((int) (i * 0.28f));
        this.mLastScrollX = getScrollX();
        this.mHandler.postDelayed(new TaskRunnable2(this, 13), 50L);
    }

    public final void onScrollStart(MotionEvent motionEvent, int i) {
        Log.d("ZoomSliderView", "onScrollStart");
        this.scrolling = true;
        ZoomSliderScrollState zoomSliderScrollState = this.scrollState;
        int scrollX = getScrollX();
        zoomSliderScrollState.scrolling = true;
        zoomSliderScrollState.dragTriggered = false;
        // Both drag bounds restart at Integer.MIN_VALUE, the same value ZoomSliderScrollState
        // starts them with.
        zoomSliderScrollState.minDragValue = Integer.MIN_VALUE;
        zoomSliderScrollState.maxDragValue = Integer.MIN_VALUE;
        // The drag axis follows orientation: at 90 it is i minus the raw Y, at -90 the raw Y, and
        // otherwise the raw X; i is used only in the 90 case.
        float rawY = zoomSliderScrollState.orientation == 90 ? i - motionEvent.getRawY() : zoomSliderScrollState.orientation == -90 ? motionEvent.getRawY() : motionEvent.getRawX();
        zoomSliderScrollState.dragStartPosition = (int) rawY;
        zoomSliderScrollState.dragStartScrollX = scrollX;
        CommonEngine cameraController = (CommonEngine) ((ZoomSliderPresenterImpl) this.mPresenter).settings;
        // Resets the engine's target zoom ratio and cancels any pending zoom update before the
        // drag takes over; presenter.settings must be a CommonEngine or this cast throws.
        cameraController.resetTargetZoomRatio();
        cameraController.cancelZoomUpdate();
    }

    /**
     * Calls the base fling with zero velocity, bypassing this class's fling, so neither
     * flingListener nor the delayed task is triggered.
     */
    public final void stopFling() {
        this.mLastScrollX = 0;
        super.fling(0);
    }

    @Override
    public final void initialize() {
        // Keeps an existing scrollState and only builds one when none exists, so calling
        // initialize again keeps the drag state.
        this.scrollState = (ZoomSliderScrollState) Optional.ofNullable(this.scrollState).orElseGet(new ValueSupplier(this, 2));
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        // Acts only on non-negative offsets, only while the enclosing slider_layout is VISIBLE
        // (0), and only when ignoreScrollEvent is off. The accessibility delegate raises that flag
        // around its own announcements.
        if (i >= 0 && getSliderLayoutVisibility() == 0 && !this.ignoreScrollEvent) {
            int width = getWidth();
            int zoomLevel;
            // The last reachable offset (tick row width minus view width) maps straight to the
            // highest level instead of being interpolated.
            if (i == this.tickSlider.getWidth() - width) {
                zoomLevel = getMaxZoomLevel();
            } else {
                zoomLevel = scrollPositionToZoomLevel(i);
            }
            if (zoomLevel >= 0) {
                ZoomSliderPresenterImpl zoomSliderPresenterImpl = (ZoomSliderPresenterImpl) this.mPresenter;
                ZoomSliderContract zoomSliderContract = zoomSliderPresenterImpl.view;
                // zoomToValue maps the level to a second value, and getZoomDescription receives
                // both to build the spoken text.
                int applyAsInt = zoomSliderPresenterImpl.zoomToValue.applyAsInt(zoomLevel);
                ZoomSlider zoomSlider = (ZoomSlider) zoomSliderContract;
                VoiceAssistantManager.speak(zoomSlider.getContext(), zoomSlider.getZoomDescription(zoomLevel, applyAsInt));
                Optional.ofNullable(this.flingListener).ifPresent(new ValueDispatcher(zoomLevel, 16));
                // Build the tick hit ranges once from the laid-out tick views
                ZoomTickSlider zoomTickSlider = this.tickSlider;
                ArrayList ticks = zoomTickSlider.ticks;
                // Spans are built only while the list is empty, from the first laid-out state.
                // Each span runs from a tick's left edge, measured past the root layout's left
                // padding, to its right edge, and is paired with the tick's mode.
                if (ticks.isEmpty()) {
                    for (int i5 = 0; i5 < zoomTickSlider.binding.rootLayout.getChildCount(); i5++) {
                        CenterCropImageView tickView = (CenterCropImageView) zoomTickSlider.binding.rootLayout.getChildAt(i5);
                        int left = tickView.getLeft() - zoomTickSlider.binding.rootLayout.getPaddingLeft();
                        ticks.add(new Pair(new Range<>(Integer.valueOf(left), Integer.valueOf(tickView.getWidth() + left)),
                                Integer.valueOf(tickView.getMode())));
                    }
                }
                ZoomTickSlider zoomTickSlider2 = this.tickSlider;
                ArrayList ticks2 = zoomTickSlider2.ticks;
                ArrayList list = new ArrayList<>();
                int index = 0;
                // Finds the first tick whose span contains the offset. A haptic is queued only
                // when that index differs from selectedIndex, so staying on one tick vibrates
                // once. Leaving every span resets selectedIndex to -1, so returning to the same
                // tick vibrates again. Mode 1 gives SLIDER; any other mode gives the large-tick
                // pattern.
                while (true) {
                    if (index >= ticks2.size()) {
                        zoomTickSlider2.selectedIndex = -1;
                        break;
                    }
                    if (!((Range) ((Pair) ticks2.get(index)).first).contains(Integer.valueOf(i))) {
                        index++;
                        continue;
                    }
                    if (index != zoomTickSlider2.selectedIndex) {
                        zoomTickSlider2.selectedIndex = index;
                        if (((Integer) ((Pair) ticks2.get(index)).second).intValue() == 1) {
                            list.add(HapticPattern.SLIDER);
                        } else {
                            list.add(HapticPattern.ZOOM_SLIDER_LARGE_TICK);
                        }
                    }
                    break;
                }
                // At most one pattern is ever queued, so playing list.get(0) covers it.
                if (!list.isEmpty()) {
                    ZoomSliderPresenter zoomSliderPresenter = this.mPresenter;
                    HapticPattern hapticPattern = (HapticPattern) list.get(0);
                    ((Camera) ((ZoomSliderPresenterImpl) zoomSliderPresenter).camera).playHaptic(hapticPattern);
                }
                if (this.mBinding.viewStubProxy.isInflated()) {
                    this.tickSlider.updateTickAlpha(i);
                }
            }
        }
    }

    public void setHorizontalMaskingMargin(int i) {
        this.tickSlider.setHorizontalMaskingMargin(i);
    }

    public void setIgnoreScrollEvent(boolean z) {
        this.ignoreScrollEvent = z;
    }

    public void setPresenter(ZoomSliderPresenter zoomSliderPresenter) {
        this.mPresenter = zoomSliderPresenter;
    }

    public void setSupportUiSet(EnumSet<ZoomControlType> enumSet) {
        this.supportedUi = enumSet;
    }

    public void setZoomSliderMagneticEffectEnabled(boolean z) {
        this.mMagneticEffectEnabled = z;
    }

    /**
     * Acts only while the voice assistant is active. While scroll events are ignored, it only
     * fills in a missing description, leaving an existing one in place. Otherwise it refreshes the
     * description from the effective ZOOM_VALUE and then calls semRequestAccessibilityFocus.
     */
    public final void updateAccessibilityDescription() {
        if (VoiceAssistantManager.isVoiceAssistantActive(getContext())) {
            boolean z = this.ignoreScrollEvent;
            if (!z || (z && getContentDescription() == null)) {
                ZoomSliderPresenterImpl zoomSliderPresenterImpl = (ZoomSliderPresenterImpl) this.mPresenter;
                int effectiveValue = ((CameraSettings) zoomSliderPresenterImpl.zoomSource).getEffectiveValue(SettingKey.ZOOM_VALUE);
                ZoomSliderContract zoomSliderContract = zoomSliderPresenterImpl.view;
                int applyAsInt = zoomSliderPresenterImpl.zoomToValue.applyAsInt(effectiveValue);
                ZoomSlider zoomSlider = (ZoomSlider) zoomSliderContract;
                zoomSlider.setContentDescription(zoomSlider.getZoomDescription(effectiveValue, applyAsInt));
                semRequestAccessibilityFocus();
            }
        }
    }

    /**
     * When true, onScrollChange skips every offset, and updateAccessibilityDescription only fills
     * in a missing description.
     */
    public boolean ignoreScrollEvent = false;
    /**
     * Set by onScrollStart and cleared by onScrollEnd, together with scrollState.scrolling.
     */
    public boolean scrolling = false;

    @Override
    public void setPresenter(Startable startable) {
        setPresenter((ZoomSliderPresenter) startable);
    }
}
