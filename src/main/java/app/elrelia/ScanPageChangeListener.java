/*
 * Listens to the edit screen's page pager. Scroll state changes remember which page a drag started
 * on, so a swipe that lands on a different page is logged once. Selecting a page updates the
 * adapter's selected position, shows the original button and the page indicator, and, when there
 * are images, rebuilds the menus and controls for that page.
 */
package app.elrelia;

import android.view.View;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import app.callback.ActionRunnable;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class ScanPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ElreLiaImageEditActivity activity;

    public ScanPageChangeListener(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
        super.onPageScrollStateChanged(i);
        ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
        // State 1 is ViewPager2's dragging state. The page the drag starts on is stored so it can
        // be compared once scrolling stops.
        if (i == 1) {
            elreLiaImageEditActivity.pendingPageIndex = elreLiaImageEditActivity.viewPager.getCurrentItem();
            return;
        }
        // At idle (state 0), a swipe is logged only if a start page was recorded and the page has
        // changed; the start page is then reset to -1. For example, dragging from page 2 and
        // settling on 3 logs a swipe, while settling back on 2 does not. The settling state is
        // ignored, and page changes made by code never record a start page.
        if (i == 0) {
            if (elreLiaImageEditActivity.pendingPageIndex != -1 && elreLiaImageEditActivity.pendingPageIndex != elreLiaImageEditActivity.viewPager.getCurrentItem()) {
                SaLogUtil.sendSaLog(SaLogEventId.MULTI_SCAN_EDIT_CHANGE_PAGE, SaLogDetail.CHANGE_PAGE_SWIPE);
            }
            elreLiaImageEditActivity.pendingPageIndex = -1;
        }
    }

    @Override
    public final void onPageSelected(int i) {
        super.onPageSelected(i);
        Log.v("ElreLiaImageEditActivity", "onPageSelected: position=[" + i + "]");
        ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
        elreLiaImageEditActivity.pagerAdapter.selectedPosition = i;
        elreLiaImageEditActivity.originalButton.setVisibility(View.VISIBLE);
        elreLiaImageEditActivity.findViewById(AppResources.id.page_indicator_layout).setVisibility(View.VISIBLE);
        // With no images, the original button and indicator are still shown, but nothing per page
        // is refreshed.
        if (elreLiaImageEditActivity.imageItems.isEmpty()) {
            return;
        }
        // Queued on the pager's message loop, so it runs after this callback returns rather than
        // during page selection.
        elreLiaImageEditActivity.viewPager.post(new ActionRunnable(this, i, 23));
        elreLiaImageEditActivity.updatePageIndicator(i);
        // Both menu lists are rebuilt for the new position before input, button visibility and the
        // loading animation are brought up to date.
        elreLiaImageEditActivity.removeListAdapter.updateItemList(elreLiaImageEditActivity.buildRemoveItems());
        elreLiaImageEditActivity.filterAdapter.updateItemList(elreLiaImageEditActivity.buildFilterItems());
        elreLiaImageEditActivity.updateUserInputEnabled();
        elreLiaImageEditActivity.updateOriginalButtonVisibility();
        elreLiaImageEditActivity.hideLoadingAnimation();
    }
}
