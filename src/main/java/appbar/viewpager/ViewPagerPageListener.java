/*
 * Mirrors ViewPager2 page selection onto the app bar's indicator, so the selected mark follows
 * swipes. It does nothing while the app bar's delete animator runs or when there is no indicator.
 */
package appbar.viewpager;

import androidx.appcompat.widget.SeslIndicator;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.BasicViewPagerAppBarView;

public final class ViewPagerPageListener extends ViewPager2.OnPageChangeCallback {
    public final BasicViewPagerAppBarView appBarView;

    public ViewPagerPageListener(BasicViewPagerAppBarView basicViewPagerAppBarView) {
        this.appBarView = basicViewPagerAppBarView;
    }

    @Override
    public final void onPageSelected(int i) {
        BasicViewPagerAppBarView basicViewPagerAppBarView = this.appBarView;
        // Selections that arrive during the delete animation are dropped; this callback does not
        // replay them later.
        if (!basicViewPagerAppBarView.isDeleteAnimatorRunning) {
            SeslIndicator indicator = basicViewPagerAppBarView.getIndicator();
            if (indicator != null) {
                indicator.setSelectedPosition(i);
            }
        }
    }
}
