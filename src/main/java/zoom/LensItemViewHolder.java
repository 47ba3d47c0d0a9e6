package zoom;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.camera.dialog.ClickHandler;
import app.camera.touch.CameraViewTouchListener;

import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomLensButton;

public final class LensItemViewHolder extends RecyclerView.ViewHolder {
    public final ZoomLensListAdapter adapter;

    /**
     * The binding root must be a ZoomLensButton, or the cast throws. Click and touch handlers are
     * attached once here, so a recycled holder keeps them across rebinds.
     */
    public LensItemViewHolder(ZoomLensListAdapter adapter, ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        this.adapter = adapter;
        ZoomLensButton root = (ZoomLensButton) viewDataBinding.getRoot();
        root.setViewBinding(viewDataBinding);
        root.setOnClickListener(new ClickHandler(this, 3));
        root.setOnTouchListener(new CameraViewTouchListener(this, 6));
    }
}
