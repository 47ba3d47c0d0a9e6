/*
 * Gives every item in the option list the same bottom offset and no other offset. The dimension is
 * read from resources on each call and truncated to whole pixels.
 */
package app.elrevio.option;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class OptionItemDecoration extends RecyclerView.ItemDecoration {
    public final CustomizedOptionMenuView view;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.set(0, 0, 0, (int) this.view.getResources().getDimension(R.dimen.single_take_customized_option_menu_item_margin_bottom));
    }

    public OptionItemDecoration(CustomizedOptionMenuView customizedOptionMenuView) {
        this.view = customizedOptionMenuView;
    }
}
