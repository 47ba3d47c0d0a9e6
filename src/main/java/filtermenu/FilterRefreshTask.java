/*
 * Runs one of three list refreshes on a FilterListController, chosen by the action code. Code 0
 * installs a fresh DefaultItemAnimator, and only while the list is scrolling. Code 1 rebinds
 * everything through notifyDataSetChanged, and any other value replays onAttachedItem on the
 * children currently on screen.
 */
package filtermenu;

import androidx.recyclerview.widget.DefaultItemAnimator;

public final class FilterRefreshTask implements Runnable {
    public final FilterListController owner;
    public final int action;


    public FilterRefreshTask(FilterListController owner, int action) {
        this.action = action;
        this.owner = owner;
    }


    @Override
    public final void run() {
        FilterListController vh;
        switch (action) {
            case 0:
                vh = owner;
                if (vh.listState.scrolling) {
                    vh.viewContainer.binding.primaryView.setItemAnimator(new DefaultItemAnimator());
                    return;
                }

                return;
            case 1:
                vh = owner;
                vh.listState.adapter.notifyDataSetChanged();
                return;
            default: {
                // Only children that are currently laid out are visited, so off-screen holders
                // pick up changes when they next attach.
                int i = 0;
                FilterListController container = owner;
                while (i < container.viewContainer.binding.primaryView.getChildCount()) {
                    container.listState.adapter.onAttachedItem((FilterItemHolder) container.viewContainer.binding.primaryView.getChildViewHolder(container.viewContainer.binding.primaryView.getChildAt(i)));
                    i++;
                }
            }
            break;
        }
    }
}
