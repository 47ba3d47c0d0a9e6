/*
 * Forwards a tap on a page item to the presenter's onImageClicked, passing the position captured
 * when the holder was bound.
 */
package elrelia.save;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    public final PageAdapter adapter;
    public final int position;

    public ItemClickListener(PageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ((ElreLiaImageSavePresenter) adapter.presenter).onImageClicked(position);
    }
}
