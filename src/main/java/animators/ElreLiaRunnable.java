/*
 * Runs one of three UI updates on the image-edit activity, chosen by mode. Mode 0 adjusts the
 * pager's first child as a RecyclerView and then refreshes the page indicator. Mode 1 only
 * refreshes the indicator. Any other mode ends a flatten step. It clears flattenRunning,
 * re-enables input, hides the progress bar and refreshes the indicator. It then plays the flatten
 * effect on the page for lastFileName, repoints that page to the file's draft-modified path and
 * clears lastFileName.
 */
package animators;

import androidx.recyclerview.widget.RecyclerView;

import app.scanfile.ScanFileInfo;

import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

import solverex.ImagePagerAdapter;
import solverex.ImageViewHolder;
import solverex.ScanImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity's viewPager, pagerAdapter, flattenRunning and lastFileName are read and written
 * directly, so run() is meant to be called on the thread that owns those views.
 */
public final class ElreLiaRunnable implements Runnable {
    public final int mode;
    public final ElreLiaImageEditActivity activity;

    public ElreLiaRunnable(ElreLiaImageEditActivity elreLiaImageEditActivity, int i) {
        this.mode = i;
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ElreLiaImageEditActivity activity = this.activity;
                if (activity.viewPager.getChildCount() > 0) {
                    // The pager's first child is cast to RecyclerView, so this branch assumes that
                    // child is the list the pager draws its pages with.
                    RecyclerView recyclerView = (RecyclerView) activity.viewPager.getChildAt(0);
                    // With clipping off, pages next to the current one can draw into the padding
                    // instead of being cut at its edge.
                    recyclerView.setClipChildren(false);
                    recyclerView.setClipToPadding(false);
                    // A null item animator makes the notifyItemChanged calls in the default branch
                    // rebind a page without a change animation.
                    recyclerView.setItemAnimator(null);
                }
                activity.updatePageIndicator(activity.viewPager.getCurrentItem());
                return;
            case 1:
                ElreLiaImageEditActivity elreLiaImageEditActivity = this.activity;
                List list = ElreLiaImageEditActivity.removeCommands;
                elreLiaImageEditActivity.updatePageIndicator(elreLiaImageEditActivity.viewPager.getCurrentItem());
                return;
            default:
                ElreLiaImageEditActivity activity2 = this.activity;
                activity2.flattenRunning = false;
                activity2.updateUserInputEnabled();
                if (activity2.progressBar != null)
                    activity2.progressBar.setVisibility(4);
                activity2.updatePageIndicator(activity2.viewPager.getCurrentItem());
                String fileName = activity2.lastFileName;
                if (fileName != null) {
                    ScanFileInfo scanFileInfo = activity2.getFileSession().fileInfoManager.getFileInfo(fileName);
                    if (scanFileInfo != null) {
                        // -1 means no page currently shows this file, so neither the effect nor an
                        // adapter update happens.
                        int pageIndex = activity2.indexOfPage(fileName);
                        if (pageIndex != -1) {
                            ImageViewHolder holder = activity2.getPageViewHolder(pageIndex);
                            // The holder is null when the page is not bound to a view, and then
                            // only the effect is skipped; the adapter update below still runs.
                            if (holder != null) {
                                activity2.flattenEffectView.startEffect(holder.imageView);
                            }
                            ImagePagerAdapter adapter = activity2.pagerAdapter;
                            ScanImageItem imageItem = (ScanImageItem) adapter.items.get(pageIndex);
                            String oldPath = imageItem.path;
                            String newPath = scanFileInfo.getDraftModifiedPath();
                            boolean pathUnchanged = Objects.equals(oldPath, newPath);
                            // Example: if the item holds a.jpg and the draft-modified path is
                            // a_edit.jpg, the item is given a_edit.jpg before rebinding; if both
                            // are equal, the page is only rebound.
                            if (!pathUnchanged) {
                                ImagePagerAdapter adapter2 = activity2.pagerAdapter;
                                String newLabel = scanFileInfo.getDraftModifiedPath();
                                ArrayList<ScanImageItem> items = adapter2.items;
                                ScanImageItem oldItem = (ScanImageItem) items.get(pageIndex);
                                oldItem.path = newLabel;
                                items.set(pageIndex, oldItem);
                                adapter2.notifyItemChanged(pageIndex);
                            } else {
                                ImagePagerAdapter adapter3 = activity2.pagerAdapter;
                                adapter3.notifyItemChanged(pageIndex);
                            }
                        }
                    }
                    // Cleared whenever a name was set, even if no file info or page matched, so a
                    // later run cannot act on the same file again.
                    activity2.lastFileName = null;
                }
                return;
        }
    }
}
