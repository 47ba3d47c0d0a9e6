/*
 * Shows a horizontally scrolling strip of six multi-recording preview items: three lens items
 * (wide, normal, tele) and three auto-tracking slots, whose containers are hidden unless auto
 * tracking is on. items and itemViews share indices, so item i is drawn by itemViews[i]. The
 * presenter drives selection (selectItem, deselectItem and the stored selectedIndex), tracking
 * state and thumbnails through the contract methods. Thumbnails are cut from the preview off the
 * main thread and applied through post. Short touch moves are left to the item under the finger,
 * and longer ones are intercepted so the strip scrolls.
 */
package com.sec.android.app.camera.shootingmode.multirecording.multipreviewlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.animation.SwitchTouchListener;

import com.sec.android.app.camera.R;

import app.databinding.ModeSelectorBinding;
import app.databinding.MultiPreviewItemBaseBinding;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import filtermenu.ClickHandler;

import java.util.ArrayList;

import app.camera4.ShootingModeTable;

import app.camera2.DeviceUtils;

import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraSettings;

import app.accessibility.delegate.ThumbnailItem;

public class MultiPreviewListView extends HorizontalScrollView implements MultiPreviewListContract.View {
    /**
     * Gets the moves under the scroll threshold, which the list leaves to the item under the
     * finger (the multi recording view hands them to its presenter).
     */
    public interface ItemTouchListener {
        void onItemTouch(MotionEvent e);
    }

    /**
     * The positions of the three auto-tracking items. setAutoTrackingState reads the
     * tracking-state array at these indices, so that array needs at least six entries.
     */
    public static final int[] previewIndices = {3, 4, 5};

    /**
     * Size of itemViews. Every loop over items indexes itemViews with the same index, so items
     * must not hold more entries than this.
     */
    private static final int NUMBER_OF_ITEMS = 6;
    public final MultiPreviewItemBaseBinding[] itemViews;
    public final ModeSelectorBinding binding;

    public MultiPreviewListContract.Presenter presenter;

    public final int fadeInDuration;
    public final int scaleDuration;

    public final int openStartDelay;
    public final int openStartDelayInterval;

    public Toast toast;
    public ArrayList<ThumbnailItem> items;

    public int focusIndex;
    public int lastIndex;
    /**
     * True while any tracking slot is in state 2 or 3. setAutoTrackingState changes the first
     * tracking item's margin only when this flips, and clear resets it.
     */
    public boolean hasTrackingTarget;
    /**
     * Degrees set through setOrientation. onInterceptTouchEvent remaps touch coordinates for -90
     * and 90 and uses them unchanged for any other value.
     */
    public int orientation;

    /**
     * Recorded on each ACTION_DOWN in the list's rotated frame. The move threshold is measured
     * from it, so a MOVE is expected only after a DOWN.
     */
    public Point touchDownPoint;
    public ItemTouchListener itemTouchListener;
    /**
     * A copy of the listener handed to View. It lets onInterceptTouchEvent forward the DOWN and
     * the moves it takes over.
     */
    public View.OnTouchListener touchListener;

    /**
     * The index the presenter last named, a lens type through refreshSelectedItem.
     * showSelectedItem, hideSelectedItem and setAutoTrackingEnabled act on it.
     */
    public int selectedIndex = 0;

    /**
     * Starts from the feature flag. setAutoTrackingEnabled can change it only while that flag is
     * true.
     */
    public boolean autoTrackingEnabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING);

    public MultiPreviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        fadeInDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_list_alpha_fade_in);
        scaleDuration = getResources().getInteger(R.integer.animation_duration_multi_preview_list_scale);
        openStartDelay = getResources().getInteger(R.integer.animation_multi_preview_list_open_start_delay);
        openStartDelayInterval = getResources().getInteger(R.integer.animation_multi_preview_list_open_start_delay_interval);
        this.items = new ArrayList<>();
        LayoutInflater from = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(from, R.layout.multi_recording_preview_list, this, true);

        // The index order differs from the binding names: lens items 0 to 2 use sixthItem,
        // fourthItem and fifthItem, and tracking items 3 to 5 use firstItem to thirdItem.
        itemViews = new MultiPreviewItemBaseBinding[NUMBER_OF_ITEMS];
        itemViews[0] = binding.sixthItem;
        itemViews[1] = binding.fourthItem;
        itemViews[2] = binding.fifthItem;
        itemViews[3] = binding.firstItem;
        itemViews[4] = binding.secondItem;
        itemViews[5] = binding.thirdItem;

        // Positions 0 to 5 equal the list indices. setPreviewData and setSelectedItemIndex depend
        // on this when they use a position as an index or compare the two.
        final ArrayList<ThumbnailItem> test = new ArrayList<>();
        test.add(new ThumbnailItem(0, CameraCommand.MULTI_RECORDING_VIEW_WIDE, true));
        test.add(new ThumbnailItem(1, CameraCommand.MULTI_RECORDING_VIEW_NORMAL, true));
        test.add(new ThumbnailItem(2, CameraCommand.MULTI_RECORDING_VIEW_TELE, true));
        test.add(new ThumbnailItem(3, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_1, false));
        test.add(new ThumbnailItem(4, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_2, false));
        test.add(new ThumbnailItem(5, CameraCommand.MULTI_RECORDING_VIEW_AUTO_TRACKING_3, false));

        this.items = test;

        // Each button gets its mode's title from ShootingModeTable as its accessibility label and
        // no tooltip. It is also clipped to its outline, so the image takes the button's shape.
        for (int i = 0; i < items.size(); i++) {
            View button = itemViews[i].button;
            final String description = getContext().getResources()
                    .getString(ShootingModeTable.getModeInfo(items.get(i).type).getTitleRes());
            button.setContentDescription(description);
            button.setTooltipText(null);
            button.setClipToOutline(true);
        }

        // Shows or hides the tracking slots to match the feature flag before any presenter call
        // arrives.
        setAutoTrackingViewVisible(autoTrackingEnabled);
    }

    /**
     * Returns the first loaded item, or null when none is loaded or the list is empty.
     */
    private ThumbnailItem getSelectedItem() {
        final int position = getSelectedItemPosition();
        if (position == -1 || items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Scans in order and returns the index of the first item whose loaded flag is set, or -1.
     * selectItem deselects that item before loading another.
     */
    private int getSelectedItemPosition() {
        for (ThumbnailItem item : items) {
            if (item.loaded) {
                return items.indexOf(item);
            }
        }
        return -1;
    }

    /**
     * Starts at 3, so only the tracking slots change. GONE also takes them out of layout, unlike
     * INVISIBLE.
     */
    private void setAutoTrackingViewVisible(boolean visible) {
        for (int i = 3; i < items.size(); i++) {
            itemViews[i].container.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Does nothing unless the device supports auto tracking and the value actually changes. It
     * then reselects the stored index, redraws every item's image and shows or hides the tracking
     * slots.
     */
    public final void setAutoTrackingEnabled(boolean enabled) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DIRECTORS_VIEW_AUTO_TRACKING)) {
            if (autoTrackingEnabled != enabled) {
                autoTrackingEnabled = enabled;
                selectItem(selectedIndex);
                updateItemImages();
                setAutoTrackingViewVisible(enabled);
            }
        }
    }

    /**
     * When enabled, each button gets a ClickHandler holding its item and index, plus a
     * SwitchTouchListener. When disabled, both are removed, so taps on the items do nothing.
     */
    public final void setItemClickEnabled(boolean enabled) {
        if (!enabled) {
            for (int i = 0; i < items.size(); i++) {
                itemViews[i].button.setOnTouchListener(null);
                itemViews[i].button.setOnClickListener(null);
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                final ThumbnailItem item = items.get(i);
                itemViews[i].button.setOnClickListener(new ClickHandler(this, item, i));
                itemViews[i].button.setOnTouchListener(new SwitchTouchListener(this, 21));
            }
        }
    }

    /**
     * -1 is ignored, so a result from getSelectedItemPosition can be passed in directly. Any other
     * index must be 0 to 5.
     */
    public final void deselectItem(int index) {
        if (index == -1) return;
        items.get(index).loaded = false;
        itemViews[index].button.setSelected(false);
        itemViews[index].imageView.setVisibility(INVISIBLE);
    }

    @Override
    public final void clear() {
        hasTrackingTarget = false;
    }

    /**
     * Any other selected item is deselected first. The presenter must be the
     * MultiPreviewListPresenter the mode builds for this list.
     */
    public final void selectItem(int index) {
        int position = getSelectedItemPosition();
        if (position != -1 && position != index) {
            deselectItem(position);
        }

        // When the recording-type setting is 2 and the camera facing is 1, the item is cleared
        // instead of selected, whatever its state was.
        CameraSettings cameraSettings = ((MultiPreviewListPresenter) presenter).mCameraSettings;
        boolean shouldDeselectItem = cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE) == 2 && cameraSettings.getCameraFacing() == 1;
        MultiPreviewListView multiPreviewListView = this;
        if (shouldDeselectItem) {
            multiPreviewListView.deselectItem(index);
            return;
        }

        // An item that is already loaded is left alone, so repeated calls do not restart the fade.
        if (multiPreviewListView.getSelectedItemPosition() == index) {
            return;
        }

        // Marks the item loaded first so getSelectedItemPosition finds it, then fades its
        // selection image from transparent to opaque. A path interpolator through (0,0) and (1,1)
        // is linear.
        multiPreviewListView.items.get(index).loaded = true;
        multiPreviewListView.itemViews[index].button.setSelected(true);
        View imageView = multiPreviewListView.itemViews[index].imageView;
        imageView.setAlpha(0f);
        imageView.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(multiPreviewListView.getResources().getInteger(R.integer.animation_duration_multi_preview_list_alpha_fade_in));
        animator.setInterpolator(new PathInterpolator(0.00F, 0.00F, 1.00F, 1.00F));
        animator.start();
    }

    /**
     * Items that are tracking (selected) or loaded show their latest thumbnail, cropped to fill
     * the button. The rest show the searching icon, centered. Runs after thumbnails arrive and
     * when auto tracking is toggled.
     */
    public final void updateItemImages() {
        for (int i = 0; i < items.size(); i++) {
            final ImageView button = itemViews[i].button;
            final ThumbnailItem item = items.get(i);
            if (item.selected || item.loaded) {
                button.setImageBitmap(item.thumbnail);
                button.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                button.setImageDrawable(getContext().getDrawable(R.drawable.camera_multi_recording_tracking_searching_icon));
                button.setScaleType(ImageView.ScaleType.CENTER);
            }
        }
    }

    /**
     * Example: with item 0 loaded, index 2 selects item 2, which deselects item 0. When a tracking
     * slot is loaded, nothing is loaded, or the index already matches, only selectedIndex changes.
     */
    public final void setSelectedItemIndex(int index) {
        selectedIndex = index;
        final ThumbnailItem selectedItem = getSelectedItem();
        if (selectedItem != null) {
            int position = selectedItem.position;
            if (position < 3 && index != position) {
                selectItem(index);
            }
        }
    }

    /**
     * 17 and 66 are View.FOCUS_LEFT and View.FOCUS_RIGHT, so these scroll to either end of the
     * strip.
     */
    public final void scrollToLeft() {
        fullScroll(17);
    }

    public final void scrollToRight() {
        fullScroll(66);
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void initialize() {
        // fails fast when no presenter has been set
        presenter.getClass();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        final float thresholdPx = getContext().getResources().getDimension(R.dimen.multi_recording_list_scroll_threshold);

        // Maps raw screen coordinates into the list's frame for the current rotation. At -90, x is
        // rawY and y is the height minus rawX. At 90, x is the width minus rawY and y is rawX.
        Point touchDownEvent;
        switch (orientation) {
            case -90:
                touchDownEvent = new Point((int) ev.getRawY(), getMeasuredHeight() - (int) ev.getRawX());
                break;
            case 90:
                touchDownEvent = new Point(getMeasuredWidth() - (int) ev.getRawY(), (int) ev.getRawX());
                break;
            default:
                touchDownEvent = new Point((int) ev.getRawX(), (int) ev.getRawY());
                break;
        }

        int actionMasked = ev.getAction() & MotionEvent.ACTION_MASK;
        // A move within the threshold on both axes goes to the item listener and is not
        // intercepted, so the touched item keeps the gesture. A larger move is intercepted for
        // scrolling. Example with a 10 px threshold and a DOWN at (100, 200): a MOVE to (105, 203)
        // stays with the item, while a MOVE to (115, 200) is taken by the list.
        if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (Math.abs(touchDownEvent.x - touchDownPoint.x) < thresholdPx && Math.abs(touchDownEvent.y - touchDownPoint.y) < thresholdPx) {
                if (itemTouchListener != null) {
                    itemTouchListener.onItemTouch(ev);
                }
                return false;
            } else {
                if (this.touchListener != null) {
                    this.touchListener.onTouch(this, ev);
                }
                return true;
            }
        } else if (actionMasked == MotionEvent.ACTION_DOWN) {
            touchDownPoint = touchDownEvent;
            if (this.touchListener != null) {
                this.touchListener.onTouch(this, ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setAutoTrackingState(@NonNull int[] autoTrackingState) {
        // Has effect only while auto tracking is enabled. Each tracking slot is marked selected
        // while its state is 2 or 3, and updateItemImages then shows its thumbnail.
        boolean hasTrackingTarget = false;
        if (autoTrackingEnabled) {
            if (items.size() != 0) {
                for (int i = 0; i < previewIndices.length; i++) {
                    int index = previewIndices[i];
                    int state = autoTrackingState[index];

                    ThumbnailItem foundItem = null;
                    for (ThumbnailItem thumbnail : items) {
                        if (thumbnail.position == index) {
                            foundItem = thumbnail;
                            break;
                        }
                    }

                    if (foundItem != null) {
                        boolean inTrack = state == 2 || state == 3;
                        foundItem.selected = inTrack;
                        if (inTrack) {
                            hasTrackingTarget = true;
                        }
                    }
                }
            }

            // Layout params are set only when the flag flips. The first tracking item (binding
            // firstItem) gets the at-item spacing while something is tracked and the empty spacing
            // otherwise.
            if (this.hasTrackingTarget != hasTrackingTarget) {
                this.hasTrackingTarget = hasTrackingTarget;
                int px = (int) getResources().getDimension(hasTrackingTarget ? R.dimen.multi_recording_list_at_item_space : R.dimen.multi_recording_list_at_empty_item_space);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.firstItem.container.getLayoutParams();
                params.leftMargin = px;
                binding.firstItem.container.setLayoutParams(params);
            }
        }
    }

    public void setItemTouchListener(ItemTouchListener itemTouchListener) {
        this.itemTouchListener = itemTouchListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        // Kept in a field as well, so onInterceptTouchEvent can forward the events it sees first
        // or intercepts.
        this.touchListener = touchListener;
        super.setOnTouchListener(touchListener);
    }

    @Override
    public void setPresenter(MultiPreviewListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void enableMultiPreviewItemListeners(boolean enable) {
        setItemClickEnabled(enable);
    }

    @Override
    public void enableAutoTrackingView(boolean enable) {
        setAutoTrackingEnabled(enable);
    }

    /**
     * The lens type names the item of the same index (0 wide, 1 normal, 2 tele, 3 to 5 the auto
     * tracking slots).
     */
    @Override
    public void refreshSelectedItem(int lensType) {
        setSelectedItemIndex(lensType);
    }

    @Override
    public void showSelectedItem(int cameraFacing) {
        // cameraFacing is not used here or in hideSelectedItem. Both act only on the stored
        // selectedIndex.
        selectItem(selectedIndex);
    }

    @Override
    public void hideSelectedItem(int cameraFacing) {
        deselectItem(selectedIndex);
    }

    /**
     * Runs on the thumbnail manager's thread: each shown item's thumbnail is cut from the preview
     * by the crop rectangle of its position, and the items take them and redraw on the main
     * thread. Without auto tracking only the three lens items are cut.
     */
    @Override
    public void setPreviewData(Bitmap previewBitmap, Rect[] cropRects) {
        if (previewBitmap == null || cropRects == null) {
            // A missing bitmap or rectangle array leaves the current thumbnails in place.
            return;
        }
        int count = autoTrackingEnabled ? items.size() : 3;
        Bitmap[] thumbnails = new Bitmap[count];
        for (int i = 0; i < count; i++) {
            // cropRects is indexed by item position, not list index. Each rectangle must lie
            // inside the bitmap for createBitmap to succeed.
            Rect rect = cropRects[items.get(i).position];
            thumbnails[i] = Bitmap.createBitmap(previewBitmap, rect.left, rect.top, rect.width(), rect.height());
        }
        // Posted so items and buttons are changed only on the main thread. Items past count keep
        // their last thumbnail.
        post(() -> {
            for (int i = 0; i < thumbnails.length; i++) {
                items.get(i).thumbnail = thumbnails[i];
            }
            updateItemImages();
        });
    }

    /**
     * Type 1 (split) lays the items out at the split height; the other types at the list height.
     * All share one width.
     */
    @Override
    public void updateMultiRecordingLayout(int multiRecordingType) {
        int width = (int) getResources().getDimension(R.dimen.multi_recording_list_item_width);
        int height = (int) getResources().getDimension(multiRecordingType == 1
                ? R.dimen.multi_recording_split_list_item_height : R.dimen.multi_recording_list_item_height);
        for (int i = 0; i < items.size(); i++) {
            View button = itemViews[i].button;
            button.getLayoutParams().width = width;
            button.getLayoutParams().height = height;
            // The layout params are changed in place, so requestLayout is needed for the new size
            // to take effect.
            button.requestLayout();
        }
    }

    /**
     * Each shown item scales up from 0.8 and fades in, item i starting after openStartDelay + i *
     * openStartDelayInterval (a delay of 100 and an interval of 50 give 100, 150 and 200 ms).
     */
    public final void startShowThumbnailButtonsAnimation() {
        // Uses the same count as setPreviewData: all six items with auto tracking, otherwise the
        // three lens items (itemViews 0 to 2).
        int count = autoTrackingEnabled ? items.size() : 3;
        for (int i = 0; i < count; i++) {
            AnimationSet itemAnimation = new AnimationSet(true);
            itemAnimation.addAnimation(DeviceUtils.createScaleAnimation(0.8f, 0.8f,
                    new PathInterpolator(0.25f, 0.0f, 0.25f, 1.3f), scaleDuration));
            AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(fadeInDuration);
            alpha.setInterpolator(new LinearInterpolator());
            itemAnimation.addAnimation(alpha);
            itemAnimation.setStartOffset((long) i * openStartDelayInterval + openStartDelay);
            // Runs on the container, so the whole item animates. The start offset staggers the
            // items by index.
            itemViews[i].container.startAnimation(itemAnimation);
        }
    }
}
