package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

import app.animation.SwitchRunnable;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Binder;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.r_2;
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.DataBindingUtil;

import app.databinding.CarouselItemView;

import app.camera.ui.AccessibleRecyclerView;
import app.camera.ui.StateConsumer;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.Startable;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import app.camera.touch.CameraViewTouchListener;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import quicksetting.CommandConsumer;

import app.camera.callback.CallbackDispatcher;

import app.camera.dispatch.ActionCallback;
import app.camera.dispatch.CaptureResultNotifier;
import app.camera.dispatch.CarouselSnapHelper;
import app.camera.dispatch.DeferredAction;
import app.camera.dispatch.ModeIndexFunction;
import app.camera.dispatch.ModeInitConsumer;
import app.camera.dispatch.ModeListCallbacks;
import app.camera.dispatch.ModeListConsumer;
import app.camera.dispatch.ModeListFunction;
import app.camera.dispatch.ModeListGestureListener;
import app.camera.dispatch.ModePositionConsumer;
import app.camera.dispatch.ModeRefreshRunnable;
import app.camera.dispatch.ModeViewConsumer;
import app.camera.dispatch.ShootingModeListAdapter;
import app.camera.dispatch.ShootingModeListPresenter;
import app.camera.dispatch.ShootingModeListScrollListener;
import app.camera.dispatch.ShootingModeListViewApi;
import app.camera.dispatch.ShootingModeListViewContract;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import app.camera2.CameraUtil;
import app.camera2.ShootingModeNudgeUtils;
import app.camera2.ShootingModeUtil;
import app.camera2.TypefaceUtil;

import app.camera4.ShootingModeTable;

public class ShootingModeListView extends AccessibleRecyclerView implements ShootingModeListViewApi, CaptureResultNotifier, ActionCallback {
    private static final String TAG = "ShootingModeListView";

    public boolean fadeOutEnabled;
    public int fadeOutLength;
    public int fadeOutSolidLength;
    public Paint fadePaint;
    public LinearGradient leftFadeGradient;
    public LinearGradient rightFadeGradient;
    public CarouselLayoutManager layoutManager;
    public GestureDetector gestureDetector;

    public boolean useViewWidth;

    public boolean translateEnabled = true;
    public Configuration lastConfiguration;

    public CameraCommand selectedMode;
    public final EnumSet<CameraCommand> selectedModes = EnumSet.noneOf(CameraCommand.class);
    public final r_2 clearAnimationRunnable = new r_2(this, 14);
    public CameraCommand animatingCommandId;

    public int snapPosition = -1;
    public boolean pendingLayout;

    public final CarouselSnapHelper snapHelper = new CarouselSnapHelper();
    public int focusedPosition = -1;
    public ShootingModeListScrollListener scrollListener;
    public int scrollOffset;

    public int initialPosition = 0;
    public final DeferredAction initCallback = new DeferredAction(this, 0);

    public int listOffsetX = 0;
    public boolean gestureLocked;
    public static final int DEFAULT_VALUE = 0;
    public int multiWindowMode = DEFAULT_VALUE;

    public ShootingModeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public ShootingModeListViewContract presenter;

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((ShootingModeListViewContract) presenter);
    }

    public void setPresenter(ShootingModeListViewContract presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public ShootingModeListAdapter getAdapter() {
        return (ShootingModeListAdapter) super.getAdapter();
    }

    @Override
    public void setAdapter(ShootingModeListAdapter adapter) {
        // Stable ids keep each item's view identity across adapter updates. The adapter's focus
        // and center callbacks all point back to this list.
        adapter.setHasStableIds(true);
        adapter.focusView = this;
        adapter.centerView = this;
        adapter.lastFocusView = this;
        super.setAdapter(adapter);
    }

    /**
     * Maps each child's command to its current x. Children without a binding or a command are
     * skipped.
     */
    private Map<CameraCommand, Float> getItemPositions() {
        Map<CameraCommand, Float> positions = new EnumMap<>(CameraCommand.class);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            CarouselItemView binding = DataBindingUtil.bind(view);
            CameraCommand key = binding == null ? null : binding.primaryButton.getCommandId();
            if (key != null) {
                positions.put(key, view.getX());
            }
        }
        return positions;
    }

    /**
     * Before the first layout the view width is 0, so the window width is used instead. Otherwise
     * the shorter window side is used, which keeps the portrait width in landscape as well.
     */
    private int getPortraitWidth() {
        if (useViewWidth) {
            int width = getWidth();
            return width == 0 ? CameraUtil.getWindowSize(getContext()).getWidth() : width;
        } else {
            return Math.min(CameraUtil.getWindowSize(getContext()).getWidth(),
                    CameraUtil.getWindowSize(getContext()).getHeight());
        }
    }

    private void setLeftPadding(int width) {
        // The padding is set so the first or last item can sit centered. For example, a width of
        // 1080 and an item 200 wide give 440. setPadding is only called when the value changes,
        // which avoids needless relayouts, and top and bottom padding are always reset to 0.
        int padding = (getPortraitWidth() - width) / 2;
        if (padding != getPaddingLeft()) {
            setPadding(padding, 0, getPaddingRight(), 0);
        }
    }

    private void setRightPadding(int width) {
        int padding = (getPortraitWidth() - width) / 2;
        if (padding != getPaddingRight()) {
            setPadding(getPaddingLeft(), 0, padding, 0);
        }
    }

    private void setContentDescription(@NonNull CameraCommand commandId) {
        setContentDescription(getContext().getResources().getString(ShootingModeTable.getModeInfo(commandId).getNameResId())
                + ", " + getContext().getResources().getString(R.string.mode));
    }

    public final void removeModeChangeCallback() {
        Log.d(TAG, "removeChangeShootingModeCallback");
        // getHandler() is null while the view is detached, and in that case there is nothing to
        // remove.
        Optional.ofNullable(getHandler()).ifPresent(new ModeListConsumer(this, 0));
    }

    public final void updateChildrenForMode(@NonNull CameraCommand commandId) {
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(getChildAt(i)))
                    .ifPresent(new CommandConsumer(1, commandId));
        }
    }

    /**
     * Pending animation work and the scroll listener are dropped, and position and lock state are
     * reset, so initialize() can set the view up again.
     */
    @Override
    public final void clear() {
        removeModeChangeCallback();
        removeCallbacks(clearAnimationRunnable);
        animatingCommandId = null;
        removeOnScrollListener(scrollListener);
        layoutManager = null;
        initialPosition = 0;
        gestureLocked = false;
    }

    public final void cancelScroll() {
        // Only needed while a drag or fling is active. The synthetic ACTION_CANCEL is passed to
        // the superclass to end RecyclerView's current gesture, and it is recycled because
        // obtain() draws it from a pool.
        if (getScrollState() != SCROLL_STATE_IDLE) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    public final void scrollToItem(int snapPosition) {
        smoothScrollToPosition(snapPosition);
        this.focusedPosition = snapPosition;
        this.snapPosition = snapPosition;
    }

    public final void refreshAdapterItems() {
        Optional.ofNullable(getAdapter())
                .flatMap(new ModeListFunction(this, 1))
                .ifPresent(new ModeViewConsumer(this, 1));
    }

    /**
     * Splits each item vertically between its two stacked buttons, so the part above the line
     * shows the secondary one and the rest shows the primary one.
     */
    public final void updateClipBounds(@NonNull CarouselItemView item) {
        View primary = item.primaryButton;
        View secondary = item.secondaryButton;

        // Update clip bounds of the shooting mode buttons
        int scrollY = CameraUtil.getViewOffset(primary, listOffsetX, primary.getHeight());
        int clipTop = scrollOffset - scrollY;
        int lineLayoutDelta = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_line_delta);

        int width = getWidth();
        int height = primary.getHeight();

        // Mode 2 moves the clip line down by the status bar height.
        if (multiWindowMode == 2) {
            int statusBarHeight = (int) getResources().getDimension(R.dimen.resizable_base_menu_status_bar_height);
            clipTop += statusBarHeight;
        }

        // The line delta only shifts the thresholds, not the clip position
        int visibleTop = clipTop - lineLayoutDelta;
        // At or above the top threshold the primary button is fully shown and the secondary gets
        // an empty clip. Past the bottom threshold the two are swapped.
        if (visibleTop <= 0) {
            primary.setClipBounds(new Rect(0, 0, width, height));
            secondary.setClipBounds(new Rect(0, 0, width, 0));
        } else if (visibleTop >= primary.getHeight()) {
            primary.setClipBounds(new Rect(0, 0, width, 0));
            secondary.setClipBounds(new Rect(0, 0, width, height));
        } else {
            secondary.setClipBounds(new Rect(0, 0, width, clipTop));
            primary.setClipBounds(new Rect(0, clipTop, width, height));
        }
    }

    public final void updateItemTextStyle(@NonNull CameraCommand cameraCommand, @NonNull CarouselItemView item,
            boolean animate) {
        ShootingModeListButton primary = item.primaryButton;
        ShootingModeListButton secondary = item.secondaryButton;
        CameraCommand commandId = primary.getCommandId();
        boolean textFlowing = commandId != null && commandId == animatingCommandId;
        boolean vision = commandId != null && selectedModes.contains(commandId);
        item.indicatorView.setVisibility(vision ? View.VISIBLE : View.GONE);

        float colorProgress = 0f;
        int useDefaultColor = 1;

        if (primary.getCommandId() == cameraCommand || secondary.getCommandId() == cameraCommand) {
            // highlight selected mode
            useDefaultColor = 0;
            primary.setTextColor(getResources().getColor(R.color.default_text_color, null));
            primary.setTypeface(TypefaceUtil.getBoldTypeface());
            secondary.setTextColor(getResources().getColor(R.color.default_text_color, null));
            secondary.setTypeface(TypefaceUtil.getBoldTypeface());
        } else {
            // reset other items except animating item
            Binder binder = CameraUtil.binder;
            if (Settings.Global.getInt(getContext().getContentResolver(),
                    "show_button_background", 0) != 0) {
                useDefaultColor = 0;
                primary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.default_text_color, null));
            } else if (primary.getCommandId() == CameraCommand.SHOOTING_MODE_VISION_AI || textFlowing) {
                useDefaultColor = 1;
                primary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                primary.post(new ModeRefreshRunnable(this, item, 0));
            } else {
                useDefaultColor = 0;
                primary.setTextColor(getResources().getColor(R.color.shooting_mode_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.shooting_mode_text_color_full_ratio, null));
                primary.post(new ModeRefreshRunnable(this, item, 1));
            }
            primary.setTypeface(TypefaceUtil.getSemiBoldTypeface());
            secondary.setTypeface(TypefaceUtil.getSemiBoldTypeface());
        }
        // The progress is 1 only for the vision AI item or the item being animated, and only while
        // the button background setting is off. Every other case uses 0.
        colorProgress = useDefaultColor != 0 ? 1f : 0f;
        primary.setGradientTextFlowing(textFlowing);
        secondary.setGradientTextFlowing(textFlowing);
        // With animate set, the progress changes over the vision AI duration resource. Otherwise
        // it jumps straight to the value.
        if (animate) {
            primary.animateProgress(colorProgress,
                    primary.getResources().getInteger(R.integer.vision_ai_mode_text_color_animation_duration));
            secondary.animateProgress(colorProgress,
                    secondary.getResources().getInteger(R.integer.vision_ai_mode_text_color_animation_duration));
        } else {
            primary.setGradientTextProgress(colorProgress);
            secondary.setGradientTextProgress(colorProgress);
        }
    }

    @Override
    public final void attach(CameraCommand cmd) {
        if (presenter != null) {
            ShootingModeListPresenter modeListPresenter = (ShootingModeListPresenter) presenter;
            modeListPresenter.refreshModeList();
            modeListPresenter.view.setNewShootingModes(
                    ShootingModeNudgeUtils.getNewShootingModes(modeListPresenter.camera.getApplicationContext()));
        }
        ShootingModeListAdapter adapter = getAdapter();
        if (layoutManager != null && adapter != null) {
            Integer index = adapter.indexOfShootingMode(cmd);
            if (index != null) {
                Optional.ofNullable(getAdapter())
                        .ifPresent(new ModeViewConsumer(this, 0));
                // The target only takes effect on the next layout, which requestLayout() triggers.
                // Focus and snap are set equal so isShowing() does not report a move in progress.
                layoutManager.targetPosition = index;
                requestLayout();
                focusedPosition = index;
                snapPosition = index;
            }
        }
    }

    @Override
    public final void detach(CameraCommand cmd) {
        Log.i(TAG, "translateList:" + cmd.name());
        Optional.ofNullable(getAdapter())
                .map(new ModeIndexFunction(0, cmd))
                .ifPresent(new CallbackDispatcher(9, this, cmd));
    }

    @Override
    public final void swap(CameraCommand cmd, CameraCommand newCommand) {
        Log.i(TAG, "addShootingModeWithAnimation: " + newCommand + " after " + cmd);
        // Positions are captured before attach() moves the items, so the pre-draw listener can
        // animate from the old places to the new ones.
        Map<CameraCommand, Float> positions = getItemPositions();
        // Removing any pending clear first keeps an earlier swap's timer from ending this
        // animation early. The clear runs 2700 ms after the latest swap.
        removeCallbacks(clearAnimationRunnable);
        animatingCommandId = newCommand;
        attach(cmd);
        OneShotPreDrawListener.add(this, new SwitchRunnable(this, 15, positions, newCommand));
        postDelayed(clearAnimationRunnable, 2700L);
    }

    /**
     * Unlike handleItemSelected(), a tap also scrolls the list to the item and logs the selection.
     */
    public static void handleItemClick(ShootingModeListView recyclerView, int position, ShootingModeListAdapter adapter) {
        CameraCommand cameraCommand = adapter.getShootingModeAt(position);
        if (cameraCommand == null) {
            Log.w(TAG, "commandId is null");
            return;
        }
        if (((ShootingModeListPresenter) recyclerView.presenter).onItemMoved(cameraCommand)) {
            recyclerView.removeModeChangeCallback();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            androidx.room.coroutines.b.A(position, "onItemClick move position: ", TAG);
            recyclerView.focusedPosition = position;
            recyclerView.scrollToItem(position);
            recyclerView.updateChildrenDescriptions(cameraCommand);
            SaLogUtil.sendDetail(SaLogEventId.REAR_CAMERA_MODE, CameraOptionMapper.getShootingOption(cameraCommand));
            SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.MODE_NAME_TAP);
        }
    }

    public static void handleItemSelected(ShootingModeListView recyclerView, int position, ShootingModeListAdapter adapter) {
        CameraCommand cameraCommand = adapter.getShootingModeAt(position);
        if (((ShootingModeListPresenter) recyclerView.presenter).onItemMoved(cameraCommand)) {
            recyclerView.removeModeChangeCallback();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            recyclerView.updateChildrenDescriptions(cameraCommand);
        }
    }

    @Override
    public void setInitialShootingMode(@NonNull CameraCommand commandId) {
        // Requires initialize() to have created the layout manager.
        layoutManager.scrollEnabled = true;
        initCallback.flag = true;
        // A command reported by isCommandInOrder hides the list, and the method then returns
        // before scrolling or setting the description.
        if (ShootingModeUtil.isCommandInOrder(getContext(), commandId)) {
            setVisibility(View.INVISIBLE);
        }

        if (getVisibility() != View.VISIBLE) {
            return;
        }
        Optional.ofNullable(getAdapter())
                .map(new ModeListFunction(commandId, 0))
                .ifPresent(new ModeInitConsumer(this, commandId, 0));
        setContentDescription(commandId);
    }

    public static void updatePaddingsFromAdapter(ShootingModeListView recyclerView, ShootingModeListAdapter adapter) {
        recyclerView.setLeftPadding(adapter.getShootingModeWidth(0));
        // Uses the widths of the first and last items, so the adapter has to hold at least one
        // mode.
        recyclerView.setRightPadding(adapter.getShootingModeWidth(adapter.shootingModes.size() - 1));
    }

    public static void handleModeChanged(ShootingModeListView recyclerView, CameraCommand cameraCommand, Integer index) {
        if (((ShootingModeListPresenter) recyclerView.presenter).onItemMoved(cameraCommand)) {
            recyclerView.removeModeChangeCallback();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            recyclerView.scrollToItem(index);
            recyclerView.refreshAdapterItems();
        }
    }

    public static void updateLeftPaddingFromView(ShootingModeListView recyclerView, View view) {
        recyclerView.setLeftPadding(view.getWidth());
    }

    public static void updateRightPaddingFromView(ShootingModeListView recyclerView, View view) {
        recyclerView.setRightPadding(view.getWidth());
    }

    public static void refreshContentDescription(ShootingModeListView shootingModeListView, CameraCommand command) {
        shootingModeListView.setContentDescription(command);
    }


    @Override
    public final void setVisible(boolean enable) {
        androidx.room.coroutines.b.D("enableTranslateList : ", TAG, enable);
        translateEnabled = enable;
        Optional.ofNullable(layoutManager).ifPresent(new StateConsumer(enable, 6));
    }

    @Override
    public final void hide() {
        ShootingModeListPresenter modeListPresenter = (ShootingModeListPresenter) presenter;
        modeListPresenter.refreshModeList();
        ShootingModeListViewApi modeListView = modeListPresenter.view;
        CameraCommand currentCommandId = modeListPresenter.currentCommandId;
        ShootingModeListView view = (ShootingModeListView) modeListView;
        ShootingModeListAdapter adapter = view.getAdapter();
        if (view.layoutManager != null && adapter != null) {
            Integer index = adapter.indexOfShootingMode(currentCommandId);
            if (index != null) {
                // The padding centers the first item, so an item of another width placed at the
                // start would sit off center. The offset moves it back by half the width
                // difference. For example, a first item 200 wide and a target 300 wide give an
                // offset of -50.
                view.layoutManager.scrollToPositionWithOffset(index,
                        (adapter.getShootingModeWidth(0) - adapter.getShootingModeWidth(index)) / 2);
                view.focusedPosition = index;
                view.snapPosition = index;
            }
        }
    }

    @Override
    public final void setOrientation(int orientation) {
        androidx.room.coroutines.b.A(orientation, "translateList: ", TAG);
        int position;
        // Orientation 3 moves one item back, but only when that leaves the list at position 0 or
        // later. Orientation 4 moves one item forward.
        if (orientation == 3) {
            position = focusedPosition - 1;
            if (position >= 0) {
                Optional.ofNullable(getAdapter()).ifPresent(new ModePositionConsumer(this, position, 0));
            }
        } else if (orientation == 4) {
            position = focusedPosition + 1;
            Optional.ofNullable(getAdapter()).ifPresent(new ModePositionConsumer(this, position, 1));
        }
    }

    @Override
    public void setNewShootingModes(@NonNull Set<CameraCommand> commands) {
        // An unchanged set skips the rebind of every item.
        if (selectedModes.equals(commands)) {
            return;
        }
        selectedModes.clear();
        selectedModes.addAll(commands);
        refreshAdapterItems();
    }

    @Override
    public void setSelectedShootingMode(CameraCommand selectedMode) {
        this.selectedMode = selectedMode;
    }

    @Override
    public void setFadeOutEnabled(boolean enabled) {
        if (fadeOutEnabled == enabled) {
            return;
        }

        fadeOutEnabled = enabled;

        if (enabled) {
            // A length of 0 marks the dimensions as not yet loaded, so they are read from
            // resources on first enable.
            if (fadeOutLength == 0) {
                fadeOutLength = getResources().getDimensionPixelSize(R.dimen.shooting_mode_list_fade_out_length);
                fadeOutSolidLength = getResources()
                        .getDimensionPixelSize(R.dimen.shooting_mode_list_fade_out_solid_length);
            }

            if (fadePaint == null) {
                fadePaint = new Paint();
                // DST_OUT removes destination alpha in proportion to the source alpha, so black
                // erases content and transparent leaves it as it is.
                fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }

            updateFadeGradients(getWidth());
        }

        // A change in either direction needs a redraw, since dispatchDraw() decides whether to
        // apply the mask.
        invalidate(); // get dispatchDraw() called
    }

    @Override
    public void setGestureLock(boolean enable) {
        gestureLocked = enable;
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public final boolean isShowing() {
        Log.i(TAG, "isListTranslating focus: " + focusedPosition + ", snap: " + snapPosition + ", state: " + getScrollState());
        boolean attached = getVisibility() == View.VISIBLE;
        // The list counts as moving while it is visible and either is scrolling or has a focused
        // position that differs from the snap position. scrollToItem() always sets both to the
        // same value.
        boolean scrolling = getScrollState() != SCROLL_STATE_IDLE || focusedPosition != snapPosition;
        return attached && scrolling;
    }

    @Override
    public final void initialize() {
        Context context = getContext();
        layoutManager = new CarouselLayoutManager(context);
        setLayoutManager(layoutManager);
        layoutManager.listView = this;

        ShootingModeListScrollListener scrollListener = new ShootingModeListScrollListener(this);
        this.scrollListener = scrollListener;
        addOnScrollListener(scrollListener);

        GestureDetector detector = new GestureDetector(getContext(), new ModeListGestureListener(this));
        gestureDetector = detector;

        // With no item animator, item changes are applied without the default change animations.
        setItemAnimator(null);

        // The presenter has to be set before this runs, because it supplies the camera, the
        // adapter listener array and the view.
        ShootingModeListPresenter modeListPresenter = (ShootingModeListPresenter) presenter;
        ShootingModeListAdapter modeListAdapter = new ShootingModeListAdapter(
                (Camera) modeListPresenter.camera,
                (SparseArray) modeListPresenter.modeState.eventListener);
        modeListPresenter.view.setAdapter(modeListAdapter);

        ((Camera) modeListPresenter.camera).cameraSettings.registerListener(modeListPresenter);

        PreviewAnimationLayerView previewAnimationLayerView = (PreviewAnimationLayerView) ((Camera) modeListPresenter.camera)
                .getLayerManagerView()
                .getPreviewAnimationLayerManager();

        previewAnimationLayerView.addRectListener(modeListPresenter);

        // The presenter is marked started only after the adapter and all listeners are registered.
        modeListPresenter.started = true;

        setOnTouchListener(new CameraViewTouchListener(this, 3));
        setAccessibilityScrollActionListener(new ModeListCallbacks(this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The first call stores the current configuration and always refreshes. Later calls
        // refresh only when screenLayout has changed.
        if (lastConfiguration == null) {
            lastConfiguration = new Configuration(getContext().getApplicationContext().getResources().getConfiguration());
        } else if (lastConfiguration.screenLayout == newConfig.screenLayout) {
            return;
        } else {
            lastConfiguration = newConfig;
        }
        Optional.ofNullable(getAdapter())
                .ifPresent(new ModeListConsumer(this, 2));
    }

    public void setMultiWindowMode(int mode) {
        this.multiWindowMode = mode;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, every event is intercepted, so no child receives a touch. Events the
        // gesture detector consumes are intercepted as well.
        if (gestureLocked) {
            Log.w(TAG, "onInterceptTouchEvent return, isGestureLocked");
            return true;
        }
        if (this.gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // A down press inside either fully erased edge band is refused by returning false, so the
        // list takes no part in that gesture. Both edges are inclusive, and the check only runs
        // once the fade is on, its size is loaded and the view has been laid out.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && fadeOutEnabled
                && fadeOutSolidLength > 0 && getWidth() != 0) {
            float x = event.getX();
            if (x <= fadeOutSolidLength || x >= getWidth() - fadeOutSolidLength) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Paddings come from the first and last children before the superclass lays them out. The
        // list then returns to the snap position.
        if (changed) {
            Optional.ofNullable(getChildAt(0))
                    .ifPresent(new ModeViewConsumer(this, 2));
            Optional.ofNullable(getChildAt(getChildCount() - 1))
                    .ifPresent(new ModeViewConsumer(this, 3));

            scrollToItem(snapPosition);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The right gradient depends on the width, so it has to be rebuilt whenever the size
        // changes.
        if (fadeOutEnabled) {
            updateFadeGradients(w);
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The list never takes focus through this request.
        return false;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // When the fade is off, has no length, or the view is not laid out yet, drawing is left
        // unchanged.
        if (!fadeOutEnabled || fadeOutLength <= 0 || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // Built lazily here in case the width was still 0 when the fade was enabled.
        if (leftFadeGradient == null || rightFadeGradient == null) {
            updateFadeGradients(getWidth());
        }

        // Create a temporary layer to draw the fading mask properly.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

        super.dispatchDraw(canvas); // Draw the normal list content

        // Write opaque black into the alpha mask.
        int height = getHeight();
        int width = getWidth();

        // Left fade
        fadePaint.setShader(leftFadeGradient);
        canvas.drawRect(0, 0, fadeOutLength, height, fadePaint);

        // Right fade
        fadePaint.setShader(rightFadeGradient);
        canvas.drawRect(width - fadeOutLength, 0, width, height, fadePaint);

        // Merge the mask
        canvas.restoreToCount(count);
    }

    public final void updateFadeGradients(int width) {
        if (fadeOutLength <= 0 || width <= 0) {
            return;
        }

        // Stops are fractions of the fade band. For example, a 60px band with a 20px solid part
        // gives 0.333: the left edge stays black (fully erased) for 20px, then fades to
        // transparent at 60px. The ratio is capped at 1, so a solid part at least as long as the
        // band erases the whole band.
        float solidRatio = Math.min(1f, (float) fadeOutSolidLength / fadeOutLength);

        // Left → black at edge, transparent inward.
        leftFadeGradient = new LinearGradient(
                0, 0,
                fadeOutLength, 0,
                new int[] { Color.BLACK,
                        Color.BLACK, Color.TRANSPARENT },
                new float[] { 0f, solidRatio, 1f },
                Shader.TileMode.CLAMP);

        // Right → transparent inward, black at right edge
        rightFadeGradient = new LinearGradient(
                width - fadeOutLength, 0,
                width, 0,
                new int[] { Color.TRANSPARENT,
                        Color.BLACK, Color.BLACK },
                new float[] { 0f, 1f - solidRatio, 1f },
                Shader.TileMode.CLAMP);
    }

    public final void updateChildrenDescriptions(@NonNull CameraCommand commandId) {
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(getChildAt(i)))
                    .ifPresent(new ModeInitConsumer(this, commandId, 1));
        }
    }

    public final void applyLeftPadding(int width) {
        setLeftPadding(width);
    }

    public final void applyRightPadding(int width) {
        setRightPadding(width);
    }
}
