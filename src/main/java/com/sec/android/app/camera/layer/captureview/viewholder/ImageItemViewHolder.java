/*
 * Shows one image item in the capture list by mapping the bound item layout onto the base
 * ViewHolder's view accessors. onInitialize sets the zoom strategy, starts loading the media into
 * the image view and configures the bottom overlay, while onClear cancels that load. The container
 * layout serves as both the container and the Zoomable.
 */
package com.sec.android.app.camera.layer.captureview.viewholder;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import binding.CaptureItemBinding;
import com.sec.android.app.camera.layer.captureview.interfaces.ItemClickListener;
import com.sec.android.app.camera.layer.captureview.interfaces.Zoomable;
import com.sec.android.app.camera.layer.captureview.loader.DataLoader;
import com.sec.android.app.camera.layer.captureview.loader.ImageDataLoader;
import com.sec.android.app.camera.layer.captureview.widget.BottomOverlayView;

public class ImageItemViewHolder extends ViewHolder {
    private final DataLoader mImageDataLoader;
    private final CaptureItemBinding mViewBinding;

    public ImageItemViewHolder(CaptureItemBinding captureItemBinding, ItemClickListener itemClickListener, ViewHolder.InteractionListener interactionListener, ViewHolder.StateChangeListener stateChangeListener) {
        super(captureItemBinding.getRoot(), itemClickListener, interactionListener, stateChangeListener);
        this.mViewBinding = captureItemBinding;
        // Created once per holder and bound to this holder's image view, so each new item bound to
        // the holder reuses the same loader.
        this.mImageDataLoader = new ImageDataLoader(getImageView());
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public BottomOverlayView getBottomOverlayView() {
        return this.mViewBinding.bottomOverlayView;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public CheckBox getCheckBox() {
        return this.mViewBinding.checkBox;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public ViewGroup getContainerLayout() {
        return this.mViewBinding.containerLayout;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public ImageView getImageView() {
        return this.mViewBinding.imageView;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public Zoomable getZoomable() {
        // The same view object as getContainerLayout, used through its Zoomable interface.
        return this.mViewBinding.containerLayout;
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public void onClear() {
        // Cancels the load that onInitialize started for the current media.
        this.mImageDataLoader.cancel();
    }

    @Override // com.sec.android.app.camera.layer.captureview.viewholder.ViewHolder
    public void onInitialize() {
        this.mViewBinding.imageView.setExceptionTag("ImageItemViewHolder");
        // The strategy is set before loading starts. Zoom stays unavailable until the image view
        // holds a bitmap.
        getZoomable().setStrategy(new ImageZoomableStrategy(getImageView(), new DisplayDeviceTypeListener(this, 0)));
        this.mImageDataLoader.load(getRecentMedia());
        // The narrow-width state is read at bind time, so it is not updated until the next
        // initialize.
        this.mViewBinding.bottomOverlayView.setType(BottomOverlayView.Type.MEDIA_INDICATOR, getRecentMedia(), isNarrowWidthState());
    }
}
