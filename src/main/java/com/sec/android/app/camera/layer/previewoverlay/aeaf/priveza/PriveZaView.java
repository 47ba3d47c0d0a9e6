/*
 * Shows a tracking focus box over the preview. updatePriveZa sizes and centres either a frame with
 * a centre point or a single icon on a given rect, and hide makes the view invisible and zeroes
 * the children's offsets. aeAfCrossLineRequired decides which children are used. It should be set
 * before an update and kept until the matching hide, because hide resets only the children that
 * the current flag selects. In cross-line mode, showing and hiding also call the key screen's
 * indicator view, which is reached through the Context; that Context must be a CameraContext.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf.priveza;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.camera.settings.Startable;
import app.databinding.PriveZaBinding;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;

import priveza.PriveZaListener;
import priveza.PriveZaStateListener;

public class PriveZaView extends FrameLayout implements PriveZaStateListener, PriveZaContract.View {

    public final PriveZaBinding binding;

    /**
     * Smallest side, in pixels, that the box may have. It is read once from resources in the
     * constructor.
     */
    public final int rectMinSize;
    public PriveZaListener presenter;
    public boolean aeAfCrossLineRequired;
    /**
     * Set by a cross-line update. hide resets the frame and point only while this is true, and
     * nothing in this class clears it.
     */
    public boolean indicatorVisible;
    /**
     * Only decides whether the centre point is shown. Nothing in this class assigns it.
     */
    public boolean touchEnabled;
    public PriveZaContract.Presenter priveZaPresenter;

    public PriveZaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rectMinSize = (int) getResources().getDimension(R.dimen.tracking_af_rect_min_size);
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

    @Override
    public void setPresenter(PriveZaContract.Presenter presenter) {
        this.priveZaPresenter = presenter;
    }

    /**
     * Places the tracking box on rectF (preview view coordinates), no smaller than rectMinSize: the
     * frame and its centre point in cross-line mode, the icon otherwise.
     */
    @Override
    public void updatePriveZa(RectF rectF) {
        // Example: with rectMinSize 100, a 60 by 140 rect gives a 100 by 140 box. The box stays on
        // the rect's centre because the translation below uses the enlarged size.
        int width = Math.max(rectMinSize, Math.round(rectF.width()));
        int height = Math.max(rectMinSize, Math.round(rectF.height()));
        android.view.View box = aeAfCrossLineRequired ? binding.afFrame : binding.afIcon;
        android.view.ViewGroup.LayoutParams params = box.getLayoutParams();
        // Params are replaced only when the size changes, so moving a box of the same size does
        // not request a new layout. A box without params keeps its current size.
        if (params != null && (params.width != width || params.height != height)) {
            params.width = width;
            params.height = height;
            box.setLayoutParams(params);
        }
        // Offsets are counted from the box's laid-out position, and hide sets them back to zero.
        box.setTranslationX(rectF.centerX() - width / 2.0f);
        box.setTranslationY(rectF.centerY() - height / 2.0f);
        box.setVisibility(VISIBLE);
        if (aeAfCrossLineRequired) {
            // getWidth and getHeight are zero before the point is laid out, so on the first
            // placement its top-left corner, not its centre, lands on the rect centre.
            binding.afPoint.setTranslationX(rectF.centerX() - binding.afPoint.getWidth() / 2.0f);
            binding.afPoint.setTranslationY(rectF.centerY() - binding.afPoint.getHeight() / 2.0f);
            binding.afPoint.setVisibility(touchEnabled ? VISIBLE : INVISIBLE);
            indicatorVisible = true;
        }
        // The indicator is called only when this view itself turns visible, not on every update.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            if (aeAfCrossLineRequired) {
                // The key screen's tracking AF label shows with the box (IndicatorView.hideAll
                // shows the label).
                getIndicatorView().hideAll();
            }
        }
    }

    @Override
    public void hidePriveZa() {
        hide();
    }

    private IndicatorView getIndicatorView() {
        return (IndicatorView) ((CameraContext) getContext()).getLayerManager().getKeyScreenLayerManager().getIndicatorManager();
    }

    public final void hide() {
        // The indicator call pairs with the one in updatePriveZa: both happen only when this
        // view's visibility actually changes.
        if (getVisibility() == VISIBLE) {
            if (aeAfCrossLineRequired) {
                // IndicatorView.startAnimation takes the tracking AF label off.
                getIndicatorView().startAnimation();
            }
            setVisibility(INVISIBLE);
        }
        if (aeAfCrossLineRequired) {
            if (indicatorVisible) {
                binding.afPoint.setVisibility(INVISIBLE);
                binding.afFrame.setVisibility(INVISIBLE);
                binding.afPoint.setTranslationX(0);
                binding.afPoint.setTranslationY(0);
                binding.afFrame.setTranslationX(0);
                binding.afFrame.setTranslationY(0);
            }
        } else {
            binding.afIcon.setVisibility(INVISIBLE);
            binding.afIcon.setTranslationX(0);
            binding.afIcon.setTranslationY(0);
        }
    }
}
