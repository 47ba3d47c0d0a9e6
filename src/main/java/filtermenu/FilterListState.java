/*
 * Holds the shared state of the filter list: its items, adapter, layout manager and snap helper,
 * plus readiness, scrolling and pending flags and a selected position that starts at NO_POSITION.
 */
package filtermenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.FilterListSnapHelper;

import java.util.ArrayList;

public final class FilterListState {
    public ArrayList items;
    public FilterListAdapter adapter;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public LinearLayoutManager layoutManager;
    public FilterListSnapHelper snapHelper;
    public boolean ready;
    public boolean scrolling;
    public boolean dirty = false;
    public boolean pendingScroll;
}
