package zoom;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.dialog.ClickHandler;
import app.camera.touch.CameraViewTouchListener;

import welvelor.BaseZoomButton;

public final class LensItemViewHolder extends RecyclerView.ViewHolder {
    public final ZoomLensListAdapter adapter;

    /**
     * The binding root must be a BaseZoomButton, or the cast throws. Click and touch handlers are
     * attached once here, so a recycled holder keeps them across rebinds.
     */
    public LensItemViewHolder(ZoomLensListAdapter adapter, ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.adapter = adapter;
        BaseZoomButton root = (BaseZoomButton) viewDataBinding.getRoot();
        root.setViewBinding(viewDataBinding);
        root.setOnClickListener(new ClickHandler(this, 3));
        root.setOnTouchListener(new CameraViewTouchListener(this, 6));
    }
}
