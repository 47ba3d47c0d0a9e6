/*
 * Turns camera face detections into on-screen boxes and accessibility speech. updateFaces is the
 * entry point: it caps the count at 10, maps each rect through the matrix, enlarges it, smooths it
 * with the StabilizerManager, and then adds, moves or fades out one FaceView child per id by
 * comparing against visibleFaceIds. It also restarts a two-second timer that hides the group. When
 * accessibility focus is on the center control, it thickens and recolours the boxes and checks
 * each face for crossing the clip bounds. It ends with updateFaceState for position announcements.
 * The last* fields hold values from the previous call and are written at the end of updateFaces,
 * so comparisons against them detect changes between frames.
 */
package com.sec.android.app.camera.layer.previewoverlay.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import app.camera2.ScaleFactors;
import app.camera2.Side;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager.AccessibilityFaceCenterDetectedListener;
import com.sec.android.app.camera.layer.previewoverlay.stabilizer.StabilizerManager;
import com.sec.android.app.camera.util.AccessibilityFocusManager;
import com.sec.android.app.camera.util.FaceAreaManager;
import com.sec.android.app.camera.util.FaceCroppedDetector.Cropped;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Draws one FaceView per face id, fading boxes in and out as ids appear and vanish, and drives
 * voice-guide messages about face position and cropping.
 */
public class FaceGroupView extends FrameLayout implements FaceGroupContract.View {

    private static final String TAG = "FaceGroupView";

    public static final int DEFAULT_STATE = 0;
    public FaceGroupContract.Presenter presenter;
    /**
     * Maps face id to its FaceView child. Entries leave as soon as a removal starts, even while
     * the view is still fading out.
     */
    public final TreeMap faceRectViews = new TreeMap();
    public boolean autoHideEnabled = true;
    /**
     * Direction code from the last updateFaceState, with -1 meaning none. A change in this value
     * triggers a new announcement.
     */
    public int lastCropDirection = -1;
    public AccessibilityFaceCenterDetectedListener accessibilityListener = null;
    /**
     * Ids whose boxes the previous drawing pass showed. It is replaced at the end of each pass
     * that draws.
     */
    public TreeSet<Integer> visibleFaceIds = new TreeSet();
    /**
     * Posted 2 seconds after the face count changes (only while auto-hide is on): takes the boxes
     * off.
     */
    public final Runnable hideRectTimerTask = () -> hideAllFaceRects(true);
    /**
     * Capped face count of the previous call. A difference from faceCount restarts the hide timer
     * and can trigger speech.
     */
    public int lastFaceCount = 0;
    /**
     * Stays -1 until updateAccessibilityFocusOnButton records a view id.
     */
    public int focusedViewId = -1;
    /**
     * Holds focusedViewId as it was at the end of the previous updateFaces.
     */
    public int lastFaceStateChanged = -1;
    public boolean faceCenterState = false;
    public boolean lastFaceCenterState = false;
    public boolean faceCropState = false;
    public boolean lastFaceCropState = false;
    /**
     * True while the group is shown. It is set when the presenter gets onShowFaceGroup and cleared
     * by hideAllFaceRects or resetFaceGroup, which then call onHideFaceGroup. It keeps show and
     * hide from being sent twice.
     */
    public boolean hideTimerStarted = false;
    public int faceCount = 0;
    /**
     * Number of crop entries found at the previous check, or zero when there were none.
     */
    public int lastVisibleFaceCount;

    public int faceColor;
    /**
     * Read from the first styleable attribute, defaulting to 0. It is compared with the human type
     * resource to choose how a rect is enlarged.
     */
    public final int faceType;
    /**
     * The crop set last spoken, kept so that the same set is not spoken again.
     */
    public final HashMap lastCropDirections;
    /**
     * Smooths rects across frames. It is reset whenever the group resets or the boxes are not
     * drawn.
     */
    public final StabilizerManager faceTracker;
    /**
     * Face id to Cropped edge, rebuilt on each center-focused pass.
     */
    public final HashMap cropDirections;
    /**
     * Degrees passed to the face position helper and used to pick the crop thresholds. Nothing in
     * this class assigns it.
     */
    public int rotation;

    public FaceGroupView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.faceTracker = new StabilizerManager();
        this.lastCropDirections = new HashMap();
        this.cropDirections = new HashMap();
        this.faceColor = getResources().getColor(R.color.face_color, null);
        // The try block closes the TypedArray once the type has been read.
        try (TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.FaceGroupView)) {
            this.faceType = attributes.getInteger(0, DEFAULT_STATE);
        }
    }

    /**
     * Works out where the faces sit within the clip bounds and, if that changed, speaks it or asks
     * the accessibility listener for a capture. It does nothing unless faceLocked is true and the
     * view has clip bounds. updateFaces passes centerFocused as faceLocked.
     */
    public final void updateFaceState(Map faceRects, Matrix transform, boolean faceLocked) {
        if (faceLocked) {
            Rect clipBounds = getClipBounds();
            if (clipBounds == null) {
                return;
            }
            Context context = getContext();
            Collection values = faceRects.values();
            // Every map value must be a Rect, or toArray throws ArrayStoreException.
            Rect[] rects = (Rect[]) values.toArray(new Rect[0]);
            int count = this.faceCount;
            int degrees = this.rotation;
            // Directions are computed only under a screen reader. Otherwise rectCropDirection
            // stays -1.
            boolean voiceAssistantActive = VoiceAssistantManager.isScreenReaderEnabled(context);
            int rectCropDirection = -1;
            if (voiceAssistantActive) {
                // Uses the capped faceCount while rects holds the full map, so with 12 faces all
                // 12 rects are still scanned. An empty map gives count 0, so rects[0] is never
                // read.
                if (count == 1) {
                    Rect rect = rects[0];
                    RectF mappedRect = new RectF(rect);
                    transform.mapRect(mappedRect);
                    // Codes 0 to 8 map to the strings in the switch below, and 7 is centre middle.
                    rectCropDirection = FaceAreaManager.getFacePosition(clipBounds, mappedRect, degrees, 3.0f);
                } else if (count >= 2) {
                    for (int index = 0; index < rects.length; index++) {
                        Rect rect = rects[index];
                        RectF mappedRect = new RectF(rect);
                        transform.mapRect(mappedRect);
                        int position = FaceAreaManager.getFacePosition(clipBounds, mappedRect, degrees, 3.0f);
                        if (rectCropDirection == -1) {
                            rectCropDirection = position;
                        } else if (rectCropDirection != position) {
                            // 9 marks faces in differing positions. Example: codes 1, 1, 4 give 1
                            // after two faces, then 9 at the third, and the loop stops.
                            rectCropDirection = 9;
                            break;
                        }
                    }
                }
            }
            // A single centred face, or 2 to 9 faces, turns the existing boxes to the centre
            // colour. The capped count of 10 is left out. Ids without a box are skipped.
            boolean centered = this.faceCount == 1 && rectCropDirection == 7;
            if (centered || (1 < this.faceCount && this.faceCount < 10)) {
                for (Map.Entry entry : (Set<Map.Entry>) faceRects.entrySet()) {
                    Integer faceId = (Integer) entry.getKey();
                    FaceView faceBoxView = (FaceView) this.faceRectViews.get(faceId);
                    if (faceBoxView != null) {
                        int centerColor = getResources().getColor(R.color.face_center, null);
                        faceBoxView.setFaceColor(centerColor);
                    }
                }
            }
            int currentCount = this.faceCount;
            // Announces only when the face count, direction or focusedViewId changed since the
            // previous call.
            if (currentCount != this.lastFaceCount || this.lastCropDirection != rectCropDirection
                    || this.focusedViewId != this.lastFaceStateChanged) {
                HashMap map = this.cropDirections;
                // One face that is not centred cancels a pending capture and speaks its position.
                // Only code 7 reaches the else branch, so the switch there always yields the
                // centre-middle text. It is sent only when no face is cropped.
                if (currentCount == 1) {
                    if (rectCropDirection != 7) {
                        notifyFaceCenterDetected();
                        FaceAreaManager.speak(getContext(), faceRects.size(), rectCropDirection);
                    } else if (map.isEmpty() && this.accessibilityListener != null) {
                        int size = faceRects.size();
                        Context listenerContext = getContext();
                        String string;
                        switch (rectCropDirection) {
                            case 0:
                                string = listenerContext.getResources().getString(R.string.face_left_top);
                                break;
                            case 1:
                                string = listenerContext.getResources().getString(R.string.face_left_middle);
                                break;
                            case 2:
                                string = listenerContext.getResources().getString(R.string.face_left_bottom);
                                break;
                            case 3:
                                string = listenerContext.getResources().getString(R.string.face_right_top);
                                break;
                            case 4:
                                string = listenerContext.getResources().getString(R.string.face_right_middle);
                                break;
                            case 5:
                                string = listenerContext.getResources().getString(R.string.face_right_bottom);
                                break;
                            case 6:
                                string = listenerContext.getResources().getString(R.string.face_centre_top);
                                break;
                            case 7:
                                string = listenerContext.getResources().getString(R.string.face_centre_middle);
                                break;
                            default:
                                string = listenerContext.getResources().getString(R.string.face_centre_bottom);
                                break;
                        }
                        this.accessibilityListener.onAccessibilityAutoCaptureRequested(size, string);
                    }
                } else if (1 >= currentCount || currentCount >= 10) {
                    FaceAreaManager.speak(getContext(), faceRects.size(), rectCropDirection);
                } else if (map.isEmpty() && this.accessibilityListener != null) {
                    this.accessibilityListener.onAccessibilityAutoCaptureRequested(faceRects.size(), null);
                }
            }
            // Stored even when nothing was announced, and it overwrites the -1 that
            // notifyFaceCenterDetected may have set above.
            this.lastCropDirection = rectCropDirection;
        }
    }

    /**
     * Drops the id from faceRectViews at once. When animate is set, the child stays until its
     * fade-out ends, so a new view for the same id can exist next to the fading one.
     */
    public final void removeFaceRect(int faceId, boolean animate) {
        FaceView faceBoxView = (FaceView) this.faceRectViews.get(Integer.valueOf(faceId));
        if (faceBoxView == null) {
            return;
        }
        this.faceRectViews.remove(Integer.valueOf(faceId));
        if (animate) {
            // The end action removes the child once the fade finishes.
            faceBoxView.animate().withLayer().alpha(0.0f).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(getResources().getInteger(R.integer.animation_duration_face_rect_hide)).withEndAction(() -> removeView(faceBoxView));
        } else {
            removeView(faceBoxView);
        }
    }

    /**
     * Removes the boxes of visibleFaceIds and tells the presenter, once per shown period, and
     * clears both collections either way. Counts and the tracker are kept, so boxes come back only
     * when updateFaces sees a new count or a change in accessibility state.
     */
    public final void hideAllFaceRects(boolean animate) {
        if (this.hideTimerStarted) {
            this.hideTimerStarted = false;
            this.presenter.onHideFaceGroup();
            Iterator<Integer> it = this.visibleFaceIds.iterator();
            while (it.hasNext()) {
                removeFaceRect(it.next().intValue(), animate);
            }
        }
        this.faceRectViews.clear();
        this.visibleFaceIds.clear();
    }

    /**
     * The listener cancels a pending automatic capture (it speaks only when the smart focus shot
     * is supported and text-to-speech exists). lastCropDirection is reset to -1 on every call.
     */
    public final void notifyFaceCenterDetected() {
        if (this.accessibilityListener != null) {
            this.accessibilityListener.onAccessibilityAutoCaptureCancelRequested();
        }
        this.lastCropDirection = -1;
    }

    /**
     * Full reset, used by updateFaces when no faces remain. It hides like hideAllFaceRects, tells
     * the presenter, zeroes the counts and direction, and resets the tracker so the next faces
     * start without earlier smoothing. cropDirections and lastCropDirections are left as they are.
     */
    public final void resetFaceGroup(boolean animate) {
        androidx.room.coroutines.b.logDebugFlag("resetFaceGroup: ", "FaceGroupView", animate);
        if (this.hideTimerStarted) {
            this.hideTimerStarted = false;
            this.presenter.onHideFaceGroup();
            Iterator<Integer> it = this.visibleFaceIds.iterator();
            while (it.hasNext()) {
                removeFaceRect(it.next().intValue(), animate);
            }
        }
        this.presenter.onResetFaceGroup();
        this.lastFaceCount = 0;
        this.faceCount = 0;
        this.lastCropDirection = -1;
        this.faceRectViews.clear();
        this.visibleFaceIds.clear();
        this.faceTracker.reset();
    }

    public final void updateFaces(final Map faceRects, final Matrix transform, boolean faceLocked) {
        // Example: 12 faces give faceCount 10, while faceRects keeps all 12 for drawing.
        int faceCount = faceRects.size();
        this.faceCount = faceCount;
        if (faceCount > 10) {
            this.faceCount = 10;
        }
        this.faceCropState = VoiceAssistantManager.isScreenReaderEnabled(getContext());
        // centerFocused needs a screen reader, smart focus shot support, and focus on the center
        // button container or the key screen dummy focusable. It is also passed to updateFaceState
        // as faceLocked.
        boolean centerFocused = this.faceCropState && this.faceCenterState && (this.focusedViewId == R.id.center_button_container || this.focusedViewId == R.id.key_screen_dummy_focusable);
        // updateFaceState runs before lastFaceCount is updated, so a drop to zero faces still
        // counts as a change there. Everything is then reset.
        if (faceRects.isEmpty()) {
            updateFaceState(faceRects, transform, centerFocused);
            this.lastFaceCount = this.faceCount;
            resetFaceGroup(true);
            return;
        }
        int count = this.faceCount;
        Runnable hideTask = this.hideRectTimerTask;
        // A count change restarts the two-second hide timer, and removeCallbacks first leaves at
        // most one task pending. Under center focus no timer is started, so the boxes stay up.
        if (count != this.lastFaceCount && !centerFocused) {
            if (!this.hideTimerStarted) {
                this.presenter.onShowFaceGroup();
            }
            this.hideTimerStarted = true;
            if (this.autoHideEnabled) {
                Log.v(TAG, "startHideFaceRectTimer");
                removeCallbacks(hideTask);
                postDelayed(hideTask, 2000L);
            }
        }
        if (centerFocused) {
            if (!this.hideTimerStarted) {
                this.presenter.onShowFaceGroup();
            }
            this.hideTimerStarted = true;
            setFaceStrokeWidth(getResources().getDimension(R.dimen.face_thick_thickness));
            setFaceColor(getResources().getColor(R.color.face_thick_color, null));
        } else if (this.faceCropState != this.lastFaceCropState || this.focusedViewId != this.lastFaceStateChanged || this.faceCenterState != this.lastFaceCenterState) {
            if (!this.hideTimerStarted) {
                this.presenter.onShowFaceGroup();
            }
            if (this.faceCenterState) {
                setFaceStrokeWidth(getResources().getDimension(R.dimen.face_default_thickness));
                setFaceColor(getResources().getColor(R.color.face_color, null));
            }
            this.hideTimerStarted = true;
            if (this.autoHideEnabled) {
                Log.v(TAG, "startHideFaceRectTimer");
                removeCallbacks(hideTask);
                postDelayed(hideTask, 2000L);
            }
        }
        // Boxes are drawn only while the group is shown. Otherwise the tracker is reset below.
        if (this.hideTimerStarted) {
            TreeMap scaledRects = new TreeMap();
            for (Map.Entry entry : (Set<Map.Entry>) faceRects.entrySet()) {
                Rect rect = (Rect) entry.getValue();
                RectF rectF = new RectF(rect);
                transform.mapRect(rectF);
                Integer faceId = (Integer) entry.getKey();
                int compare = Float.compare(rectF.width(), rectF.height());
                int type = this.faceType;
                float scale = 1.2f;
                float horizontalInset;
                float verticalInset;
                // Grow the rect by 10% of its shorter side; human faces get more room along the longer side
                if (compare > 0) {
                    horizontalInset = ((rectF.height() * 1.1f) - rectF.height()) / 2.0f;
                    verticalInset = ((rectF.height() * 1.1f) - rectF.height()) / 2.0f;
                    if (type == getResources().getInteger(R.integer.face_rect_view_human_type)) {
                        // A nearly square human face with ratio under 1.1 gets scale equal to its
                        // ratio plus about 0.1. Example: 105 by 100 gives 1.15, so the height
                        // grows by 7.5 per side. A square rect takes the else branch.
                        if (Float.compare(rectF.width() / rectF.height(), 1.1f) < 0) {
                            scale = rectF.width() / rectF.height() + 0.100000024f;
                        }
                        verticalInset = ((rectF.height() * scale) - rectF.height()) / 2.0f;
                    }
                } else {
                    horizontalInset = ((rectF.width() * 1.1f) - rectF.width()) / 2.0f;
                    verticalInset = ((rectF.width() * 1.1f) - rectF.width()) / 2.0f;
                    if (type == getResources().getInteger(R.integer.face_rect_view_human_type)) {
                        if (Float.compare(rectF.height() / rectF.width(), 1.1f) < 0) {
                            scale = rectF.height() / rectF.width() + 0.100000024f;
                        }
                        horizontalInset = ((rectF.width() * scale) - rectF.width()) / 2.0f;
                    }
                }
                rectF.set(rectF.left - horizontalInset, rectF.top - verticalInset, rectF.right + horizontalInset, rectF.bottom + verticalInset);
                scaledRects.put(faceId, rectF);
            }
            // The tracker returns smoothed rects by id. Its key set, not faceRects, decides which
            // boxes exist.
            final Map beautyFaceRects = this.faceTracker.update(scaledRects);
            Set<Integer> keySet = beautyFaceRects.keySet();
            // keptIds are ids shown last time and still present. After removeAll, visibleFaceIds
            // holds only the vanished ids, and addedIds holds the new ones. Example: shown {1,2},
            // now {2,3} gives kept {2}, vanished {1}, added {3}.
            TreeSet<Integer> keptIds = new TreeSet<>(keySet);
            keptIds.retainAll(this.visibleFaceIds);
            this.visibleFaceIds.removeAll(keySet);
            TreeSet<Integer> addedIds = new TreeSet<>(keySet);
            addedIds.removeAll(keptIds);
            addedIds.removeAll(this.visibleFaceIds);
            Iterator<Integer> addedIterator = addedIds.iterator();
            while (addedIterator.hasNext()) {
                Integer addedId = addedIterator.next();
                // New boxes start transparent in the current faceColor and fade in.
                FaceView faceBoxView = new FaceView(getContext(), this.faceType);
                this.faceRectViews.put(addedId, faceBoxView);
                RectF bounds = new RectF((RectF) beautyFaceRects.get(addedId));
                faceBoxView.drawRect(bounds);
                faceBoxView.setAlpha(0.0f);
                int color = this.faceColor;
                faceBoxView.setFaceColor(color);
                addView(faceBoxView);
                faceBoxView.animate().withLayer().alpha(1.0f).setInterpolator(new LinearInterpolator()).setDuration(getResources().getInteger(R.integer.animation_duration_face_rect_show));
            }
            // Vanished ids fade out. visibleFaceIds itself is not changed by removeFaceRect.
            Iterator<Integer> removedIterator = this.visibleFaceIds.iterator();
            while (removedIterator.hasNext()) {
                removeFaceRect(removedIterator.next().intValue(), true);
            }
            // Kept boxes jump to the smoothed bounds without animation.
            Iterator<Integer> keptIterator = keptIds.iterator();
            while (keptIterator.hasNext()) {
                Integer keptId = keptIterator.next();
                FaceView keptView = (FaceView) this.faceRectViews.get(keptId);
                if (keptView != null) {
                    RectF bounds = new RectF((RectF) beautyFaceRects.get(keptId));
                    keptView.drawRect(bounds);
                }
            }
            // Crop checks run only under center focus and rebuild cropDirections each frame.
            // Without clip bounds the loop is skipped and the map stays empty.
            if (centerFocused) {
                this.cropDirections.clear();
                Rect clipBounds = getClipBounds();
                for (Map.Entry entry2 : clipBounds == null ? Set.<Map.Entry>of() : (Set<Map.Entry>) beautyFaceRects.entrySet()) {
                    RectF faceRect = new RectF((RectF) entry2.getValue());
                    int position = FaceAreaManager.getFacePosition(clipBounds, faceRect, this.rotation, 6.0f);
                    // Any face at position 0, 2, 3 or 5 (using margin 6.0f) empties the map and
                    // stops the loop, so no crop is reported for that frame.
                    if (position != 0 && position != 3 && position != 5 && position != 2) {
                        int degrees = this.rotation;
                        float aspectRatio = Math.abs(faceRect.right - faceRect.left) / Math.abs(faceRect.bottom - faceRect.top);
                        // At rotation 0 the thresholds are 0.76 and 0.83 when faceLocked, else
                        // 0.85 and 0.9. At rotation 90 they are 1.15 and 1.31, or 1.05 and 1.12.
                        // Any other rotation gives 0 for both, so the left and right tests can
                        // never match.
                        ScaleFactors scaleFactors = degrees != 0
                                ? degrees != 90
                                        ? new ScaleFactors(0.0f, 0.0f)
                                        : new ScaleFactors(faceLocked ? 1.15f : 1.05f, faceLocked ? 1.31f : 1.12f)
                                : new ScaleFactors(faceLocked ? 0.76f : 0.85f, faceLocked ? 0.83f : 0.9f);
                        // At 90 degrees the sides map to rotated edges. For example, a face past
                        // the left bound is recorded as cropped at the bottom.
                        Map sideEdges = degrees != 90 ? Map.of(Side.LEFT, Cropped.LEFT, Side.TOP, Cropped.TOP, Side.RIGHT, Cropped.RIGHT, Side.BOTTOM, Cropped.BOTTOM) : Map.of(Side.LEFT, Cropped.BOTTOM, Side.TOP, Cropped.LEFT, Side.RIGHT, Cropped.TOP, Side.BOTTOM, Cropped.RIGHT);
                        float horizontalThreshold = scaleFactors.horizontalThreshold();
                        float verticalThreshold = scaleFactors.verticalThreshold();
                        Cropped edge;
                        // When several tests apply, the order decides the edge: left, top, right,
                        // then bottom. Example at 0 degrees with faceLocked false: an 80 by 100
                        // face (ratio 0.8, below 0.85) past the left bound is LEFT, and a 100 by
                        // 100 face (ratio 1.0, above 0.9) past the top is TOP.
                        if (faceRect.left < clipBounds.left && aspectRatio < horizontalThreshold) {
                            edge = (Cropped) sideEdges.get(Side.LEFT);
                            Objects.requireNonNull(edge);
                        } else if (faceRect.top < clipBounds.top && aspectRatio > verticalThreshold) {
                            edge = (Cropped) sideEdges.get(Side.TOP);
                            Objects.requireNonNull(edge);
                        } else if (faceRect.right > clipBounds.right && aspectRatio < horizontalThreshold) {
                            edge = (Cropped) sideEdges.get(Side.RIGHT);
                            Objects.requireNonNull(edge);
                        } else if (faceRect.bottom > clipBounds.bottom && aspectRatio > verticalThreshold) {
                            edge = (Cropped) sideEdges.get(Side.BOTTOM);
                            Objects.requireNonNull(edge);
                        } else {
                            edge = Cropped.NONE;
                        }
                        Integer croppedId = (Integer) entry2.getKey();
                        FaceView croppedView = (FaceView) this.faceRectViews.get(croppedId);
                        boolean cropped = edge != Cropped.NONE;
                        if (croppedView != null && cropped) {
                            croppedView.setFaceColor(getResources().getColor(R.color.face_cutting_color, null));
                        }
                        if (cropped) {
                            this.cropDirections.put(croppedId, edge);
                        }
                    } else {
                        this.cropDirections.clear();
                        break;
                    }
                }
                // Only a non-empty set that differs from the last spoken one is spoken.
                // lastCropDirections is never cleared when crops disappear, so the same set coming
                // back later stays silent.
                if (!this.cropDirections.isEmpty() && !this.cropDirections.equals(this.lastCropDirections)) {
                    this.lastCropDirections.clear();
                    this.lastCropDirections.putAll(this.cropDirections);
                    // The cropped faces are spoken through the face area helper: one common edge gives
                    // a move hint by face count (1, 2 to 9 with a count prefix, or the capped 10);
                    // faces cropped on different edges ask the user to move farther away.
                    FaceAreaManager.speakWhereIsCut(getContext(), this.faceCount, this.cropDirections);
                }
            }
            // The next frame compares against the smoothed ids just drawn.
            this.visibleFaceIds = new TreeSet<>(beautyFaceRects.keySet());
        } else {
            // With the group hidden, the tracker starts fresh when boxes return.
            this.faceTracker.reset();
        }
        // lastVisibleFaceCount counts cropped faces. When crops end, the direction resets so
        // updateFaceState can announce again. A change in crop count with an unchanged face count
        // cancels a pending capture.
        if (this.cropDirections.isEmpty()) {
            if (this.lastVisibleFaceCount > 0) {
                this.lastCropDirection = -1;
            }
            this.lastVisibleFaceCount = 0;
        } else if (this.lastVisibleFaceCount != this.cropDirections.size()) {
            if (this.lastFaceCount == this.faceCount) {
                notifyFaceCenterDetected();
            }
            this.lastVisibleFaceCount = this.cropDirections.size();
        }
        // Losing faces also cancels a pending capture.
        if (this.lastFaceCount > this.faceCount) {
            notifyFaceCenterDetected();
        }
        // updateFaceState reads the previous lastFaceCount and lastFaceStateChanged, so those
        // fields are written only after it returns.
        updateFaceState(faceRects, transform, centerFocused);
        this.lastFaceCount = this.faceCount;
        this.lastFaceStateChanged = this.focusedViewId;
        this.lastFaceCenterState = this.faceCenterState;
        this.lastFaceCropState = this.faceCropState;
    }

    /**
     * The presenter keeps the faces and the matrix (for the repeater's redraws), tells whether the
     * smart focus shot is supported and hands them back through updateFace.
     */
    public final void onFaceDetectionResult(Map faceRects, Matrix transform) {
        this.presenter.onUpdateFaceGroupRequested(faceRects, transform);
    }

    /**
     * faceLocked of updateFaces is true for the front camera (facing 1), which the presenter
     * passes as isMirrored.
     */
    @Override
    public void updateFace(Map<Integer, Rect> faces, Matrix translateMatrix, boolean isMirrored) {
        updateFaces(faces, translateMatrix, isMirrored);
    }

    /**
     * faceCenterState follows whether the mode supports the accessibility smart focus shot.
     */
    @Override
    public void updateAccessibilitySmartFocusShotSupported(boolean isSupported) {
        this.faceCenterState = isSupported;
    }

    /**
     * Records the id of the view that holds accessibility focus (the center button or the key
     * screen's dummy focusable make the boxes thick). -1, a view without an id, keeps the last
     * one.
     */
    @Override
    public void updateAccessibilityFocusOnButton() {
        int focusedId = AccessibilityFocusManager.getFocusedViewId();
        if (focusedId != -1) {
            this.focusedViewId = focusedId;
        }
    }

    /**
     * Capped at 10, and 0 after a reset.
     */
    public int getFaceCount() {
        return this.faceCount;
    }

    public void setAccessibilityFaceCenterDetectedListener(AccessibilityFaceCenterDetectedListener listener) {
        this.accessibilityListener = listener;
    }

    /**
     * Stores the colour for boxes created later and repaints every FaceView child, including ones
     * still fading out.
     */
    public void setFaceColor(int color) {
        this.faceColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof FaceView) {
                ((FaceView) childAt).setFaceColor(color);
                childAt.invalidate();
            }
        }
    }

    public void setFaceGroupAutoHideEnabled(boolean enable) {
        Log.v(TAG, "setFaceGroupAutoHideEnabled : enable=".concat(enable ? "true" : "false"));
        this.autoHideEnabled = enable;
    }

    /**
     * The width is not stored, so boxes added later do not get it.
     */
    public void setFaceStrokeWidth(float width) {
        View childAt;
        for (int i = 0; i < getChildCount(); i++) {
            childAt = getChildAt(i);
            if (childAt instanceof FaceView) {
                ((FaceView) childAt).setFaceStrokeWidth(width);
                childAt.invalidate();
            }
        }
    }

    @Override
    public void setPresenter(FaceGroupContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
