/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.viewpager2.widget.ViewPager2: seslGetListView, the RecyclerView that holds and scrolls
 * the pager's pages. build/SemFramework.java adds it to the AAR's class.
 */
package androidx.viewpager2.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewPager2Sem {

    private ViewPager2Sem() {
    }

    public static RecyclerView seslGetListView(ViewPager2 self) {
        return self.mRecyclerView;
    }
}
