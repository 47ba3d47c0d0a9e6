/*
 * Turns a tap on indicator item i into a smooth scroll of the app bar's ViewPager2 to page i.
 * Nothing happens when the app bar returns no pager.
 */
package appbar.viewpager;

import android.view.View;

import androidx.appcompat.widget.SeslIndicator;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.model.view.ViewPagerAppBarView;

public final class ViewPagerItemClickListener implements SeslIndicator.OnItemClickListener {
    public final ViewPagerAppBarView appBarView;

    public ViewPagerItemClickListener(ViewPagerAppBarView viewPagerAppBarView) {
        this.appBarView = viewPagerAppBarView;
    }

    @Override
    public final void onItemClick(View view, int i) {
        ViewPager2 viewpager = this.appBarView.getViewpager();
        if (viewpager != null) {
            // Passing true makes ViewPager2 animate the change; the position is passed on as
            // given.
            viewpager.setCurrentItem(i, true);
        }
    }
}
