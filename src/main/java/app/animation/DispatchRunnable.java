package app.animation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.Image;
import android.util.Size;
import android.view.View;

import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.ConditionVariable;
import androidx.room.TransactionExecutor;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.CancelWorkRunnable;

import app.camera.settings.TipType;
import app.camera.zoom.CameraActionConsumer;
import app.camera2.BlurHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.dorlabex.DorlaBexMenuView;
import app.dispatch.ConsumerDispatcher;
import app.popup.PopupManager;
import app.popup2.AbstractPopupView;
import imageedit.ImageItem;
import imageedit.ImagePagerAdapter;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.helper.MultiSelectAreaBarHelper;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;
import com.samsung.android.camera.core2.callback.forwarder.CallbackForwarder;
import com.samsung.android.camera.core2.callback.forwarder.STPictureCallbackForwarder;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.Sequencer;
import com.samsung.android.sdk.quickshare.QuickShareImpl$registerTapToShare$1;
import com.samsung.android.fenveria.sdk.common.runtime.FenveRiaResultCode;
import com.samsung.android.fenveria.sdk.docscan.FenveRiaDocRefiner;
import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.samsung.vcore.sum.core.channel.DetachableSurfaceReadChannel;
import com.samsung.vcore.sum.core.channel.StapleSurfaceReadChannel;
import com.samsung.vcore.sum.core.channel.StapleSurfaceWriteChannel;
import com.samsung.vcore.sum.core.channel.SurfaceChannelImpl;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * A single Runnable type carries many deferred actions. The kind picks the action, and first and
 * second are cast inside each branch, so the pair must match what that kind expects or run()
 * throws ClassCastException.
 */
public final class DispatchRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ShootingModeChooserMenuView menuView = (ShootingModeChooserMenuView) first;
                PositionedLayoutTask task = (PositionedLayoutTask) second;
                // Wait for the pending layout pass before running the task
                if (menuView.binding.chooserView.isLayoutRequested()) {
                    // When no layout is pending, the task runs at once on the calling thread.
                    // Otherwise it is handed to a global layout listener that carries both the
                    // menu view and the task.
                    menuView.binding.chooserView.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new LayoutListenerDispatch(0, menuView, task));
                } else {
                    task.run();
                }
                return;
            }
            case 1:
                ((PopupManager) first).flashHelper.handleTip((TipType) second);
                return;
            case 2: {
                PopupLayerView view = (PopupLayerView) first;
                ArrayList<TipType> tips = (ArrayList<TipType>) second;
                // The flag is true only while the tips are being updated, so each popup is marked
                // as refreshing because of orientation before updatePopup runs for it.
                view.isRefreshingByOrientation = true;
                ArrayList<TipType> tipsCopy = new ArrayList<>(tips);
                for (TipType tip : tips) {
                    // A tip with no popup view is not marked, but updatePopup is still called for
                    // every tip in the list.
                    AbstractPopupView popupView = (AbstractPopupView) view.popupViews.get(tip);
                    if (popupView != null) {
                        popupView.setIsPopupRefreshingByOrientation(view.isRefreshingByOrientation);
                    }
                    view.updatePopup(tip, null, null);
                }
                view.isRefreshingByOrientation = false;
                for (TipType tip : tipsCopy) {
                    if (!view.isRefreshingByOrientation) {
                        for (int index = 0; index < view.binding.popupContainer.getChildCount(); index++) {
                            view.binding.popupContainer.getChildAt(index);
                        }
                    }
                }
                return;
            }
            case 3: {
                ProCustomOptionView view = (ProCustomOptionView) first;
                CameraActionConsumer consumer = (CameraActionConsumer) second;
                Rect rect = new Rect();
                // The consumer receives the list's visible area in global coordinates. It receives
                // null when the option layout is not VISIBLE or when the list has no visible part
                // on screen.
                consumer.accept(view.mBinding.customOptionLayout.getVisibility() == View.VISIBLE
                        && view.mBinding.customOptionList.getGlobalVisibleRect(rect) ? rect : null);
                return;
            }
            // From here on, most kinds only forward both values to a static helper. The casts fix
            // the types each kind must be given.
            case 4:
                ViewTransition.a((ViewTransition) first, (View[]) second);
                return;
            case 5:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) first, (Typeface) second);
                return;
            case 6:
                SimpleBasePlayer.p((SimpleBasePlayer) first, (ListenableFuture) second);
                return;
            case 7:
                AudioManagerCompat.a((Context) first, (ConditionVariable) second);
                return;
            case 8:
                TransactionExecutor.a((Runnable) first, (TransactionExecutor) second);
                return;
            case 9:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) first, (ArrayList) second);
                return;
            case 10:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) first, (WindowLayoutInfo) second);
                return;
            case 11:
                TimeLimiter.a((TimeLimiter) first, (StartStopToken) second);
                return;
            case 12:
                ConstraintTracker.a((List) first, (ConstraintTracker) second);
                return;
            case 13:
                CancelWorkRunnable.b((WorkManagerImpl) first, (UUID) second);
                return;
            case 14:
                CancelWorkRunnable.h((WorkDatabase) first, (WorkManagerImpl) second);
                return;
            case 15: {
                DorlaBexMenuView menuView = (DorlaBexMenuView) first;
                Rect bounds = (Rect) second;
                boolean highContrast = DeviceUtils.isHighContrastMode(menuView.getContext());
                int listTop = DeviceUtils.computeListTop(menuView.binding.listContainer, menuView.anchorView,
                        menuView.getHeight());
                // A list reaching past the bounds uses the dark assets; only a light, non-high-contrast list is blurred
                boolean overflows = menuView.binding.listContainer.getHeight() + listTop > bounds.bottom;
                boolean useBlur = !highContrast && !overflows;
                menuView.binding.closeButton.setImageResource(overflows ? R.drawable.quick_close_dark : R.drawable.quick_close_light);
                menuView.binding.listContainer.setBackgroundResource(overflows ? R.drawable.quick_setting_list_background_dark
                        : highContrast ? R.drawable.quick_setting_list_background_high_contrast
                        : R.drawable.quick_setting_list_background_light);
                if (useBlur) {
                    // The background resource set just above is cleared so it does not draw under
                    // the blur. Without blur, that resource stays in place.
                    menuView.binding.listContainer.setBackground(null);
                    BlurHelper.applyBlur(menuView.binding.listContainer,
                            menuView.getResources().getDimension(R.dimen.quick_setting_list_background_radius),
                            menuView.getResources().getDimension(R.dimen.gradient_stroke_width_thin));
                } else {
                    BlurHelper.clearBlur(menuView.binding.listContainer);
                }
                return;
            }
            case 16: {
                ElreLiaImageEditActivity activity = (ElreLiaImageEditActivity) first;
                View anchor = (View) second;
                ImagePagerAdapter adapter = activity.pagerAdapter;
                int currentItem = activity.viewPager.getCurrentItem();
                ArrayList items = adapter.items;
                // Bounds of the current image as fitted into the pager
                RectF imageRect;
                // A zero pager size, an index outside the items, a null item or a zero image
                // dimension all give an empty RectF. An empty rect leaves the button untouched.
                if (adapter.viewWidth != 0 && adapter.viewHeight != 0 && -1 < currentItem && currentItem < items.size()
                        && items.get(currentItem) != null) {
                    Size imageSize = ((ImageItem) items.get(currentItem)).imageSize;
                    if (imageSize != null && imageSize.getWidth() != 0 && imageSize.getHeight() != 0) {
                        float scale = adapter.getFitScale(imageSize.getWidth(), imageSize.getHeight());
                        float scaledWidth = imageSize.getWidth() * scale;
                        float scaledHeight = imageSize.getHeight() * scale;
                        // The scaled image is centred in the pager. For a 1080x1920 view and a
                        // 4000x3000 image at a scale of 0.27, the image is 1080x810, and left = 0,
                        // top = (1920 - 810) / 2 = 555.
                        float left = (adapter.viewWidth - scaledWidth) / 2.0F;
                        float top = (adapter.viewHeight - scaledHeight) / 2.0F;
                        imageRect = new RectF(left, top, scaledWidth + left, scaledHeight + top);
                    } else {
                        imageRect = new RectF();
                    }
                } else {
                    imageRect = new RectF();
                }
                if (!imageRect.isEmpty()) {
                    int[] parentLocation = new int[2];
                    ((View) activity.originalButton.getParent()).getLocationInWindow(parentLocation);
                    int[] anchorLocation = new int[2];
                    anchor.getLocationInWindow(anchorLocation);
                    // The offset moves image coordinates, which are relative to the anchor, into
                    // the frame of the button's parent, since setX and setY below work in that
                    // frame.
                    float offsetX = anchorLocation[0] - parentLocation[0];
                    float offsetY = anchorLocation[1] - parentLocation[1];
                    float margin = activity.getResources().getDimension(R.dimen.scan_original_button_margin);
                    float basicWidth = activity.getResources()
                            .getDimension(R.dimen.scan_original_button_basic_width);
                    float x;
                    // A narrow image gets the button centred on it horizontally. A wider image
                    // gets the button placed inside its right edge, one margin in.
                    if (imageRect.width() <= basicWidth) {
                        float imageLeft = offsetX + imageRect.left;
                        x = imageRect.width() / 2.0F + imageLeft - activity.originalButton.getWidth() / 2.0F;
                    } else {
                        x = offsetX + imageRect.right - activity.originalButton.getWidth() - margin;
                    }
                    // The button sits one margin above the image's bottom edge in both layouts.
                    float y = offsetY + imageRect.bottom - activity.originalButton.getHeight() - margin;
                    PointF position = new PointF(x, y);
                    ConstraintLayout menuLayout = null;
                    // If both menus are visible, the primary menu is used.
                    if (activity.primaryMenu.getVisibility() == View.VISIBLE) {
                        menuLayout = activity.primaryMenu;
                    } else if (activity.secondaryMenu.getVisibility() == View.VISIBLE) {
                        menuLayout = activity.secondaryMenu;
                    }
                    // Align to the visible menu instead of the image
                    if (menuLayout != null) {
                        int[] menuLocation = new int[2];
                        menuLayout.getLocationInWindow(menuLocation);
                        float endMargin = activity.getResources()
                                .getDimension(R.dimen.scan_original_button_menu_end_margin);
                        float bottomMargin = activity.getResources()
                                .getDimension(R.dimen.scan_original_button_menu_bottom_margin);
                        // In landscape, the end margin also includes the navigation bar height.
                        float totalEndMargin = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                ? endMargin
                                + activity.getResources().getDimension(R.dimen.navigation_bar_height_in_android_fw)
                                : endMargin;
                        // With a visible menu, x is measured from the parent's right edge rather
                        // than from the image.
                        position.x = ((View) activity.originalButton.getParent()).getWidth() - activity.originalButton.getWidth() - totalEndMargin;
                        float menuTop = menuLocation[1] - parentLocation[1];
                        // In landscape the button goes below the menu. In portrait it goes above
                        // the menu.
                        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            position.y = menuTop + menuLayout.getHeight() + bottomMargin;
                        } else {
                            position.y = menuTop - activity.originalButton.getHeight() - bottomMargin;
                        }
                    }
                    // Move above the page indicator when overlapping it
                    View pageIndicator = activity.pageIndicator;
                    if (pageIndicator != null && pageIndicator.getVisibility() == View.VISIBLE) {
                        // The position is cut to whole pixels only for this overlap test. The
                        // stored float position is not changed.
                        Rect buttonRect = new Rect((int) position.x, (int) position.y,
                                (int) (position.x + activity.originalButton.getWidth()),
                                (int) (position.y + activity.originalButton.getHeight()));
                        int[] indicatorLocation = new int[2];
                        activity.pageIndicator.getLocationInWindow(indicatorLocation);
                        int indicatorLeft = indicatorLocation[0] - parentLocation[0];
                        int indicatorTop = indicatorLocation[1] - parentLocation[1];
                        if (Rect.intersects(buttonRect,
                                new Rect(indicatorLeft, indicatorTop, activity.pageIndicator.getWidth() + indicatorLeft,
                                        activity.pageIndicator.getHeight() + indicatorTop))) {
                            float indicatorMargin = activity.getResources()
                                    .getDimension(R.dimen.scan_original_button_page_indicator_margin);
                            // Only y is moved, so the horizontal position chosen above is kept.
                            position.y = indicatorTop - activity.originalButton.getHeight() - indicatorMargin;
                        }
                    }
                    activity.originalButton.setX(position.x);
                    activity.originalButton.setY(position.y);
                    // The fade-in runs only when the button becomes visible. Moving a button that
                    // is already shown does not restart the animation.
                    if (activity.originalButton.getVisibility() != View.VISIBLE) {
                        activity.originalButton.setVisibility(View.VISIBLE);
                        Optional.ofNullable(activity.originalButtonAnimator).filter(new PredicateDispatch(2))
                                .ifPresent(new ConsumerDispatcher(11));
                        // A new alpha animator from 0 to 1 replaces any previous one on every
                        // fade-in.
                        activity.originalButtonAnimator = DeviceUtils.createAlphaAnimator(activity.originalButton, 0.0F, 1.0F);
                        activity.originalButtonAnimator.start();
                    }
                }
                return;
            }
            case 17: {
                FloatingContainerWidget widget = (FloatingContainerWidget) first;
                Runnable action = (Runnable) second;
                // The widget still reports that it is animating while the action runs. If the
                // action throws, setAnimating(false) is never reached.
                action.run();
                widget.setAnimating(false);
                return;
            }
            case 18:
                MultiSelectAreaBarHelper.b((MultiSelectAreaBarHelper) first, (View) second);
                return;
            case 19:
                RemovalListeners.b((RemovalListener) first, (RemovalNotification) second);
                return;
            case 20: {
                CallbackForwarder forwarder = (STPictureCallbackForwarder) first;
                CamDevice device = (CamDevice) second;
                ((STPictureCallback) forwarder.b_2).v0(device);
                return;
            }
            case 21:
                CLog.m((String) first, (String) second);
                return;
            case 22:
                Sequencer.d((Consumer) first, (Sequencer.SequenceInfo) second);
                return;
            case 23:
                QuickShareImpl$registerTapToShare$1.b((Consumer) first, (Intent) second);
                return;
            case 24:
                FenveRiaDocRefiner.q((FenveRiaDocRefiner.FenveRiaBatchRefineCallback) first, (FenveRiaResultCode) second);
                return;
            case 25:
                DetachableSurfaceReadChannel.c((DetachableSurfaceReadChannel) first, (Long) second);
                return;
            case 26:
                StapleSurfaceReadChannel.c((StapleSurfaceReadChannel) first, (Image) second);
                return;
            case 27:
                StapleSurfaceReadChannel.d((StapleSurfaceReadChannel) first, (MediaBuffer) second);
                return;
            case 28:
                StapleSurfaceWriteChannel.c((StapleSurfaceWriteChannel) first, (Consumer) second);
                return;
            default:
                SurfaceChannelImpl.j((SurfaceChannelImpl) first, (Image) second);
        }
    }
}
