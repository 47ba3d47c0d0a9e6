/*
 * Draws a circular progress wheel into an offscreen ARGB bitmap and hands it to one
 * TwGLBitmapTexture child, which this view loads, draws, resets and clears for itself. Each redraw
 * builds a new bitmap and turns the canvas -90 degrees about the rim centre so arcs start at
 * twelve o'clock. It paints the full background ring, then the progress arc, and pushes the bitmap
 * into the texture. The shutter type runs on its own: a zero progress starts a main-looper handler
 * that grows the arc by 10 degrees per tick up to 270. The timer type draws a filled pie wedge,
 * and the default type a sweep-gradient stroke. Drawing is synchronized on the instance, and
 * clear() stops the handler and drops the texture so later updates return early.
 */
package com.sec.android.app.camera.glwidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLBitmapTexture;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLView;

public class TwGLProgressWheel extends TwGLView {
    public static final int DEFAULT_PROGRESSWHEEL = 0;
    public static final int SHUTTER_PROGRESSWHEEL = 1;
    public static final int TIMER_PROGRESSWHEEL = 2;

    public static final int PROGRESS_SPEED_0 = 0;
    public static final int PROGRESS_SPEED_1 = 1;
    public static final int PROGRESS_SPEED_2 = 2;

    private static final String TAG = "TwGLProgressWheel";
    /**
     * Largest angle, in degrees, that the shutter animation reaches; setProgressWheel refuses
     * anything above it, and shutter setProgress only draws values at or above it.
     */
    private static final int PROGRESS_MAX           = 270;
    /**
     * Degrees the animated arc grows per handler tick, and also the first arc drawn when the
     * shutter animation starts.
     */
    private static final int PROGRESS_STEP          = 10;
    private static final int PROGRESS_INCREASE_MSG  = 1;
    /**
     * Tick delays in milliseconds for speed 0 (and any unknown speed), speed 1 and speed 2, in
     * that order.
     */
    private static final int PROGRESS_INCREASE_MSG_TIME = 50;
    private static final int PROGRESS_INCREASE_MSG_TIME_1 = 100;
    private static final int PROGRESS_INCREASE_MSG_TIME_2 = 200;

    private static final int RIM_COLOR = TwGLContext.getColor(R.color.progresswheel_rim_color);
    private static final float RIM_THICKNESS = TwGLContext.getDimension(R.dimen.progress_wheel_rim_thickness);
    private static final int ARC_START_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_start_color);
    private static final int ARC_END_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_end_color);
    private static final int SHUTTER_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_shutter_color);
    private static final int SHUTTER_BGCOLOR = TwGLContext.getColor(R.color.progresswheel_progress_shutter_bgcolor);
    private static final float SHUTTER_THICKNESS = TwGLContext.getDimension(R.dimen.progress_wheel_shutter_thickness);
    private static final int TIMER_COLOR = TwGLContext.getColor(R.color.progresswheel_progress_timer_color);
    private static final int TIMER_BGCOLOR = TwGLContext.getColor(R.color.progresswheel_progress_timer_bgcolor);

    /**
     * Selects the drawing branch in setProgress; it is fixed at construction.
     */
    private int mType = DEFAULT_PROGRESSWHEEL;
    /**
     * Replaced by a new canvas over a new bitmap on every redraw; clear() releases it and sets it
     * to null.
     */
    private Canvas mCanvas = null;
    private Paint mRimPaint = new Paint();
    private Paint mArcPaint = new Paint();
    /**
     * Inset rim bounds; their centre is the pivot for the -90 degree rotation in every redraw.
     */
    private RectF mRimRect = new RectF();

    /**
     * Holds the rendered bitmap as a GL texture; it is null after clear(), which makes both
     * progress setters return early.
     */
    TwGLBitmapTexture mProgressWheel = null;

    /**
     * Current angle of the shutter animation, advanced by the handler; setting it to 270 or more
     * makes the next tick stop.
     */
    private int mProgressValue = PROGRESS_STEP * 0;
    private int mSpeed = PROGRESS_SPEED_0;
    /**
     * True while a shutter animation runs, so a repeated zero progress does not restart it.
     */
    private boolean mStarted = false;

    /**
     * Builds a default-type wheel: a ring stroked with RIM_THICKNESS in the rim colour, with the
     * arc paint starting from the gradient start colour.
     */
    public TwGLProgressWheel(TwGLContext glContext, float left, float top, float width, float height) {
        super(glContext, left, top, width, height);
        mType = DEFAULT_PROGRESSWHEEL;

        mRimPaint.setColor(RIM_COLOR);
        mRimPaint.setAntiAlias(true);
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(RIM_THICKNESS);

        mArcPaint.setColor(ARC_START_COLOR);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(RIM_THICKNESS);

        Bitmap bitmap = Bitmap.createBitmap((int)width, (int)height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(bitmap);

        // Insetting by half the stroke width keeps the whole stroke inside the bitmap; with a 100
        // px bitmap and a 6 px rim, the stroke runs along 3 to 97.
        mRimRect.set(0 + RIM_THICKNESS/2, 0 + RIM_THICKNESS/2, width - RIM_THICKNESS/2, height - RIM_THICKNESS/2);
        // A start of 360 and a sweep of 360 draw the complete circle as the empty track.
        mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);    // draw background round edge

        mProgressWheel = new TwGLBitmapTexture(glContext, 0, 0, bitmap);
        mProgressWheel.mParent = this;

    }

    /**
     * Any type other than TIMER_PROGRESSWHEEL, DEFAULT_PROGRESSWHEEL included, takes the shutter
     * colours and thickness here.
     */
    public TwGLProgressWheel(TwGLContext glContext, float left, float top, float width, float height, int type) {
        super(glContext, left, top, width, height);
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        mType = type;

        switch(mType) {
        // The timer wheel uses the whole bounds with a filled background disc, so it needs no
        // inset.
        case TIMER_PROGRESSWHEEL:
            mRimPaint.setColor(TIMER_BGCOLOR);
            mRimPaint.setAntiAlias(true);
            mRimPaint.setStyle(Paint.Style.FILL);

            mArcPaint.setColor(TIMER_COLOR);
            mArcPaint.setAntiAlias(true);
            mArcPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            mCanvas = new Canvas(bitmap);
            mRimRect.set(0, 0, width, height);
            mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);    // draw background round edge
            break;
        default:
            // Resets the animation state so the first zero progress can start the shutter
            // animation.
            mSpeed = PROGRESS_SPEED_0;
            mStarted = false;
            mProgressValue = 0;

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
            mCanvas.drawArc(mRimRect, 360, 360, false, mRimPaint);    // draw background round edge
            break;
        }

        mProgressWheel = new TwGLBitmapTexture(glContext, 0, 0, bitmap);
        mProgressWheel.mParent = this;
    }

    /**
     * Draws the given angle in degrees, except for the shutter type, where it only starts or
     * finishes the self-running animation.
     */
    public void setProgress(int progress) {

        Log.secV(TAG, "setProgress:" + progress);

        synchronized (TwGLProgressWheel.this) {
            if (mProgressWheel == null)
                return;

            if(mType == SHUTTER_PROGRESSWHEEL) {      // Shutter ProgressWheel
                // A zero on an idle shutter wheel draws the first 10 degree arc and queues a tick
                // 50 ms later; at speed 0 the handler then reaches 270 after 27 ticks, about 1350
                // ms.
                if(progress == PROGRESS_STEP * 0 && mStarted == false) {
                    mStarted = true;
                    mProgressValue = progress;
                    setProgressWheel(PROGRESS_STEP);
                    mProgressHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE_MSG, PROGRESS_INCREASE_MSG_TIME);
                }

                // Shutter values below 270, the starting zero included, stop here and leave the
                // arc to the handler.
                if (progress < PROGRESS_MAX) {
                    Log.secV(TAG, "setProgress return - " + progress);
                    return;
                }

                // Storing the final value makes the pending tick overshoot 270 and stop; 360, for
                // example, becomes 370 on the next tick and no further message is sent.
                mProgressValue = progress;
            }

            // Fraction of a full turn, used only to blend the default gradient colour.
            float percentage = progress / Float.valueOf(360);
            Bitmap bitmap = Bitmap.createBitmap((int)this.getWidth(), (int)this.getHeight(), Bitmap.Config.ARGB_8888);

            if(mType == SHUTTER_PROGRESSWHEEL) {          // Shutter ProgressWheel
                // Lets a later zero start a new animation.
                mStarted = false;
                mCanvas = new Canvas(bitmap);
                mCanvas.save();
                // drawArc measures angles from three o'clock, so turning -90 degrees about the
                // centre makes arcs start at twelve o'clock and sweep clockwise.
                mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2);

                RectF arcRect = new RectF(0 + SHUTTER_THICKNESS / 2, 0 + SHUTTER_THICKNESS / 2,
                        this.getWidth() - SHUTTER_THICKNESS / 2, this.getHeight() - SHUTTER_THICKNESS / 2);
                mCanvas.drawArc(arcRect, 360, 360, false, mRimPaint);    // draw background round edge
                mCanvas.drawArc(arcRect, 0, progress, false, mArcPaint); // draw progress arc curve
                mCanvas.restore();
            } else if(mType == TIMER_PROGRESSWHEEL) {      // Timer ProgressWheel
                mCanvas = new Canvas(bitmap);
                mCanvas.save();
                mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2);

                RectF arcRect = new RectF(0, 0, this.getWidth(), this.getHeight());
                mCanvas.drawArc(arcRect, 360, 360, false, mRimPaint);    // draw background round edge
                // useCenter set to true closes the arc through the centre, giving a pie wedge
                // instead of a stroked arc.
                mCanvas.drawArc(arcRect, 0, progress, true, mArcPaint); // draw progress arc curve
                mCanvas.restore();
            } else {
                // Each channel is blended linearly between the start and end colours; progress 180
                // gives a percentage of 0.5, so a red channel going from 0 to 200 becomes 100.
                int red = Math.round(Color.red(ARC_START_COLOR) + (Color.red(ARC_END_COLOR) - Color.red(ARC_START_COLOR)) * percentage);
                int green = Math.round(Color.green(ARC_START_COLOR) + (Color.green(ARC_END_COLOR) - Color.green(ARC_START_COLOR)) * percentage);
                int blue = Math.round(Color.blue(ARC_START_COLOR) + (Color.blue(ARC_END_COLOR) - Color.blue(ARC_START_COLOR)) * percentage);

                // Below a full turn the sweep ends at the blended colour; at 360 or more the whole
                // ring is drawn in the start colour. The shader stays on mArcPaint for later
                // calls.
                if (progress < 360) {
                    mArcPaint.setShader(new SweepGradient(mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2,
                            ARC_START_COLOR, Color.rgb(red, green, blue)));
                } else {
                    mArcPaint.setShader(new SweepGradient(mRimRect.left  + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2,
                            ARC_START_COLOR, ARC_START_COLOR));
                }
                mCanvas = new Canvas(bitmap);
                mCanvas.save();
                mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2);

                RectF arcRect = new RectF(0 + RIM_THICKNESS / 2, 0 + RIM_THICKNESS / 2,
                        this.getWidth() - RIM_THICKNESS / 2, this.getHeight() - RIM_THICKNESS / 2);
                mCanvas.drawArc(arcRect, 360, 360, false, mRimPaint);    // draw background round edge
                mCanvas.drawArc(arcRect, 0, progress, false, mArcPaint); // draw progress arc curve
                mCanvas.restore();
            }

            // Hands the finished bitmap to the texture child.
            mProgressWheel.updateTexture(bitmap, false);
        }
    }

    /**
     * Draws an arc of the given angle with shutter geometry, whatever the type; the animation uses
     * it, and it does nothing for angles above 270 or on a cleared wheel.
     */
    public void setProgressWheel(int progress) {
        synchronized (TwGLProgressWheel.this) {
            if (progress > PROGRESS_MAX || mProgressWheel == null)
                return;

            Log.secV(TAG, "setProgressWheel:" + progress);

            Bitmap bitmap = Bitmap.createBitmap((int)this.getWidth(), (int)this.getHeight(), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(bitmap);
            mCanvas.save();
            mCanvas.rotate(-90, mRimRect.left + mRimRect.width() / 2, mRimRect.top + mRimRect.height() / 2);

            RectF arcRect = new RectF(0 + SHUTTER_THICKNESS / 2, 0 + SHUTTER_THICKNESS / 2,
                    this.getWidth() - SHUTTER_THICKNESS / 2, this.getHeight() - SHUTTER_THICKNESS / 2);
            mCanvas.drawArc(arcRect, 360, 360, false, mRimPaint);    // draw background round edge
            mCanvas.drawArc(arcRect, 0, progress, false, mArcPaint); // draw progress arc curve
            mCanvas.restore();

            mProgressWheel.updateTexture(bitmap, false);
        }
    }

    /**
     * Runs on the main looper whatever thread calls setProgress; each tick adds 10 degrees and
     * queues the next tick until the value passes 270.
     */
    protected Handler mProgressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_INCREASE_MSG) {
                mProgressValue += PROGRESS_STEP;
                // Returning without queueing another tick ends the animation; from 270, for
                // example, the tick computes 280 and stops.
                if(mProgressValue > PROGRESS_MAX)
                    return;

                setProgressWheel(mProgressValue);

                // The delay is chosen at each tick, so a setSpeed call takes effect from the next
                // one.
                if(mSpeed == PROGRESS_SPEED_2) {
                    mProgressHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE_MSG, PROGRESS_INCREASE_MSG_TIME_2);
                } else if(mSpeed == PROGRESS_SPEED_1) {
                    mProgressHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE_MSG, PROGRESS_INCREASE_MSG_TIME_1);
                } else {
                    mProgressHandler.sendEmptyMessageDelayed(PROGRESS_INCREASE_MSG, PROGRESS_INCREASE_MSG_TIME);
                }
            }
        }
    };

    /**
     * Expects one of the PROGRESS_SPEED values; any other value behaves like speed 0.
     */
    public void setSpeed(int value) {
        mSpeed = value;
    }

    @Override
    public void initSize() {
        float width = 0;
        float height = 0;

        if(mProgressWheel != null) {
            if(mProgressWheel.getWidth() > width)
                width = mProgressWheel.getWidth();
            if(mProgressWheel.getHeight() > height)
                height = mProgressWheel.getHeight();
        }

        setSize(width, height);
    }

    @Override
    protected boolean onLoad() {
        boolean result = true;
        if(mProgressWheel != null)
            result = mProgressWheel.load();
        return result;
    }

    @Override
    public boolean getLoaded() {
        boolean result = false;
        if(mProgressWheel != null)
            result = mProgressWheel.getLoaded();
        return result;
    }

    @Override
    protected void onDraw() {
        // Draws the texture with this view's matrix and clip, so it follows the view's placement.
        if(mProgressWheel != null)
            mProgressWheel.draw(this.getMatrix(), this.getClipRect());
    }

    @Override
    protected void onReset() {
        if(mProgressWheel != null)
            mProgressWheel.reset();
    }

    @Override
    public void clear() {
        Log.secV(TAG, "clear");
        mProgressHandler.removeMessages(PROGRESS_INCREASE_MSG);
        if(mCanvas != null) {
            mCanvas.release();
            mCanvas = null;
        }
        if(mProgressWheel != null) {
            mProgressWheel.clear();
            mProgressWheel = null;
        }
        super.clear();
    }
}
