package elrelia.save;

import android.view.View;

/**
 * Reports clicks for one fixed position. The adapter's listener must be a
 * ElreLiaImageSavePresenter, or the cast throws.
 */
public final class PageItemClickListener implements View.OnClickListener {
    public final ImageSaveAdapter adapter;
    public final int position;

    public PageItemClickListener(ImageSaveAdapter imageSaveAdapter, int i) {
        this.adapter = imageSaveAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ((ElreLiaImageSavePresenter) this.adapter.listener).onImageClicked(this.position);
    }
}
