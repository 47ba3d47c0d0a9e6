/*
 * Shows the shooting modes as a horizontal, snapping carousel that a presenter drives through the
 * contract's view methods. A tap, an accessibility scroll action or a presenter call leads to a
 * position in the adapter, then to a smooth scroll or a direct jump. The view stores that target
 * in focusedPosition and snapPosition, and isListTranslating reads both. Each bound item gets its
 * text style from the selected mode. Its two labels are clipped where the preview ends, and
 * dispatchDraw can fade both edges with a DST_OUT mask. setPresenter must run before initialize,
 * which creates the layout manager, scroll listener and gesture detector that later calls rely on.
 */
package com.sec.android.app.camera.layer.keyscreen.shootingmodelist;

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
import android.os.Handler;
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
import androidx.core.view.OneShotPreDrawListener;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.animation.SwitchRunnable;
import app.databinding.CarouselItemView;

import app.camera.filter.BaseItem;
import app.camera.ui.AccessibleRecyclerView;
import app.camera.ui.NightShutterCallback;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.CameraShootingMode;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import app.camera.dispatch.CarouselSnapHelper;
import app.camera.dispatch.ModeListGestureListener;
import app.camera.dispatch.ShootingModeListScrollListener;

import app.analytics.SaLogUtil;

import app.camera2.CameraUtil;
import app.camera2.TypefaceUtil;

/**
 * Serves as the presenter's view and as the listener for its own adapter. The layout manager,
 * scroll listener and gesture listener are each given this view, so they can reach the public
 * fields below.
 */
public class ShootingModeListView extends AccessibleRecyclerView implements ShootingModeListContract.View,
        ShootingModeListAdapter.ItemWidthChangeListener, ShootingModeListAdapter.ItemClickListener,
        ShootingModeListAdapter.BindViewListener {
    private static final String TAG = "ShootingModeListView";

    /**
     * Fade state: fadeOutLength is the width in pixels of each faded edge band, and
     * fadeOutSolidLength is the fully hidden part at the outer edge. Both stay 0 until the first
     * time setFadeOutEnabled(true) loads them.
     */
    public boolean fadeOutEnabled;
    public int fadeOutLength;
    public int fadeOutSolidLength;
    public Paint fadePaint;
    public LinearGradient leftFadeGradient;
    public LinearGradient rightFadeGradient;
    /**
     * Null until initialize and again after clear; setInitialShootingMode dereferences it without
     * a check.
     */
    public CarouselLayoutManager layoutManager;
    public GestureDetector gestureDetector;

    /**
     * When true, padding is based on the measured width, or the window width while that is still
     * 0. Otherwise it uses the shorter side of the window.
     */
    public boolean useViewWidth;

    /**
     * Kept by enableTranslateList, which also copies it into the layout manager's scrollEnabled.
     */
    public boolean translateEnabled = true;
    /**
     * Only screenLayout is compared, so configuration changes that leave it the same are ignored.
     */
    public Configuration lastConfiguration;

    /**
     * Set by the presenter. onBindView styles new items against it, and retryChangeShootingMode
     * scrolls back to it.
     */
    public CommandId selectedMode;
    /**
     * Modes whose items show the indicator view. setNewShootingModes replaces the whole set.
     */
    public final EnumSet<CommandId> selectedModes = EnumSet.noneOf(CommandId.class);
    /**
     * Runs 2700 ms after swap to end the flowing gradient text and restyle the items without it.
     */
    public final Runnable clearAnimationRunnable = () -> {
        animatingCommandId = null;
        refreshAdapterItems();
    };
    /**
     * The mode whose labels get the flowing gradient; null means none.
     */
    public CommandId animatingCommandId;

    /**
     * Both positions use -1 for "none". scrollToItem sets them together, and isListTranslating
     * reports movement while they differ.
     */
    public int snapPosition = -1;
    public boolean pendingLayout;

    /**
     * Attached in the constructor, so snapping is wired before initialize sets a layout manager.
     */
    public final CarouselSnapHelper snapHelper = new CarouselSnapHelper();
    public int focusedPosition = -1;
    public ShootingModeListScrollListener scrollListener;
    /**
     * Bottom of the preview rectangle, used by updateClipBounds as the line where each item
     * switches labels.
     */
    public int scrollOffset;

    /**
     * Reset to 0 by clear.
     */
    public int initialPosition = 0;
    /**
     * Armed by setInitialShootingMode: when it runs, the list moves to that mode.
     */
    public boolean initCallbackArmed;
    public CommandId initCallbackCommand;
    /**
     * Does nothing unless it is armed and a command is set. removeCallbackFromHandler takes it off
     * a handler's queue.
     */
    public final Runnable initCallback = () -> {
        if (initCallbackArmed && initCallbackCommand != null) {
            translateList(initCallbackCommand);
        }
    };

    /**
     * Passed to CameraUtil.getViewOffset when the clip line is worked out.
     */
    public int listOffsetX = 0;
    /**
     * When true, onInterceptTouchEvent and the touch listener consume every event.
     */
    public boolean gestureLocked;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Value 2 moves the clip line down by the status bar height.
     */
    public int multiWindowMode = DEFAULT_VALUE;

    public ShootingModeListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public ShootingModeListContract.Presenter presenter;
    public boolean resizableMode;

    @Override
    public void setPresenter(ShootingModeListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public ShootingModeListAdapter getAdapter() {
        return (ShootingModeListAdapter) super.getAdapter();
    }

    /**
     * Stable ids are turned on before super.setAdapter registers its observer, because
     * RecyclerView refuses to change stable ids once an adapter has observers.
     */
    @Override
    public void setAdapter(ShootingModeListAdapter adapter) {
        adapter.setHasStableIds(true);
        adapter.setShootingModeButtonClickListener(this);
        adapter.setItemWidthChangeListener(this);
        adapter.setBindViewListener(this);
        super.setAdapter(adapter);
    }

    /**
     * Takes a snapshot of each attached child's x, keyed by its mode. Children that have no
     * binding or no command are skipped, and detached items are never included. swap takes this
     * snapshot before the data changes.
     */
    private Map<CommandId, Float> getItemPositions() {
        Map<CommandId, Float> positions = new EnumMap<>(CommandId.class);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            CarouselItemView binding = DataBindingUtil.bind(view);
            CommandId key = binding == null ? null : binding.primaryButton.getCommandId();
            if (key != null) {
                positions.put(key, view.getX());
            }
        }
        return positions;
    }

    /**
     * Example: a 2340 x 1080 window gives 1080 in either orientation when useViewWidth is false.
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

    /**
     * Centers the first item: in a 1080 px list, a 200 px item gives (1080 - 200) / 2 = 440 px of
     * padding. setPadding is called only when the value changes, to avoid a needless relayout. Top
     * and bottom padding are forced to 0.
     */
    private void setLeftPadding(int width) {
        int padding = (getPortraitWidth() - width) / 2;
        if (padding != getPaddingLeft()) {
            setPadding(padding, 0, getPaddingRight(), 0);
        }
    }

    /**
     * Same centering rule as the left side, applied to the last item.
     */
    private void setRightPadding(int width) {
        int padding = (getPortraitWidth() - width) / 2;
        if (padding != getPaddingRight()) {
            setPadding(getPaddingLeft(), 0, padding, 0);
        }
    }

    /**
     * The list reads as the mode's name shown on its item.
     */
    private void setContentDescription(@NonNull CommandId commandId) {
        // Only attached children are searched. If the mode's item is off screen, the description
        // stays as it was.
        for (int i = 0; i < getChildCount(); i++) {
            CarouselItemView item = DataBindingUtil.bind(getChildAt(i));
            if (item != null && item.primaryButton.getCommandId() == commandId) {
                setContentDescription(item.primaryButton.getText()
                        + ", " + getContext().getResources().getString(R.string.mode));
                return;
            }
        }
    }

    @Override
    public final void stopChangeShootingModeRunnable() {
        Log.d(TAG, "removeChangeShootingModeCallback");
        // getHandler is null while the view is detached, and then nothing is removed.
        Optional.ofNullable(getHandler()).ifPresent(new ShootingModeViewConsumer(this, 1));
    }

    public static void removeCallbackFromHandler(ShootingModeListView view, Handler handler) {
        // hasCallbacks is an API 29 Handler method; the check only avoids calling remove when
        // nothing is queued.
        if (handler.hasCallbacks(view.initCallback)) {
            handler.removeCallbacks(view.initCallback);
        }
    }

    @Override
    public void stopAnimator() {
        // The items are not restyled here, so any flowing text stays until the next style refresh.
        removeCallbacks(clearAnimationRunnable);
        animatingCommandId = null;
    }

    /**
     * The item of the mode that was chosen is marked selected, the others not.
     */
    public final void updateChildrenForMode(@NonNull CommandId commandId) {
        // Only attached children change; items bound later are styled through onBindView.
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(getChildAt(i)))
                    .ifPresent(item -> item.primaryButton.setSelected(item.primaryButton.getCommandId() == commandId));
        }
    }

    @Override
    public final void clear() {
        stopChangeShootingModeRunnable();
        stopAnimator();
        removeOnScrollListener(scrollListener);
        layoutManager = null;
        initialPosition = 0;
        gestureLocked = false;
    }

    public final void cancelScroll() {
        // Sends a synthetic ACTION_CANCEL through the superclass, so it skips this class's edge
        // check, and RecyclerView drops the drag it is tracking. The event comes from a pool, so
        // it is recycled after dispatch.
        if (getScrollState() != SCROLL_STATE_IDLE) {
            long now = SystemClock.uptimeMillis();
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
    }

    public final void scrollToItem(int snapPosition) {
        // Both positions are recorded before the smooth scroll finishes, so isListTranslating
        // depends on the scroll state while it runs.
        smoothScrollToPosition(snapPosition);
        this.focusedPosition = snapPosition;
        this.snapPosition = snapPosition;
    }

    public final void refreshAdapterItems() {
        // Does nothing when there is no adapter or when the adapter has no command at
        // focusedPosition.
        Optional.ofNullable(getAdapter())
                .flatMap(adapter -> getFocusedCommandOptional(this, adapter))
                .ifPresent(new ShootingModeViewConsumer(this, 6));
    }

    /**
     * Splits each item between its two labels at the clip line. Above the line the secondary label
     * shows, and below it the primary label shows.
     */
    public final void updateClipBounds(@NonNull CarouselItemView item) {
        View primary = item.primaryButton;
        View secondary = item.secondaryButton;

        // Update clip bounds of the shooting mode buttons
        int scrollY = CameraUtil.getViewOffset(primary, listOffsetX, primary.getHeight());
        // scrollOffset minus the offset CameraUtil reports for the primary button, measured in the
        // button's own coordinates.
        int clipTop = scrollOffset - scrollY;
        int lineLayoutDelta = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_item_line_delta);

        int width = getWidth();
        int height = primary.getHeight();

        if (multiWindowMode == 2) {
            int statusBarHeight = (int) getResources().getDimension(R.dimen.resizable_base_menu_status_bar_height);
            clipTop += statusBarHeight;
        }

        // The line delta only shifts the thresholds, not the clip position
        int visibleTop = clipTop - lineLayoutDelta;
        // Example: height 100, clipTop 40, delta 10 gives visibleTop 30, which is the middle case.
        // The secondary label shows rows 0 to 40 and the primary shows rows 40 to 100. A
        // visibleTop of 0 or less shows only the primary, and 100 or more shows only the
        // secondary.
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

    /**
     * Styles one item against the selected mode, optionally animating the gradient progress.
     * colorProgress is 1 only in the branch where the item is the vision mode or the animating
     * one, and 0 in every other branch.
     */
    public final void updateItemTextStyle(@NonNull CommandId cameraCommand, @NonNull CarouselItemView item,
            boolean animate) {
        ShootingModeListButton primary = item.primaryButton;
        ShootingModeListButton secondary = item.secondaryButton;
        CommandId commandId = primary.getCommandId();
        // A null command never flows, even when animatingCommandId is also null.
        boolean textFlowing = commandId != null && commandId == animatingCommandId;
        boolean vision = commandId != null && selectedModes.contains(commandId);
        // The indicator is visible only for modes in selectedModes.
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
            if (Settings.Global.getInt(getContext().getContentResolver(),
                    "show_button_background", 0) != 0) {
                useDefaultColor = 0;
                primary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.default_text_color, null));
            } else if (primary.getCommandId() == CommandId.SHOOTING_MODE_WELNETIX_VISION || textFlowing) {
                useDefaultColor = 1;
                primary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.default_text_color, null));
                // Posted so the clip is computed after the button's pending layout, when getHeight
                // is current.
                primary.post(() -> updateClipBounds(item));
            } else {
                useDefaultColor = 0;
                primary.setTextColor(getResources().getColor(R.color.shooting_mode_text_color, null));
                secondary.setTextColor(getResources().getColor(R.color.shooting_mode_text_color_full_ratio, null));
                primary.post(() -> updateClipBounds(item));
            }
            // Every non-selected branch uses the semi-bold typeface; only the selected mode is
            // bold.
            primary.setTypeface(TypefaceUtil.getSemiBoldTypeface());
            secondary.setTypeface(TypefaceUtil.getSemiBoldTypeface());
        }
        colorProgress = useDefaultColor != 0 ? 1f : 0f;
        primary.setGradientTextFlowing(textFlowing);
        secondary.setGradientTextFlowing(textFlowing);
        // When animating, both labels move toward the same progress over the duration taken from
        // the resource.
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

    /**
     * The presenter rebuilds the list for the mode and hands back its data and position.
     */
    @Override
    public final void refreshList(CommandId cmd) {
        // Does nothing while no presenter is set.
        if (presenter != null) {
            presenter.onRefreshList(cmd);
        }
    }

    @Override
    public final void refreshList() {
        if (presenter != null) {
            presenter.onRefreshList();
        }
    }

    @Override
    public void refreshListData(SparseArray<BaseItem> items) {
        // Does nothing when no adapter is attached.
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> refreshAdapterData(items, adapter));
    }

    public static void refreshAdapterData(SparseArray<BaseItem> items, ShootingModeListAdapter adapter) {
        adapter.refreshData(items);
        // A full data-set notify; because initialize removes the item animator, items change
        // without animation.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void translateList(CommandId cmd) {
        Log.i(TAG, "translateList:" + cmd.name());
        // The adapter's position for the command is looked up and handed on with it. Without an
        // adapter nothing happens.
        Optional.ofNullable(getAdapter())
                .map(new ShootingModeFunction(cmd, 2))
                .ifPresent(new CommandIdConsumer(this, cmd, 0));
    }

    public static Integer getCommandPosition(CommandId commandId, ShootingModeListAdapter adapter) {
        // A null result means the command is not in the list, and callers such as
        // animateModeChangeTranslation skip it.
        return adapter.getPosition(commandId);
    }

    public static Integer findCommandPosition(CommandId commandId, ShootingModeListAdapter adapter) {
        return adapter.getPosition(commandId);
    }

    public static Integer lookupCommandPosition(CommandId commandId, ShootingModeListAdapter adapter) {
        return adapter.getPosition(commandId);
    }

    public static void refreshPositionAt(ShootingModeListView view, int position) {
        view.scrollToItem(position);
    }

    public static void refreshPositionWithAdapter(ShootingModeListView view, int position, ShootingModeListAdapter adapter) {
        // Positions at or past the item count are ignored.
        if (position < adapter.getItemCount()) {
            view.scrollToItem(position);
        }
    }

    public static void postTranslateList(ShootingModeListView view, CommandId commandId, Integer position) {
        // Deferred by a post, so the work runs on the UI thread after the current call returns.
        view.post(new SwitchRunnable(view, 14, commandId, position));
    }

    /**
     * A mode chosen elsewhere (a key, a swipe on the preview): the list moves to it when the
     * presenter takes the change.
     */
    public static void animateModeChangeTranslation(ShootingModeListView view, CommandId commandId, Integer position) {
        // A mode that is not in the list gives a null position and is ignored.
        if (position != null) {
            handleModeChanged(view, commandId, position);
        }
    }

    /**
     * Order matters. Positions are captured before refreshList changes the data. The old clear
     * timer is cancelled so a second swap within 2700 ms gets the full time again.
     * animatingCommandId is set before the refresh, so rebinding styles the new mode as flowing.
     * The pre-draw runnable then runs once, after the new layout, with the old positions.
     */
    public final void swap(CommandId cmd, CommandId newCommand) {
        Log.i(TAG, "addShootingModeWithAnimation: " + newCommand + " after " + cmd);
        Map<CommandId, Float> positions = getItemPositions();
        removeCallbacks(clearAnimationRunnable);
        animatingCommandId = newCommand;
        refreshList(cmd);
        OneShotPreDrawListener.add(this, new SwitchRunnable(this, 15, positions, newCommand));
        postDelayed(clearAnimationRunnable, 2700L);
    }

    @Override
    public void onItemClick(int position) {
        Optional.ofNullable(getAdapter()).ifPresent(new ShootingModeAdapterConsumer(this, position, 1));
    }

    /**
     * The presenter decides. If onItemMoved returns false, the list is left unchanged. presenter
     * must be set, since it is used without a null check. Analytics record the mode id and that it
     * was chosen by tap.
     */
    public static void handleItemClick(ShootingModeListView recyclerView, int position, ShootingModeListAdapter adapter) {
        CommandId cameraCommand = adapter.getCommandId(position);
        if (cameraCommand == null) {
            Log.w(TAG, "commandId is null");
            return;
        }
        if (recyclerView.presenter.onItemMoved(cameraCommand)) {
            recyclerView.stopChangeShootingModeRunnable();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            androidx.room.coroutines.b.logInfoInt(position, "onItemClick move position: ", TAG);
            recyclerView.focusedPosition = position;
            recyclerView.scrollToItem(position);
            recyclerView.updateChildrenDescriptions(cameraCommand);
            SaLogUtil.sendDetailString(SaLogEventId.REAR_CAMERA_MODE, String.valueOf(CameraShootingMode.getId(cameraCommand, false)));
            SaLogUtil.sendDetail(SaLogEventId.CAMERA_SELECT_MODE, CameraSettingValue.MODE_NAME_TAP);
        }
    }

    /**
     * Same acceptance path as a tap, but without scrolling or analytics; applyCenterPosition
     * reaches it.
     */
    public static void handleItemSelected(ShootingModeListView recyclerView, int position, ShootingModeListAdapter adapter) {
        CommandId cameraCommand = adapter.getCommandId(position);
        if (recyclerView.presenter.onItemMoved(cameraCommand)) {
            recyclerView.stopChangeShootingModeRunnable();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            recyclerView.updateChildrenDescriptions(cameraCommand);
        }
    }

    @Override
    public void setInitialShootingMode(@NonNull CommandId commandId) {
        // layoutManager must exist here, so initialize has to run first.
        layoutManager.scrollEnabled = true;
        initCallbackArmed = true;
        // A mode of the "more" list hides the list, and the method then returns before scrolling
        // or setting the description.
        if (CameraShootingMode.isMoreMode(getContext(), CameraShootingMode.getTitleCommandId(commandId))) {
            setVisibility(View.INVISIBLE);
        }

        if (getVisibility() != View.VISIBLE) {
            return;
        }
        Optional.ofNullable(getAdapter())
                .map(new ShootingModeFunction(commandId, 3))
                .ifPresent(new CommandIdConsumer(this, commandId, 2));
        setContentDescription(commandId);
    }

    /**
     * Maps a mode to the position of its title command, so a sub-mode lands on its group's item.
     */
    public static Integer getTitleCommandPosition(CommandId commandId, ShootingModeListAdapter adapter) {
        return adapter.getPosition(CameraShootingMode.getTitleCommandId(commandId));
    }

    /**
     * A null position means the mode is not listed, and nothing happens.
     */
    public static void applyInitialShootingMode(ShootingModeListView view, CommandId commandId, Integer position) {
        if (position == null) {
            return;
        }
        Log.i(TAG, "setInitialShootingMode: " + commandId.name());
        ShootingModeListAdapter adapter = view.getAdapter();
        // Jumps directly unless the list is laid out, currently focused on the SHOOTING_MODE_MORE
        // item, and the target differs. Example: focus -1 or no children gives a jump, applied
        // through the layout manager's pendingScrollPosition on the next layout. Focus 5 on the
        // MORE item with target 2 gives a smooth scroll.
        if (adapter == null || view.focusedPosition == -1 || view.getChildCount() == 0
                || adapter.getCommandId(view.focusedPosition) != CommandId.SHOOTING_MODE_MORE || view.focusedPosition == position) {
            view.snapPosition = position;
            view.focusedPosition = position;
            Optional.ofNullable(view.getAdapter()).ifPresent(new ShootingModeViewConsumer(view, 2));
            view.layoutManager.pendingScrollPosition = position;
            view.updateChildrenDescriptions(CameraShootingMode.getTitleCommandId(commandId));
            return;
        }
        Log.i(TAG, "setInitialShootingMode: scroll from the more item to " + position);
        Optional.ofNullable(view.getAdapter()).ifPresent(new ShootingModeViewConsumer(view, 2));
        view.scrollToItem(position);
        view.updateChildrenDescriptions(CameraShootingMode.getTitleCommandId(commandId));
    }

    public static void applyHorizontalPadding(ShootingModeListView recyclerView, ShootingModeListAdapter adapter) {
        // Pads both ends from the adapter's widths for the first and last items, so either end can
        // reach the center.
        recyclerView.setLeftPadding(adapter.getChildWidth(0));
        recyclerView.setRightPadding(adapter.getChildWidth(adapter.getItemCount() - 1));
    }

    /**
     * Same acceptance path as a tap, for a change from outside the list. It also refreshes item
     * styles for the new focus.
     */
    public static void handleModeChanged(ShootingModeListView recyclerView, CommandId cameraCommand, Integer index) {
        if (recyclerView.presenter.onItemMoved(cameraCommand)) {
            recyclerView.stopChangeShootingModeRunnable();
            recyclerView.updateChildrenForMode(cameraCommand);
            recyclerView.setContentDescription(cameraCommand);
            recyclerView.scrollToItem(index);
            recyclerView.refreshAdapterItems();
        }
    }

    /**
     * Pads from the width of a child that is already laid out.
     */
    public static void applyLeftPadding(ShootingModeListView recyclerView, View view) {
        recyclerView.setLeftPadding(view.getWidth());
    }

    public static void applyRightPadding(ShootingModeListView recyclerView, View view) {
        recyclerView.setRightPadding(view.getWidth());
    }

    /**
     * Called by the adapter when the first item's width changes, so centering stays exact.
     */
    @Override
    public void onFirstItemWidthChanged(int width) {
        setLeftPadding(width);
    }

    @Override
    public void onLastItemWidthChanged(int width) {
        setRightPadding(width);
    }

    /**
     * A newly bound item takes the text style of the selected mode.
     */
    @Override
    public void onBindView(View view) {
        // Skipped while no mode is selected. animate is false, so a recycled item takes its style
        // at once.
        Optional.ofNullable(selectedMode).ifPresent(mode -> Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(view))
                .ifPresent(item -> updateItemTextStyle(mode, item, false)));
    }

    public static void refreshContentDescription(ShootingModeListView shootingModeListView, CommandId command) {
        shootingModeListView.setContentDescription(command);
    }


    @Override
    public final void enableTranslateList(boolean enable) {
        androidx.room.coroutines.b.logVerboseFlag("enableTranslateList : ", TAG, enable);
        translateEnabled = enable;
        Optional.ofNullable(layoutManager).ifPresent(manager -> manager.scrollEnabled = enable);
    }

    /**
     * Puts the mode's item in the middle at once, without scrolling through the others.
     */
    @Override
    public final void refreshListPosition(CommandId currentCommandId) {
        ShootingModeListView view = this;
        ShootingModeListAdapter adapter = view.getAdapter();
        if (view.layoutManager != null && adapter != null) {
            Integer index = adapter.getPosition(currentCommandId);
            if (index != null) {
                // The offset is half the width difference from the first item, which the padding
                // centers. Example: first 200 px, target 300 px gives -50, moving the wider item
                // left by half its extra width.
                view.layoutManager.scrollToPositionWithOffset(index,
                        (adapter.getChildWidth(0) - adapter.getChildWidth(index)) / 2);
                view.focusedPosition = index;
                view.snapPosition = index;
            }
        }
    }

    @Override
    public final void translateList(int orientation) {
        androidx.room.coroutines.b.logInfoInt(orientation, "translateList: ", TAG);
        int position;
        if (orientation == 3) {
            position = focusedPosition - 1;
            if (position >= 0) {
                Optional.ofNullable(getAdapter()).ifPresent(new ShootingModeAdapterConsumer(this, position, 2));
            }
        } else if (orientation == 4) {
            position = focusedPosition + 1;
            Optional.ofNullable(getAdapter()).ifPresent(new ShootingModeAdapterConsumer(this, position, 3));
        }
    }

    public static void translateListByIndex(ShootingModeListView view, int position, ShootingModeListAdapter adapter) {
        view.translateList(adapter.getCommandId(position));
    }

    public static void translateListAtIndex(ShootingModeListView view, int position, ShootingModeListAdapter adapter) {
        // Positions past the last item are ignored.
        if (position < adapter.getItemCount()) {
            view.translateList(adapter.getCommandId(position));
        }
    }

    /**
     * When a change of mode is refused, the list goes back to the mode that stays selected.
     */
    @Override
    public void retryChangeShootingMode(CommandId commandId) {
        Log.w(TAG, "retryChangeShootingMode: " + commandId);
        Optional.ofNullable(getAdapter())
                .map(new ShootingModeFunction(selectedMode, 3))
                .ifPresent(new ShootingModeViewConsumer(this, 3));
    }

    /**
     * Null means the selected mode is not listed. Otherwise the scroll is posted to run after the
     * current pass.
     */
    public static void postRetryShootingMode(ShootingModeListView view, Integer position) {
        if (position != null) {
            view.post(() -> view.scrollToItem(position));
        }
    }

    /**
     * Each item's two labels split at the preview's bottom edge.
     */
    @Override
    public void updateFontStyle(Rect previewRect) {
        scrollOffset = previewRect.bottom;
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(getChildAt(i))).ifPresent(this::updateClipBounds);
        }
    }

    @Override
    public void refreshOverlayViewVisibility(int visibility) {
        // The fade is on only while the overlay is VISIBLE.
        setFadeOutEnabled(visibility == View.VISIBLE);
    }

    public void setResizableMode() {
        resizableMode = true;
    }

    public void setNewShootingModes(@NonNull Set<CommandId> commands) {
        // An equal set skips the restyle.
        if (selectedModes.equals(commands)) {
            return;
        }
        selectedModes.clear();
        selectedModes.addAll(commands);
        refreshAdapterItems();
    }

    @Override
    public void setSelectedShootingMode(CommandId selectedMode) {
        this.selectedMode = selectedMode;
    }

    /**
     * Repeating the current value returns early. Turning the fade off keeps the loaded lengths,
     * paint and gradients for the next time.
     */
    public void setFadeOutEnabled(boolean enabled) {
        if (fadeOutEnabled == enabled) {
            return;
        }

        fadeOutEnabled = enabled;

        if (enabled) {
            if (fadeOutLength == 0) {
                fadeOutLength = getResources().getDimensionPixelSize(R.dimen.shooting_mode_list_fade_out_length);
                fadeOutSolidLength = getResources()
                        .getDimensionPixelSize(R.dimen.shooting_mode_list_fade_out_solid_length);
            }

            if (fadePaint == null) {
                fadePaint = new Paint();
                // DST_OUT erases the list's pixels wherever the mask is opaque, so black in the
                // gradients means fully hidden.
                fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            }

            // With width 0 this does nothing; onSizeChanged builds the gradients once a size is
            // known.
            updateFadeGradients(getWidth());
        }

        invalidate(); // get dispatchDraw() called
    }

    @Override
    public void setGestureLock(boolean enable) {
        gestureLocked = enable;
    }

    @Override
    public final boolean canScrollHorizontally(int direction) {
        // Parent views asking about either direction always get true.
        return true;
    }

    @Override
    public final boolean isListTranslating() {
        Log.i(TAG, "isListTranslating focus: " + focusedPosition + ", snap: " + snapPosition + ", state: " + getScrollState());
        boolean attached = getVisibility() == View.VISIBLE;
        // Example: idle, with focus 3 and snap 4, still counts as translating while the list is
        // visible.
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

        // No item animator, so data refreshes redraw items without change animations.
        setItemAnimator(null);

        // The presenter has to be set before this runs: it makes the adapter from the mode list
        // and hands it to setAdapter, and registers its listeners.
        presenter.onInitialize();

        // When the detector returns false, the touch falls through to RecyclerView's own handling.
        setOnTouchListener((view, event) -> {
            // With gestures locked, the detector is skipped and the event is consumed.
            if (gestureLocked) {
                Log.w(TAG, "onTouchListener return, isGestureLocked");
                return true;
            }
            return gestureDetector.onTouchEvent(event);
        });
        // onFillComplete moves to the previous item and onReset to the next.
        setAccessibilityScrollActionListener(new NightShutterCallback() {
            @Override
            public void onFillComplete() {
                translateList(3);
            }

            @Override
            public void onReset() {
                translateList(4);
            }
        });
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lastConfiguration == null) {
            lastConfiguration = new Configuration(getContext().getApplicationContext().getResources().getConfiguration());
        } else if (lastConfiguration.screenLayout == newConfig.screenLayout) {
            return;
        } else {
            lastConfiguration = new Configuration(newConfig);
        }
        Optional.ofNullable(getAdapter())
                .ifPresent(new ShootingModeViewConsumer(this, 7));
    }

    public void setMultiWindowMode(int mode) {
        this.multiWindowMode = mode;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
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
        // A DOWN in the fully hidden band is refused, so the rest of that gesture is not
        // delivered. Example: width 1080 and a 40 px band ignore x at or below 40 or at or above
        // 1040.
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
        if (changed) {
            Optional.ofNullable(getChildAt(0))
                    .ifPresent(new ShootingModeViewConsumer(this, 4));
            Optional.ofNullable(getChildAt(getChildCount() - 1))
                    .ifPresent(new ShootingModeViewConsumer(this, 5));

            scrollToItem(snapPosition);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fadeOutEnabled) {
            updateFadeGradients(w);
        }
    }

    @Override
    public final boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return false;
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // With the fade off, not loaded, or no width, the list draws normally.
        if (!fadeOutEnabled || fadeOutLength <= 0 || getWidth() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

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

    /**
     * Example: a 100 px band with a 40 px solid part gives a ratio of 0.4. On the left, black
     * covers 0 to 40 and fades to transparent at 100. On the right, transparent at width - 100
     * turns black at width - 40. A solid part longer than the band gives a ratio of 1, so the
     * whole band is black.
     */
    public final void updateFadeGradients(int width) {
        if (fadeOutLength <= 0 || width <= 0) {
            return;
        }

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

    public final void updateChildrenDescriptions(@NonNull CommandId commandId) {
        for (int i = 0; i < getChildCount(); i++) {
            Optional.ofNullable((CarouselItemView) DataBindingUtil.bind(getChildAt(i)))
                    .ifPresent(new CommandIdConsumer(this, commandId, 1));
        }
    }

    /**
     * Animates the style change, then asks for layout, since a bold or semi-bold typeface changes
     * the text width.
     */
    public static void applyItemFontStyle(ShootingModeListView view, CommandId commandId, CarouselItemView item) {
        view.updateItemTextStyle(commandId, item, true);
        item.primaryButton.requestLayout();
        item.secondaryButton.requestLayout();
    }

    public static Optional<CommandId> getFocusedCommandOptional(ShootingModeListView view, ShootingModeListAdapter adapter) {
        return Optional.ofNullable(adapter.getCommandId(view.focusedPosition));
    }

    /**
     * Despite its name, this only updates the item descriptions.
     */
    public static void changeFontStyleOf(ShootingModeListView view, CommandId commandId) {
        view.updateChildrenDescriptions(commandId);
    }

    public static void refreshAdapterForConfiguration(ShootingModeListView view, ShootingModeListAdapter adapter) {
        // A full rebind, then a scroll back to the focused position.
        adapter.notifyDataSetChanged();
        view.scrollToItem(view.focusedPosition);
    }

    public static void applyCenterPosition(ShootingModeListView view, int position, ShootingModeListAdapter adapter) {
        handleItemSelected(view, position, adapter);
    }

    public final void applyLeftPadding(int width) {
        setLeftPadding(width);
    }

    public final void applyRightPadding(int width) {
        setRightPadding(width);
    }
}
