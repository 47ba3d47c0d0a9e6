/*
 * Item decoration that gives every item in a RecyclerView the same horizontal inset on its left
 * and right, taken from a dimension resource of the edit activity.
 */
package app.elrelia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class HorizontalPaddingDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public HorizontalPaddingDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Resolved on every call instead of cached. Each item gets the full value on both sides,
        // so neighbouring items end up twice this value apart, unlike the halved decorations.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(AppResources.dimen.multi_scan_image_viewer_padding_horizontal);
        rect.left = dimensionPixelSize;
        rect.right = dimensionPixelSize;
    }
}
