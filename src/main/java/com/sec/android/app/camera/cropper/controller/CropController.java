/*
 * Abstract base for the crop modes: it holds the context, root layout, crop view and listeners,
 * and subclasses supply the lifecycle. The caller hands each controller its launch intent through
 * start and drives it with rotate, save, cancel and retake. Subclasses report outcomes back
 * through CropEventListener, with result intents where the callback takes one. The extract-text
 * listener is optional and stays null when the five-argument constructor is used.
 */
package com.sec.android.app.camera.cropper.controller;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.sec.android.app.camera.cropper.view.CropImageView;

public abstract class CropController {
    /**
     * Mode value chosen by the caller; this class only stores it and returns it from getMode.
     */
    private final int mCropMode;
    protected final Context mCropContext;
    protected final CropImageView mCropImageView;
    protected final FrameLayout mCropRootLayout;
    protected final CropEventListener mCropEventListener;
    protected final ExtractTextEventListener mExtractTextEventListener;

    public CropController(int type, Context context, FrameLayout rootLayout,
                          CropImageView cropImageView,
                          CropEventListener cropListener,
                          ExtractTextEventListener extractTextListener) {
        mCropMode = type;
        mCropContext = context;
        mCropRootLayout = rootLayout;
        mCropImageView = cropImageView;
        mCropEventListener = cropListener;
        mExtractTextEventListener = extractTextListener;
    }

    /**
     * Leaves mExtractTextEventListener null, so any subclass built through this constructor has no
     * extract-text callbacks to call.
     */
    public CropController(int type, Context context, FrameLayout rootLayout,
                          CropImageView cropImageView, CropEventListener cropListener) {
        mCropMode = type;
        mCropContext = context;
        mCropRootLayout = rootLayout;
        mCropImageView = cropImageView;
        mCropEventListener = cropListener;
        mExtractTextEventListener = null;
    }

    public abstract void rotateCropImage(int degree);

    public abstract void cancel();
    public abstract void retake();
    public abstract void save();

    /**
     * The shown subclasses read their settings from this intent's extras and remove each extra
     * after reading it.
     */
    public abstract void start(Intent intent);

    public abstract void initialize();
    public abstract void deInitialize();

    public int getMode() {
        return mCropMode;
    }

    /**
     * Save and cancel results carry an Intent, while retake carries none; DocumentScanController
     * also routes cancel to onRetakeCompleted once a save has begun.
     */
    public interface CropEventListener {
        void onSaveStarted();
        void onSaveFailed();
        void onSaveCompleted(Intent intent);
        void onCancelCompleted(Intent intent);
        void onRetakeCompleted();
    }

    public interface ExtractTextEventListener {
        void onExtractTextStarted();
        void onExtractTextFailed();
        void onUpdatePosition(int mode);
        void onExtractTextCompleted();
    }
}
