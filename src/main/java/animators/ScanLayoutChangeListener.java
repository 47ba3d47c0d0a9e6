package animators;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout;
import com.samsung.android.app.sdk.deepsky.textextraction.capsule.viewtable.ViewTableResultViewDialog;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;
import com.sec.android.app.camera.scanner.multi.ui.ScanFlattenEffectView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerTextView;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;

import app.request.TaskRunnable2;
import app.camera.dispatch.EventRunner;
import app.dispatch2.DispatchTask;
import app.zoom.listeners.ZoomRockerController;
import app.zoom.listeners.ZoomRockerEventListener;
import panel.PanelController;
import shadow.ShadowDrawable;
import slidingpanel.SlidingPanel;

/**
 * Shared layout-change listener. type decides how target is cast, so a type paired with the wrong
 * target class throws ClassCastException on the first layout pass. (Type 8, the attach screen's
 * post-layout step, stands in its one builder, app.attach.AttachFragment, and type 5, the other
 * edit pager's frame size, in imageedit.ImageViewHolder.)
 */
public final class ScanLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;
    public final Object target;

    public ScanLayoutChangeListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    // View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int widthUpdated;
        int type = this.type;
        int updated = 1;
        Object target = this.target;
        switch (type) {
            case 0:
                ElreLiaImageEditActivity elreLiaImageEditActivity = (ElreLiaImageEditActivity) target;
                // The badge is refreshed only while pages exist and the pager is idle (scroll
                // state 0). Layouts during a swipe are ignored.
                if (!elreLiaImageEditActivity.pageItems.isEmpty() && elreLiaImageEditActivity.imageViewPager.getScrollState() == 0) {
                    elreLiaImageEditActivity.updatePageBadge();
                    return;
                }
                return;
            case 2:
                ZoomRockerView zoomRockerView = (ZoomRockerView) target;
                ZoomRockerTextView zoomRockerTextView = zoomRockerView.binding.zoomRockerText;
                // The text width follows the view width on every layout. The bottom margin is
                // recomputed only when the bottom edge moved and a presenter is attached.
                zoomRockerTextView.updatePosition(right - left, zoomRockerTextView.getHeight());
                if (bottom != oldBottom) {
                    ZoomRockerEventListener zoomRockerEventListener = zoomRockerView.presenter;
                    if (zoomRockerEventListener != null) {
                        ((ZoomRockerController) zoomRockerEventListener).updateTextBottomMargin();
                        return;
                    }
                    return;
                }
                return;
            case 4:
                FloatingBottomLayout floatingBottomLayout = (FloatingBottomLayout) target;
                DispatchTask task = floatingBottomLayout.y0;
                int layoutConstant = FloatingBottomLayout.z0;
                // Only a size change counts; a pure move posts nothing. Removing before posting
                // keeps at most one copy of the task queued, however many layouts arrive.
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                floatingBottomLayout.removeCallbacks(task);
                floatingBottomLayout.post(task);
                return;
            case 6:
                PanelController panelController = (PanelController) target;
                // Any size change collapses the panel; a move alone does not.
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                panelController.setExpanded(false);
                return;
            case 7:
                ScanFlattenEffectView scanFlattenEffectView = (ScanFlattenEffectView) target;
                int noFlags = ScanFlattenEffectView.NO_FLAGS;
                // The flag is set before posting, so further bound changes queue nothing more
                // while it stays true.
                if ((left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) && scanFlattenEffectView.targetView != null && !scanFlattenEffectView.flattenRequested) {
                    scanFlattenEffectView.flattenRequested = true;
                    scanFlattenEffectView.post(new EventRunner(scanFlattenEffectView, 6));
                    return;
                }
                return;
            case 9:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) target;
                if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                    return;
                }
                view.post(new TaskRunnable2(carouselLayoutManager, 10));
                return;
            case 10:
                ViewTableResultViewDialog.e((ViewTableResultViewDialog) target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
                return;
            default:
                // Any other type is treated as a sliding panel.
                SlidingPanel slidingPanel = (SlidingPanel) target;
                View contentView = slidingPanel.contentView;
                View anchorView = slidingPanel.anchorView;
                // Visibility 0 is VISIBLE. The shadow is sized to the anchor's drawing rect.
                if (anchorView.getVisibility() == 0) {
                    ShadowDrawable shadowDrawable = slidingPanel.shadowDrawable;
                    if (shadowDrawable != null) {
                        Rect rect = new Rect();
                        anchorView.getDrawingRect(rect);
                        shadowDrawable.setBounds(rect);
                        shadowDrawable.attachTo(anchorView, null);
                    }
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) slidingPanel.wrapper.getLayoutParams();
                // The panel size includes the wrapper margins. Example: a 200 px view with 16 px
                // left and right margins gives 232.
                int panelWidth = layoutParams.rightMargin + layoutParams.leftMargin + (right - left);
                int panelHeight = layoutParams.topMargin + layoutParams.bottomMargin + (bottom - top);
                // Content is resized only in sizeMode 1 with a WRAP_CONTENT (-2) content width.
                if (slidingPanel.sizeMode == 1 && slidingPanel.contentWidthParam == -2) {
                    FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                    if (slidingPanel.contentWidthParam != -2 || contentView.getMeasuredWidth() == panelWidth) {
                        widthUpdated = 0;
                    } else {
                        // The width is at least panelWidth, otherwise the smaller of maxWidth and
                        // the measured width minus both insets. Example: panelWidth 232, maxWidth
                        // 400, measured 360, inset 20 gives min(400, 320) = 320, then max(232,
                        // 320) = 320.
                        contentLayoutParams.width = Math.max(panelWidth, Math.min(slidingPanel.maxWidth, slidingPanel.getMeasuredWidth() - (slidingPanel.horizontalInset * 2)));
                        widthUpdated = 1;
                    }
                    // Height only grows. setLayoutParams runs only when width or height actually
                    // changed, so an unchanged layout triggers no new request.
                    if (contentView.getMeasuredHeight() < panelHeight) {
                        contentLayoutParams.height = panelHeight;
                    } else {
                        updated = widthUpdated;
                    }
                    if (updated != 0) {
                        contentView.setLayoutParams(contentLayoutParams);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
