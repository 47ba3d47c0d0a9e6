/*
 * Shows a circular progress indicator as a GL texture in one of four visual styles, chosen by an
 * int type at construction. A constructor sets the rim and arc paints for that style, draws the
 * empty rim into a new bitmap, and wraps the bitmap in the texture. Each setProgress call draws a
 * fresh bitmap: the rim first, then an arc of the given number of degrees starting at the top. It
 * then passes that bitmap to the texture, which the GL lifecycle callbacks below draw, load and
 * reset. The paints and mRimRect set in the constructor are reused by every later redraw.
 */
package com.sec.android.app.camera.widget.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;
import com.sec.android.app.camera.R;

/**
 * GL view that draws a circular progress indicator into a bitmap and shows it through one
 * TwGLBitmapTexture. The texture belongs to this view, and draw, load, reset, layout and tint calls
 * are passed on to it.
 */
public class ProgressWheel extends TwGLView {

    /**
     * Style selectors read by both the six-argument constructor and setProgress; any other value
     * falls through to the default style in both switches.
     */
    public static final int DEFAULT_PROGRESS_WHEEL = 0;
    public static final int SHUTTER_PROGRESS_WHEEL = 1;
    public static final int TIMER_PROGRESS_WHEEL = 2;
    public static final int STICKER_PROGRESS_WHEEL = 3;

    /**
     * Each colour and dimension is read from the GL context's resources once per instance, when
     * the fields are initialised, before any constructor body runs.
     */
    private final int RIM_COLOR = TwGLContext.getColor(R.color.progresswheel_rim_color);
    private final float RIM_THICKNESS = TwGLContext.getDimension(R.dimen.progress_wheel_rim_thickness);

    private final int ARC_START_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_start_color);
    private final int ARC_END_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_end_color);

    private final int SHUTTER_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_shutter_color);
    private final int SHUTTER_BGCOLOR = TwGLContext.getColor(R.color.progresswheel_progress_shutter_bgcolor);
    private final float SHUTTER_THICKNESS = TwGLContext.getDimension(R.dimen.progress_wheel_shutter_thickness);

    private final int TIMER_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_timer_color);
    private final int TIMER_BGCOLOR = TwGLContext.getColor(R.color.progresswheel_progress_timer_bgcolor);

    private final int STICKER_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_sticker_color);
    private final int STICKER_BGCOLOR = TwGLContext.getColor(R.color.progresswheel_progress_sticker_bgcolor);
    private final float STICKER_THICKNESS = TwGLContext.getDimension(R.dimen.progress_wheel_sticker_thickness);

    /**
     * Created at the end of each constructor and given new bitmaps by setProgress; every callback
     * below assumes it is non-null.
     */
    private TwGLBitmapTexture mProgressWheel = null;
    private int mType = DEFAULT_PROGRESS_WHEEL;

    /**
     * Replaced on every redraw, so it only ever refers to the most recent bitmap.
     */
    private Canvas mCanvas = null;

    private Paint mRimPaint = new Paint();
    private Paint mArcPaint = new Paint();
    /**
     * Set in the constructor to the view bounds inset by half the stroke width, so the stroke
     * stays inside the bitmap; for width 100 and thickness 8 it spans 4 to 96. setProgress uses
     * its centre as the rotation and gradient pivot.
     */
    private RectF mRimRect = new RectF();

    /**
     * Builds the default style with the rim already drawn, so the view shows an empty ring before
     * any progress is set.
     */
    public ProgressWheel(TwGLContext glContext, float x, float y, float width, float height) {
        super(glContext, x, y, width, height);

        mType = DEFAULT_PROGRESS_WHEEL;

        mRimPaint.setColor(RIM_COLOR);
        mRimPaint.setAntiAlias(true);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(RIM_THICKNESS);

        mArcPaint.setColor(ARC_START_COLOR);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(RIM_THICKNESS);

        // The bitmap size truncates the float width and height to whole pixels.
        Bitmap bitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888 );
        mCanvas = new Canvas(bitmap);

        mRimRect.set(0 + RIM_THICKNESS / 2, 0 + RIM_THICKNESS / 2, width - RIM_THICKNESS / 2, height - RIM_THICKNESS / 2);

        // A start of 360 degrees and a sweep of 360 degrees draw the complete ring.
        mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);

        mProgressWheel = new TwGLBitmapTexture(glContext, 0.0f, 0.0f, bitmap);
        // The texture's parent field is set to this view.
        mProgressWheel.mParent = this;
    }

    /**
     * Same as the five-argument constructor, but the paints, stroke width and inset depend on
     * type.
     */
    public ProgressWheel(TwGLContext glContext, float x, float y, float width, float height, int type) {
        super(glContext, x, y, width, height);

        Bitmap bitmap = null;
        mType = type;

        bitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888 );

        switch(mType) {
            case SHUTTER_PROGRESS_WHEEL:
                mRimPaint.setColor(SHUTTER_BGCOLOR);
                mRimPaint.setAntiAlias(true);
                mRimPaint.setStyle(Paint.Style.STROKE);
                mRimPaint.setStrokeWidth(SHUTTER_THICKNESS);

                mArcPaint.setColor(SHUTTER_COLOR);
                mArcPaint.setAntiAlias(true);
                mArcPaint.setStyle(Paint.Style.STROKE);
                mArcPaint.setStrokeWidth(SHUTTER_THICKNESS);

                mCanvas = new Canvas(bitmap);
                mRimRect.set(0 + SHUTTER_THICKNESS / 2, 0 + SHUTTER_THICKNESS / 2, width - SHUTTER_THICKNESS / 2, height - SHUTTER_THICKNESS / 2);
                mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);
                break;
            // The timer style draws filled shapes over the full bounds without an inset, so it
            // never sets a stroke width.
            case TIMER_PROGRESS_WHEEL:
                mRimPaint.setColor(TIMER_BGCOLOR);
                mRimPaint.setAntiAlias(true);
                mRimPaint.setStyle(Paint.Style.FILL);

                mArcPaint.setColor(TIMER_COLOR);
                mArcPaint.setAntiAlias(true);
                mArcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

                mCanvas = new Canvas(bitmap);
                mRimRect.set(0, 0, width, height);

                mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);
                break;
            case STICKER_PROGRESS_WHEEL:
                mRimPaint.setColor(STICKER_BGCOLOR);
                mRimPaint.setAntiAlias(true);
                mRimPaint.setStyle(Paint.Style.STROKE);
                mRimPaint.setStrokeWidth(STICKER_THICKNESS);

                mArcPaint.setColor(STICKER_COLOR);
                mArcPaint.setAntiAlias(true);
                mArcPaint.setStyle(Paint.Style.STROKE);
                mArcPaint.setStrokeWidth(STICKER_THICKNESS);

                mCanvas = new Canvas(bitmap);
                mRimRect.set(0 + STICKER_THICKNESS / 2, 0 + STICKER_THICKNESS / 2, width - STICKER_THICKNESS / 2, height - STICKER_THICKNESS / 2);
                mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);
                break;
            case DEFAULT_PROGRESS_WHEEL:
            default:
                mRimPaint.setColor(RIM_COLOR);
                mRimPaint.setAntiAlias(true);
                mRimPaint.setStyle(Paint.Style.STROKE);
                mRimPaint.setStrokeWidth(RIM_THICKNESS);

                mArcPaint.setColor(ARC_START_COLOR);
                mArcPaint.setAntiAlias(true);
                mArcPaint.setStyle(Paint.Style.STROKE);
                mArcPaint.setStrokeWidth(RIM_THICKNESS);

                mCanvas = new Canvas(bitmap);
                mRimRect.set(0 + RIM_THICKNESS / 2, 0 + RIM_THICKNESS / 2, width - RIM_THICKNESS / 2, height - RIM_THICKNESS / 2);
                mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);
                break;
        }

        mProgressWheel = new TwGLBitmapTexture(glContext, 0.0f, 0.0f, bitmap);
        mProgressWheel.mParent = this;
    }

    @Override
    public boolean getLoaded() {
        // Loaded state is that of the texture alone.
        return mProgressWheel.getLoaded();
    }

    @Override
    public void initSize() {
        float width = 0;
        float height = 0;

        if(mProgressWheel.getWidth() > width) {
            width = mProgressWheel.getWidth();
        }

        if(mProgressWheel.getHeight() > height) {
            height = mProgressWheel.getHeight();
        }

        setSize(width, height);
    }

    /**
     * progress is a sweep in degrees, with 360 a full circle. Each call allocates a new bitmap at
     * the view's current size, redraws the rim and then the arc, and hands the bitmap to the
     * texture. The lock on this keeps concurrent calls from changing mCanvas and the shader on
     * mArcPaint at the same time.
     */
    public void setProgress(int progress) {

        synchronized (this) {
            float stepScale = 0.0f;
            // Fraction of a full turn used for the colour blend; a progress of 180 gives 0.5.
            stepScale = progress / 360.0f;

            Bitmap bitmap = null;

            bitmap = Bitmap.createBitmap((int)getWidth(), (int)getHeight(), Bitmap.Config.ARGB_8888 );

            switch(mType) {
                case SHUTTER_PROGRESS_WHEEL:
                    mCanvas = new Canvas(bitmap);

                    mCanvas.save();
                    // Rotating by -90 degrees about the rim centre moves the arc's 0-degree start
                    // from the right side to the top, so progress grows clockwise from twelve
                    // o'clock.
                    mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2 );

                    // The arc rectangle is computed from the current view size, not from mRimRect,
                    // so it follows any resize made after construction.
                    RectF rectShutter = new RectF(SHUTTER_THICKNESS / 2, SHUTTER_THICKNESS / 2, getWidth() - SHUTTER_THICKNESS / 2, getHeight() - SHUTTER_THICKNESS / 2);

                    mCanvas.drawArc(rectShutter, 360, 360, false, mRimPaint);
                    mCanvas.drawArc(rectShutter, 0, progress, false, mArcPaint);
                    mCanvas.restore();
                    break;
                case STICKER_PROGRESS_WHEEL:
                    mCanvas = new Canvas(bitmap);

                    mCanvas.save();
                    mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2 );

                    RectF rectSticker = new RectF(STICKER_THICKNESS / 2, STICKER_THICKNESS / 2, getWidth() - STICKER_THICKNESS / 2, getHeight() - STICKER_THICKNESS / 2);

                    mCanvas.drawArc(rectSticker, 360, 360, false, mRimPaint);
                    mCanvas.drawArc(rectSticker, 0, progress, false, mArcPaint);
                    mCanvas.restore();
                    break;
                case TIMER_PROGRESS_WHEEL:
                    mCanvas = new Canvas(bitmap);

                    mCanvas.save();
                    mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2);

                    RectF rectTimer = new RectF(
                        0,
                        0,
                        getWidth(),
                        getHeight()
                    );

                    mCanvas.drawArc(rectTimer, 360, 360, false, mRimPaint);
                    // useCenter is true, so the progress is drawn as a filled wedge from the
                    // centre instead of a ring segment.
                    mCanvas.drawArc(rectTimer, 0, progress, true, mArcPaint);
                    mCanvas.restore();
                    break;
                case DEFAULT_PROGRESS_WHEEL:
                default:
                    // Each channel is blended linearly from the start colour toward the end
                    // colour; with a start red of 0, an end red of 200 and a progress of 90,
                    // stepScale is 0.25 and red is 50. Color.rgb makes the result opaque, so the
                    // alpha of either colour is dropped.
                    int colorRed = Math.round(Color.red(ARC_START_COLOR) + (Color.red(ARC_END_COLOR)-Color.red(ARC_START_COLOR)) * stepScale);
                    int colorGreen = Math.round(Color.green(ARC_START_COLOR) + (Color.green(ARC_END_COLOR)-Color.green(ARC_START_COLOR)) * stepScale);
                    int colorBlue = Math.round(Color.blue(ARC_START_COLOR) + (Color.blue(ARC_END_COLOR)-Color.blue(ARC_START_COLOR)) * stepScale);
                    // Below a full turn, the gradient runs from the start colour to the blended
                    // colour. At 360 or more, it uses the start colour at both ends. The shader
                    // stays set on mArcPaint until the next call replaces it.
                    if(progress < 360)
                        mArcPaint.setShader(new SweepGradient(mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2, ARC_START_COLOR, Color.rgb(colorRed, colorGreen, colorBlue)));
                    else
                        mArcPaint.setShader(new SweepGradient(mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2, ARC_START_COLOR, ARC_START_COLOR));

                    mCanvas = new Canvas(bitmap);

                    mCanvas.save();
                    mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2 );

                    RectF rectDefault = new RectF(RIM_THICKNESS / 2, RIM_THICKNESS / 2, getWidth() - RIM_THICKNESS / 2, getHeight() - RIM_THICKNESS / 2);

                    mCanvas.drawArc(rectDefault, 360, 360, false, mRimPaint);
                    mCanvas.drawArc(rectDefault, 0, progress, false, mArcPaint);
                    mCanvas.restore();
                    break;
            }

            // The texture now shows the new bitmap; the previous bitmap is not kept by this class.
            mProgressWheel.updateTexture(bitmap, false);
        }
    }

    @Override
    public void setTint(int color) {
        // The tint is applied both to this view and to the texture, because the texture does the
        // actual drawing.
        super.setTint(color);
        mProgressWheel.setTint(color);
    }

    @Override
    protected void onDraw() {
        // Draws the texture with this view's transform and clip, so the texture follows the view's
        // position and visibility.
        mProgressWheel.draw(getMatrix(), getClipRect());
    }

    @Override
    protected void onLayoutUpdated() {
        super.onLayoutUpdated();
        // The texture is told about layout changes after this view has handled them.
        mProgressWheel.onLayoutUpdated();
    }

    @Override
    protected boolean onLoad() {
        // Loading succeeds or fails with the texture's load.
        return mProgressWheel.load();
    }

    @Override
    protected void onReset() {
        // Resetting releases the texture's state; setProgress or a reload must follow before the
        // wheel can be shown again.
        mProgressWheel.reset();
    }
}
