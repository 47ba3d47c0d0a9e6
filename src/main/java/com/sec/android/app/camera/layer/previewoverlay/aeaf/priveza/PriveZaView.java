package com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.camera.settings.Startable;
import app.databinding.PriveZaBinding;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import priveza.PriveZaController;
import priveza.PriveZaListener;
import priveza.PriveZaStateListener;

public class PriveZaView extends FrameLayout implements PriveZaStateListener {

    public final PriveZaBinding binding;

    public final int rectMinSize;
    public PriveZaListener presenter;
    public boolean aeAfCrossLineRequired;
    public boolean indicatorVisible;

    public PriveZaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The int cast truncates the dimension to whole pixels.
        rectMinSize = (int) getResources().getDimension(R.dimen.tracking_af_rect_min_size);
        // Inflating with this view as parent attaches the bound views as its children.
        binding = PriveZaBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void clear() {
    }

    public void setAeAfCrossLineRequired(boolean aeAfCrossLineRequired) {
        this.aeAfCrossLineRequired = aeAfCrossLineRequired;
    }

    @Override
    public void setPresenter(Startable presenter) {
        // Throws ClassCastException unless the presenter also implements PriveZaListener.
        setPresenter((PriveZaListener) presenter);
    }

    public void setPresenter(PriveZaListener presenter) {
        this.presenter = presenter;
    }

    /**
     * The indicator manager is told only on a visible-to-invisible change, and only in cross-line
     * mode. The indicator views below are reset on every call.
     */
    public final void hide() {
        if (getVisibility() == VISIBLE) {
            PriveZaController priveZaController = (PriveZaController) presenter;
            if (((PriveZaView) priveZaController.view).aeAfCrossLineRequired) {
                ((Camera) priveZaController.context).getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().onPriveZaHidden();
            }
            setVisibility(INVISIBLE);
        }
        if (aeAfCrossLineRequired) {
            // In cross-line mode the point and frame are reset only while indicatorVisible is set;
            // otherwise the single icon is reset.
            if (indicatorVisible) {
                binding.afPoint.setVisibility(INVISIBLE);
                binding.afFrame.setVisibility(INVISIBLE);
                binding.afPoint.setTranslationX(0);
                binding.afFrame.setTranslationY(0);
            }
        } else {
            binding.afIcon.setVisibility(INVISIBLE);
            binding.afIcon.setTranslationX(0);
            binding.afIcon.setTranslationY(0);
        }
    }
}
