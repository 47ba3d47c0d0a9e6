/*
 * Hosts the face-bracket layer for this portrait video mode and forwards the contract's rect calls
 * to it. updateRect hands each frame's rects, weights and matrix to QuadaTroRectView.updateFaces.
 * clearRect and a disabling enableRectView clear every face, and getDetectedFaceRectMap returns
 * the brackets' current hit rects. Neither presenter setter stores anything, and initialize and
 * clear do nothing.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.QuadaTroBinding;

import app.camera.settings.Startable;

import com.sec.android.app.camera.R;

import java.util.HashMap;

import quadatro.QuadaTroListener;
import quadatro.FaceRectProvider;

public class QuadaTroView extends ConstraintLayout implements FaceRectProvider, QuadaTroContract.View {
    public final QuadaTroBinding binding;

    public QuadaTroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = (QuadaTroBinding) DataBindingUtil.inflate(inflater,
                R.layout.shooting_mode_portrait_video_natural_blur, this, true, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public final void initialize() {

    }

    @Override
    public final void clear() {

    }

    @Override
    public void setPresenter(Startable presenter) {
        // Throws ClassCastException if the presenter is not a QuadaTroListener.
        setPresenter((QuadaTroListener) presenter);
    }

    public void setPresenter(QuadaTroListener presenter) {

    }

    @Override
    public void setPresenter(QuadaTroContract.Presenter presenter) {
    }

    /**
     * Shows the face brackets, clipped to the preview so they never draw outside it, or hides
     * them and drops every face.
     */
    @Override
    public void enableRectView(boolean enable, Rect previewLayoutRect) {
        if (enable) {
            // Clip bounds are in the bracket layer's own coordinates, so previewLayoutRect must be
            // given in them.
            binding.blurRectView.setClipBounds(previewLayoutRect);
            binding.blurRectView.setVisibility(VISIBLE);
        } else {
            binding.blurRectView.clearFaces();
            binding.blurRectView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void clearRect() {
        binding.blurRectView.clearFaces();
    }

    @Override
    public void updateRect(Rect[] rects, int[] weights, Matrix invertMatrix) {
        // A null rects array clears every face, and the matrix maps detection rects into the
        // bracket layer.
        binding.blurRectView.updateFaces(rects, weights, invertMatrix);
    }

    @Override
    public HashMap<Integer, Rect> getDetectedFaceRectMap() {
        // Returns a new map on each call; editing it does not change the brackets.
        return binding.blurRectView.getDetectedFaceRect();
    }
}
