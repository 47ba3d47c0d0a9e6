/*
 * Pads every item on its left and right by the horizontal padding dimension, which is read from
 * resources on each call.
 */
package animators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public PaddingItemDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Both sides get the full value and top and bottom keep what the rect already held, so
        // adjacent items sit twice the padding apart.
        rect.right = this.activity.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_viewer_padding_horizontal);
        rect.left = this.activity.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_viewer_padding_horizontal);
    }
}
