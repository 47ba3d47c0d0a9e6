package com.samsung.vcore.sum.core.filter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.samsung.vcore.sum.core.buffer.MediaBuffer;
import com.sec.android.app.camera.scanner.multi.interfaces.SaveProgressCallback;
import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import app.camera.control.PanoramaEngineCallbacks;
import elrelia.save.ElreLiaImageSavePresenter;
import elrelia.save.ProcessorProgressListener;
import elrelia.save.ProgressRunnable;
import app.panorama.DeviceDirection;
import app.panorama.PanoramaManager;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter2;

import java.util.Iterator;
import java.util.function.Consumer;

/**
 * One consumer type serves four callbacks. kind picks the branch, and with it how first and second
 * are read and what obj must be.
 */
public final class ScanResultConsumer implements Consumer {
    public final int kind;
    public final int first;
    public final int second;

    /**
     * Here kind comes last, after first and second.
     */
    public ScanResultConsumer(int first, int second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Any kind other than 0, 1 or 2 falls to the bitmap logging branch, so obj must then be a
        // Bitmap.
        switch (this.kind) {
            case 0:
                ImgpFilter.processBuffer(this.first, this.second, (MediaBuffer) obj);
                return;
            case 1: {
                int current = this.first;
                int total = this.second;
                // obj must be a ProcessorProgressListener; any other SaveProgressCallback
                // implementation throws ClassCastException here.
                ProcessorProgressListener processorProgressListener = (ProcessorProgressListener) ((SaveProgressCallback) obj);
                Log.i("ElreLiaImageSavePresenter", "onSaveProgressed current : " + current + ", total : " + total);
                ElreLiaImageSavePresenter elreLiaImageSavePresenter = processorProgressListener.presenter;
                // Here first is the current count and second the total. Progress is always logged,
                // but it is posted to the main handler only when not saving as PDF.
                if (!elreLiaImageSavePresenter.isPdfSave) {
                    elreLiaImageSavePresenter.mainHandler.post(new ProgressRunnable(processorProgressListener, current, total, 1));
                }
                return;
            }
            case 2: {
                PanoramaManager manager = (PanoramaManager) ((PanoramaEngineCallbacks) obj);
                // With zero progress or panorama type 1 this callback does nothing at all.
                if (manager.progress != 0 && manager.panoramaType != 1) {
                    PanoramaPresenter2 panoramaPresenter2 = (PanoramaPresenter2) manager.presenter;
                    // first and second are divided by the capture size to give ratios, e.g. 120 /
                    // 1200 = 0.1, which later counts as 10 percent. A zero capture size gives an
                    // infinite or NaN ratio rather than an exception.
                    float widthRatio = (float) this.first / panoramaPresenter2.captureWidth;
                    float heightRatio = (float) this.second / panoramaPresenter2.captureHeight;
                    PanoramaGuide panoramaGuide = ((PanoramaModeLayer) panoramaPresenter2.view).binding.panoramaGuide;
                    PointF upDownGuideSize = panoramaGuide.upDownGuideSize;
                    PointF portraitCaptureSize = panoramaGuide.portraitCaptureSize;
                    float offset = panoramaGuide.liveThumbnailOffset;
                    PointF landscapeGuideSize = panoramaGuide.landscapeGuideSize;
                    PointF landscapeCaptureSize = panoramaGuide.landscapeCaptureSize;
                    // Ordinals 1 to 4 place the guide from the view size and the capture sizes.
                    // Any other ordinal leaves the guide at (0, 0) with zero deviation, so the
                    // level is 0 and the guide frame shows at the origin.
                    int ordinal = panoramaGuide.captureDirection.ordinal();
                    double halfDeviation = 0.0;
                    double heightDeviation;
                    double widthDeviation;
                    float guideY;
                    float guideX;
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            float absHeightRatio;
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    guideX = 0.0f;
                                    guideY = 0.0f;
                                    heightDeviation = 0.0;
                                    widthDeviation = 0.0;
                                } else {
                                    float baseY = (panoramaGuide.getHeight() - landscapeGuideSize.x) / 2.0f + panoramaGuide.binding.liveThumbnail.getHeight() - upDownGuideSize.x + offset;
                                    float baseX = (panoramaGuide.getWidth() - landscapeGuideSize.y) / 2.0f;
                                    guideX = upDownGuideSize.x * heightRatio + baseX;
                                    guideY = upDownGuideSize.y * widthRatio + baseY;
                                    // Along the sweep axis the guide moves only one way.
                                    // captureEdgeLimit keeps the furthest value reached, so a step
                                    // back holds the guide in place.
                                    if (widthRatio > 0.0f) {
                                        guideY = Math.max(panoramaGuide.captureEdgeLimit, guideY);
                                        panoramaGuide.captureEdgeLimit = guideY;
                                    }
                                    // Movement in the sweep direction adds no deviation, and
                                    // movement against it counts at half weight, e.g. widthRatio
                                    // -0.8 gives 40.
                                    if (!(widthRatio > 0.0f)) {
                                        halfDeviation = Math.abs(widthRatio / 2.0f) * 100.0f;
                                    }
                                    // The cross axis counts at full weight, e.g. heightRatio 0.25
                                    // gives 25.
                                    absHeightRatio = Math.abs(heightRatio);
                                    heightDeviation = absHeightRatio * 100.0f;
                                    widthDeviation = halfDeviation;
                                }
                            } else {
                                float height = panoramaGuide.getHeight();
                                float sizeX = landscapeGuideSize.x;
                                float baseY = androidx.compose.animation.b.a(height, sizeX, 2.0f, sizeX) - panoramaGuide.binding.liveThumbnail.getHeight() - offset;
                                float baseX = (panoramaGuide.getWidth() - landscapeGuideSize.y) / 2.0f;
                                guideX = upDownGuideSize.x * heightRatio + baseX;
                                guideY = upDownGuideSize.y * widthRatio + baseY;
                                // This mirrors the branch above: negative ratios advance the guide
                                // here, so the limit keeps the minimum instead of the maximum.
                                if (widthRatio < 0.0f) {
                                    guideY = Math.min(panoramaGuide.captureEdgeLimit, guideY);
                                    panoramaGuide.captureEdgeLimit = guideY;
                                }
                                if (!(widthRatio < 0.0f)) {
                                    halfDeviation = Math.abs(widthRatio / 2.0f) * 100.0f;
                                }
                                absHeightRatio = Math.abs(heightRatio);
                                heightDeviation = absHeightRatio * 100.0f;
                                widthDeviation = halfDeviation;
                            }
                        } else {
                            // In this branch and the next the sweep runs along x. heightRatio
                            // drives the clamp and the half weight, while widthRatio is the
                            // full-weight cross axis.
                            float baseX = (panoramaGuide.getWidth() - portraitCaptureSize.x) / 2.0f - landscapeCaptureSize.x + panoramaGuide.binding.liveThumbnail.getWidth() + offset;
                            guideX = landscapeCaptureSize.x * heightRatio + baseX;
                            if (heightRatio > 0.0f) {
                                guideX = Math.max(panoramaGuide.captureEdgeLimit, guideX);
                                panoramaGuide.captureEdgeLimit = guideX;
                            }
                            float baseY = (panoramaGuide.getHeight() - portraitCaptureSize.y) / 2.0f;
                            guideY = landscapeCaptureSize.y * widthRatio + baseY;
                            widthDeviation = Math.abs(widthRatio) * 100.0f;
                            if (!(heightRatio > 0.0f)) {
                                halfDeviation = Math.abs(heightRatio / 2.0f) * 100.0f;
                            }
                            heightDeviation = halfDeviation;
                        }
                    } else {
                        float width = panoramaGuide.getWidth();
                        float sizeX = portraitCaptureSize.x;
                        float baseX = androidx.compose.animation.b.a(width, sizeX, 2.0f, sizeX) - panoramaGuide.binding.liveThumbnail.getWidth() - offset;
                        guideX = landscapeCaptureSize.x * heightRatio + baseX;
                        if (heightRatio < 0.0f) {
                            guideX = Math.min(panoramaGuide.captureEdgeLimit, guideX);
                            panoramaGuide.captureEdgeLimit = guideX;
                        }
                        float baseY = (panoramaGuide.getHeight() - portraitCaptureSize.y) / 2.0f;
                        guideY = landscapeCaptureSize.y * widthRatio + baseY;
                        widthDeviation = Math.abs(widthRatio) * 100.0f;
                        if (!(heightRatio < 0.0f)) {
                            halfDeviation = Math.abs(heightRatio / 2.0f) * 100.0f;
                        }
                        heightDeviation = halfDeviation;
                    }
                    // Both deviations are percentages, and the larger one picks the level: below
                    // 30 is 0, below 50 is 1, otherwise 2. For example, 25 and 40 give level 1.
                    double max = Math.max(widthDeviation, heightDeviation);
                    int level = max < 30.0d ? 0 : max < 50.0d ? 1 : 2;
                    if (level == 0) {
                        // Visibility 0 is VISIBLE and 4 is INVISIBLE.
                        panoramaGuide.binding.guideFrame.setVisibility(0);
                        panoramaGuide.binding.guideFrame.setX(guideX);
                        panoramaGuide.binding.guideFrame.setY(guideY);
                        panoramaGuide.updateGuideTextLayout(panoramaGuide.binding.guideFrame);
                    }
                    // For LEFT or RIGHT the indicator is updated only when width deviation is at
                    // least height deviation, and it gets only widthRatio. For other directions it
                    // is updated only when height deviation is at least width deviation. Otherwise
                    // it is not called.
                    if (panoramaGuide.captureDirection.equals(DeviceDirection.LEFT) || panoramaGuide.captureDirection.equals(DeviceDirection.RIGHT)) {
                        if (widthDeviation >= heightDeviation) {
                            panoramaGuide.updateWarningIndicator(level, widthRatio, 0.0f, guideX, guideY);
                        }
                    } else if (widthDeviation <= heightDeviation) {
                        panoramaGuide.updateWarningIndicator(level, 0.0f, heightRatio, guideX, guideY);
                    }
                    // Level 0 hides every warning arrow and the warning frame.
                    if (level == 0) {
                        Iterator it = panoramaGuide.warningArrowViews.values().iterator();
                        while (it.hasNext()) {
                            ((ImageView) it.next()).setVisibility(4);
                        }
                        panoramaGuide.binding.warningIndicator.setVisibility(4);
                    } else {
                        panoramaGuide.binding.guideFrame.setVisibility(4);
                        // The warning frame takes the guide frame's current size and the guide
                        // position, so it shows in place of the hidden guide frame.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) panoramaGuide.binding.warningIndicator.getLayoutParams();
                        layoutParams.width = panoramaGuide.binding.guideFrame.getWidth();
                        layoutParams.height = panoramaGuide.binding.guideFrame.getHeight();
                        panoramaGuide.binding.warningIndicator.requestLayout();
                        panoramaGuide.binding.warningIndicator.setX(guideX);
                        panoramaGuide.binding.warningIndicator.setY(guideY);
                        panoramaGuide.binding.warningIndicator.setVisibility(0);
                        panoramaGuide.updateGuideTextLayout(panoramaGuide.binding.warningIndicator);
                        return;
                    }
                    return;
                }
                return;
            }
            // This logs the original size from first and second next to the resized bitmap's size;
            // nothing else is done with the bitmap.
            default: {
                Bitmap bitmap = (Bitmap) obj;
                Log.i("ScanTask", new StringBuilder("processScanImage resized : original ").append(this.first).append("x").append(this.second).append(", resize ")
                        .append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).toString());
                return;
            }
        }
    }
}
