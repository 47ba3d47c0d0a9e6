/*
 * Tracks the edit screen's image pager to keep the activity's page state and analytics in step.
 * When a drag starts, the current page is saved in pendingRetakeIndex. When the pager comes back
 * to idle, a swipe page change is logged if the page moved, and the badge is refreshed. When a
 * page is selected, the remove and filter lists are rebuilt for that page and the controls that
 * depend on it are refreshed.
 */
package animators;

import android.util.Log;

import androidx.core.content.res.a_2;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

import scanfilter.ScanFilterAdapter;
import zennetia.ZenneTiaAdapter;

import java.util.ArrayList;

public final class EditPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ElreLiaImageEditActivity activity;

    public EditPageChangeCallback(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        super();
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // State 1 is ViewPager2's dragging state and 0 is its idle state; the settling state 2
        // does nothing here.
        if (state == 1) {
            ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
            elreLiaImageEditActivity.pendingRetakeIndex = elreLiaImageEditActivity.imageViewPager.getCurrentItem();
            ElreLiaImageEditActivity elreLiaImageEditActivity2 = this.activity;
            elreLiaImageEditActivity2.onPageScrollStarted();
            return;
        }
        if (state == 0) {
            ElreLiaImageEditActivity elreLiaImageEditActivity3 = this.activity;
            int i = elreLiaImageEditActivity3.pendingRetakeIndex;
            // The index is -1 when no drag started the scroll, so changes made in code are not
            // logged. For example, a drag that starts on page 2 and settles on 3 is logged, while
            // a drag back to 2 is not.
            if (i != -1 && i != elreLiaImageEditActivity3.imageViewPager.getCurrentItem()) {
                SaLogUtil.sendDetail(SaLogEventId.MULTI_SCAN_EDIT_CHANGE_PAGE, CameraSettingValue.CHANGE_PAGE_SWIPE);
            }
            // The index is reset so that the next idle event, if no drag came before it, does not
            // log again.
            this.activity.pendingRetakeIndex = -1;
            this.activity.updatePageBadge();
        }
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.v("ElreLiaImageEditActivity", "onPageSelected: position=[" + position + "]");
        this.activity.imageAdapter.currentPosition = position;
        this.activity.findViewById(R.id.page_indicator_layout).setVisibility(0);
        // With no page items, only the adapter position and indicator are updated; lists, buttons
        // and badge stay as they are.
        if (this.activity.pageItems.isEmpty()) {
            return;
        }
        this.activity.imageViewPager.post(new a_2(this, position, 2));
        this.activity.updateSelectedPage(position);
        ZenneTiaAdapter removeAdapter = this.activity.removeAdapter;
        ArrayList removeItems = this.activity.buildRemoveItems();
        // The adapters' own lists are cleared and refilled in place, then notified, so each
        // adapter keeps its list object.
        ArrayList removeAdapterItems = removeAdapter.items;
        removeAdapterItems.clear();
        removeAdapterItems.addAll(removeItems);
        removeAdapter.notifyDataSetChanged();
        ScanFilterAdapter filterAdapter = this.activity.filterAdapter;
        ArrayList filterItems = this.activity.buildFilterItems();
        ArrayList filterAdapterItems = filterAdapter.items;
        filterAdapterItems.clear();
        filterAdapterItems.addAll(filterItems);
        filterAdapter.notifyDataSetChanged();
        this.activity.updateFlattenButton();
        this.activity.updateUserInputEnabled();
        this.activity.hideLoadingAnimation();
        // The badge is updated here only when idle; during a scroll the idle branch above updates
        // it once the scroll settles.
        if (this.activity.imageViewPager.getScrollState() == 0) {
            this.activity.updatePageBadge();
        }
    }
}
