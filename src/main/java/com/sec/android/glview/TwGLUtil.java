/*
 * Static helpers covering several jobs: conversion between screen and GL distances and
 * coordinates, which return their input unchanged, and copying arrays into direct NIO buffers. It
 * also converts an Android 3x3 matrix into a 4x4 column-major array, provides small integer and
 * float math, null and close helpers, and rotates bitmaps. Raw orientation-sensor angles are
 * snapped to quarter turns, and 300 ms Android animations are built for slide, expand, fade and
 * alpha effects. The class keeps no mutable state of its own, but the orientation helpers read the
 * last orientation and a compensation value from TwGLContext, and
 * getGLOrientationBySystemOrientation depends on roundOrientation. The slide, expand and fade
 * builders each have a TwGLView overload and an android View overload that differ in the parent
 * size they pass to initialize and in how pivots are computed.
 */
package com.sec.android.glview;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.io.Closeable;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Holds only static members; the private constructor below stops anyone creating an instance.
 */
public class TwGLUtil {

    /**
     * Declared with a float literal, so the stored double is the nearest float to 0.00001 widened,
     * not exactly 1e-5; floatEquals compares against this value.
     */
    private static final double EPSILON = 0.00001f;
    
    /**
     * Make this class non-instantiable.
     */
    private TwGLUtil() {        
    }
    
    /**
     * Returns the distance unchanged and never reads the context, so screen and GL units are
     * treated as one and the same here; the three methods below do the same.
     */
    public static float getGLDistanceFromScreenDistanceX(
            TwGLContext c, float screenDistance) {
        return screenDistance;
    }

    public static float getGLDistanceFromScreenDistanceY(
            TwGLContext c, float screenDistance) {
        return screenDistance;
    }
    
    public static float getScreenDistanceFromGLDistanceX(
            TwGLContext c, float glDistance) {
        return glDistance;
    }

    public static float getScreenDistanceFromGLDistanceY(
            TwGLContext c, float glDistance) {
        return glDistance;
    }
    
    /**
     * Writes the result into the caller's array at indices 0 and 1, so the array must have at
     * least two elements; no conversion is applied and the context is not read.
     */
    public static void getScreenCoordinateFromGLCoordinate(
            TwGLContext c, float[] screenCoordinate, float glx, float gly) {
        screenCoordinate[0] = glx;
        screenCoordinate[1] = gly; 
    }

    /**
     * Same contract as the method above in the other direction: fills glCoordinate[0] and [1] with
     * the screen values as given.
     */
    public static void getGLCoordinateFromScreenCoordinate(
            TwGLContext c, float[] glCoordinate, float screenx, float screeny) {
        glCoordinate[0] = screenx; 
        glCoordinate[1] = screeny;
    }  

    /**
     * Copies the bytes into a newly allocated direct buffer, which native code such as GL calls
     * can read without another copy.
     */
    public static ByteBuffer getByteBufferFromByteArray(byte[] byteArray)
    {
        //byte array to bytebuffer     
        ByteBuffer tempBuffer = ByteBuffer.allocateDirect(byteArray.length);
        // put advances the position to byteArray.length; without the rewind below a reader would
        // start at the end and see zero remaining bytes.
        tempBuffer.put(byteArray);
        ((Buffer) tempBuffer).position(0);
        
        // Calling position through Buffer binds to Buffer.position(int), which every Java version
        // has, rather than the covariant ByteBuffer override added in Java 9.
        return tempBuffer;
    }

    /**
     * Allocates 4 bytes per float, for example a 12-float vertex array gives a 48-byte direct
     * buffer.
     */
    public static FloatBuffer getFloatBufferFromFloatArray(float[] floatArray)
    {
        //float array to floatbuffer     
        ByteBuffer tempBuffer = ByteBuffer.allocateDirect(floatArray.length * 4);
        // Native byte order is required so that native code reading the raw memory sees the same
        // float values Java wrote.
        tempBuffer.order(ByteOrder.nativeOrder());
        // The float view has its own position, so rewinding it below leaves the backing byte
        // buffer untouched at position 0.
        FloatBuffer tempFloatBuffer = tempBuffer.asFloatBuffer();
        tempFloatBuffer.put(floatArray);
        ((Buffer) tempFloatBuffer).position(0);
        // Returned rewound to position 0 with limit equal to floatArray.length, ready to be read
        // from the start.
        return tempFloatBuffer;
    }

    // matrix convert to gl matrix from matrix of android matrix class 
    public static float[] toGLMatrix(float[] m) {
        // Rewrites the array in place and also returns it; indices 0 to 8 must hold the row-major
        // 3x3 values in the layout Matrix.getValues writes, and the array needs at least 16
        // elements. The result is a column-major 4x4: m[0] keeps scale X, m[4] and m[1] take the
        // two skews, m[12] and m[13] the translations, m[3], m[7] and m[15] the perspective terms,
        // and m[10] is 1. Indices 11 and 14 are never written, so they keep whatever the caller
        // put there.
        m[15] = m[8];
        // Order matters: every slot is read before it is overwritten, for example m[5] moves to
        // m[13] before m[5] takes m[4], and m[4] moves before it takes m[1].
        m[13] = m[5];
        m[5] = m[4];
        m[4] = m[1];
        // Translation X moves from m[2] to m[12] before m[2] is cleared a few lines below.
        m[12] = m[2];
        m[1] = m[3];
        // m[6] is copied here before it is zeroed; m[7] already sits where a column-major 4x4
        // expects the second perspective term, so it is left alone.
        m[3] = m[6];
        m[9] = 0;
        m[8] = 0;
        m[6] = 0;
        m[2] = 0;
        // The Z row and column become identity so that a 2D transform leaves depth unchanged.
        m[10] = 1;

        return m;
    }

    /**
     * Checks max before min; for example clamp(12, 0, 10) returns 10 and clamp(-3, 0, 10) returns
     * 0.
     */
    public static int clamp(int x, int min, int max) {
        if (x > max)
            return max;
        if (x < min)
            return min;
        return x;
    }

    /**
     * Euclidean distance between (x, y) and (sx, sy) in float; for example (3, 4) against (0, 0)
     * gives 5.
     */
    public static float distance(float x, float y, float sx, float sy) {
        float dx = x - sx;
        float dy = y - sy;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // Returns next power of two. 
    // Examples: 3->4, 5->8.
    // Input must be positive
    public static int nextPowerOf2(int n) {
        // Subtracting 1 first makes an exact power of two map to itself, since 8 becomes 7, then
        // 0b111, then 8 again.
        n -= 1;
        // The shifts spread the highest set bit into every lower bit; for n = 5, n-1 = 4 (0b100)
        // becomes 0b111 = 7, and adding 1 gives 8.
        n |= n >>> 16;
        n |= n >>> 8;
        n |= n >>> 4;
        n |= n >>> 2;
        n |= n >>> 1;
        return n + 1;
    }

    // Determines if the input number is a power of 2.
    // Examples: 2->true, 3->false, 4->true
    public static boolean isPowerOf2(int n) {
        // -n & n isolates the lowest set bit, which equals n only when a single bit is set; for 4
        // it gives 4 (true), for 6 it gives 2 (false).
        return (-n & n) == n;
    }

    public static boolean equals(Object x, Object y) {
        // Null-safe equality: two nulls are equal through ==, and a null x against a non-null y
        // gives false without calling equals.
        return (x == y) || (x != null && x.equals(y));
    }

    /**
     * @param input
     *            array of type T. This function is used to find the index of an
     *            specified variable by user from list of identical type.
     */
    public static <T> int indexOf(T[] input, T elem) {
        // Linear scan that returns the first matching index or -1; each entry must be non-null
        // because its equals method is called, while a null elem simply never matches.
        for (int i = 0; i < input.length; ++i) {
            if (input[i].equals(elem)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param elem
     *            variable of type T. This function is used to check if the variable is
     *            null or not.
     */
    public static <T> T checkNotNull(T elem) {
        // Returns the argument itself so a call can be used inline, for example in an assignment
        // or as an argument.
        if (elem == null) {
            throw new NullPointerException();
        } else {
            return elem;
        }
    }

    /**
     * A null argument is a no-op; only IOException from close is swallowed, so runtime exceptions
     * still reach the caller.
     */
    public static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ex) {
            // Errors on close are ignored.
        }
    }

    /**
     * Unlike the assert keyword, this check runs whether or not assertions are enabled in the
     * runtime.
     */
    public static void Assert(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    } 

    // This method rotates the original image by the specified angle. It
    // returns the
    // rotated image if success. If the OutOfMemoryError occurs, it returns the
    // original image.
    public static Bitmap rotate(Bitmap original, int degrees) {
        // Zero degrees or a null bitmap return the argument untouched with no allocation.
        if (degrees == 0 || original == null) {
            return original;
        }
        Matrix m = new Matrix();
        // Rotating about the bitmap centre keeps the image centred; createBitmap then sizes the
        // result to the rotated bounds.
        m.setRotate(degrees, original.getWidth() / 2f, original.getHeight() / 2f);

        try {
            // The final true asks for filtered sampling, which smooths edges at angles other than
            // multiples of 90.
            Bitmap rotated = Bitmap.createBitmap(
                    original, 0, 0, original.getWidth(), original.getHeight(), m, true);
            // createBitmap can return the same object; recycling is skipped in that case,
            // otherwise the original is recycled and the caller must not use it afterwards.
            if (original != rotated) {
                original.recycle();
                original = rotated;
            }
        } catch (OutOfMemoryError ex) {
            // We have to return the original image if there is an OOM.
        }
        // On OutOfMemoryError the original is still unrecycled and usable, so the caller always
        // gets a valid bitmap back.
        return original;
    }

    /**
     * OPEN and CLOSE are the popupState values for getExpandAnimation; several constant groups
     * below reuse 0 to 3, so each value only has meaning with the method that takes it.
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;
    public static final int FADE_ANIMATION = 4;
    /**
     * State values for getFadeAnimation.
     */
    public static final int FADE_IN = 0;
    public static final int FADE_OUT = 1;
    /**
     * Direction values for the slide-in and slide-out builders.
     */
    public static final int SLIDE_DIRECTION_LEFT = 0;
    public static final int SLIDE_DIRECTION_RIGHT = 1;
    public static final int SLIDE_DIRECTION_UP = 2;
    public static final int SLIDE_DIRECTION_DOWN = 3;
    /**
     * Direction values for getExpandAnimation; each names the way the view moves, with y growing
     * downward.
     */
    public static final int EXPAND_DIRECTION_LEFT_DOWN = 0;
    public static final int EXPAND_DIRECTION_LEFT_UP = 1;
    public static final int EXPAND_DIRECTION_RIGHT_DOWN = 2;
    public static final int EXPAND_DIRECTION_RIGHT_UP = 3;
    /**
     * Length in milliseconds given to every animation built in this class.
     */
    private static final int ANIMATION_DURATION = 300;

    public static Animation getAlphaOnAnimation() {
        // Fades from fully transparent to fully opaque over 300 ms.
        AlphaAnimation showAlphaViewAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAlphaViewAnimation.setDuration(ANIMATION_DURATION);
        return showAlphaViewAnimation;
    }

    public static Animation getAlphaOnAnimation(float alphaValue) {
        // Fades from transparent up to alphaValue instead of full opacity, for example 0.5 ends
        // half transparent.
        AlphaAnimation showAlphaViewAnimation = new AlphaAnimation(0.0f, alphaValue);
        showAlphaViewAnimation.setDuration(ANIMATION_DURATION);
        return showAlphaViewAnimation;
    }

    public static Animation getAlphaOffAnimation() {
        AlphaAnimation showAlphaViewAnimation = new AlphaAnimation(1.0f, 0.0f);
        showAlphaViewAnimation.setDuration(ANIMATION_DURATION);
        return showAlphaViewAnimation;
    }

    public static final int getGLOrientationBySystemOrientation(int orientation) {
        // An unknown reading maps straight to GL orientation 0, and no compensation or rounding is
        // applied.
        if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)
            return 0;

        // Adds the context's compensation and wraps at 360; for example a raw 350 with a
        // compensation of 90 becomes 80.
        orientation = (orientation + TwGLContext.getOrientationCompensationValue()) % 360;

        // Maps the rounded angle to a rotation index: 90 gives 3, 180 gives 2, 270 gives 1, and 0
        // or any other value gives 0.
        switch (roundOrientation(orientation)) {
            case 90:
                return 3;
            case 180:
                return 2;
            case 270:
                return 1;
        }
        return 0;
    }

    /**
     * Snaps a 0-359 angle to 0, 90, 180 or 270 with hysteresis: while the angle stays within a
     * widened band around the last orientation, that orientation is kept. The case values match
     * the indices getGLOrientationBySystemOrientation returns, where 1, 2 and 3 stand for 270, 180
     * and 90.
     */
    public static int roundOrientation(int orientation) {

        switch (TwGLContext.getLastOrientation()) {
            case 0 :
                // With last orientation 0, angles below 50 or from 310 up stay at 0; anything else
                // falls through to plain rounding, so 60 becomes 90.
                if (orientation < 310 && orientation >= 50) {
                    break;
                } else {
                    return 0;
                }
            case 1 :
                // With last orientation 1 the band is 220 to 319; for example 315 stays at 270,
                // whereas plain rounding would give 0.
                if (orientation >= 220 && orientation < 320) {
                    return 270;
                }
                break;
            case 2 :
                // With last orientation 2 the band is 130 to 229, wider than the 135 to 224 that
                // plain rounding maps to 180.
                if (orientation >= 130 && orientation < 230) {
                    return 180;
                }
                break;
            case 3 :
                // With last orientation 3 the band is 40 to 139 around 90.
                if (orientation >= 40 && orientation < 140) {
                    return 90;
                }
                break;
            default :
                break;
        }

        // Rounds to the nearest multiple of 90 using integer division; for example 130 gives
        // 175/90*90 = 90, and 330 gives 360, which wraps to 0.
        return ((orientation + 45) / 90 * 90) % 360;
    }

    /**
     * Builds a set that moves the view from its place to one full width or height away in the
     * chosen direction; for example SLIDE_DIRECTION_LEFT on a view 200 wide runs x from 0 to -200.
     * The set is built with false so that each child keeps its own interpolator.
     */
    public static Animation getSlideOutAnimation(TwGLView view, int direction,
    		boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation slideAnimation = null;
        switch (direction) {
            case SLIDE_DIRECTION_LEFT : // left
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, -(float) view.getWidth(), TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_RIGHT : // right
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, (float) view.getWidth(), TranslateAnimation.ABSOLUTE, 0.0f, 
                        TranslateAnimation.ABSOLUTE, 0.0f);
                break;
            case SLIDE_DIRECTION_UP : // up
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE,
                	0.0f, TranslateAnimation.ABSOLUTE,0.0f,TranslateAnimation.ABSOLUTE, -(float) view.getHeight());
                break;
            case SLIDE_DIRECTION_DOWN : // down
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,0.0f,TranslateAnimation.ABSOLUTE,
                        (float) view.getHeight());
                break;
            default :
                // Unknown directions are rejected here, so slideAnimation is non-null below.
                throw new IllegalArgumentException(Integer.toString(direction));
        }
        // Passes the view size and the context's screen size as the parent size; with all ABSOLUTE
        // values the offsets do not depend on these sizes.
        slideAnimation.initialize((int) view.getWidth(), (int) view.getHeight(),
                (int) view.getContext().getScreenWidth(), (int) view.getContext().getScreenHeight());

        slideAnimation.setDuration(ANIMATION_DURATION);
        // Accelerating suits leaving: the view starts slowly and speeds up as it exits.
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        animation.addAnimation(slideAnimation);
        // The optional fade runs alongside the slide for the same 300 ms, decelerating to
        // transparent.
        if (fadeFlag == true) {
            Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(ANIMATION_DURATION);
            fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
            animation.addAnimation(fadeOutAnimation);
        }
        return animation;
    }

    /**
     * Same slide-out as the TwGLView overload, but for an android View; it reads int sizes from
     * the view and uses the view's own size as the parent size.
     */
    public static Animation getSlideOutAnimation(View view, int direction,
    		boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation slideAnimation = null;
        switch (direction) {
            case SLIDE_DIRECTION_LEFT : // left
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, -(float) view.getWidth(), TranslateAnimation.ABSOLUTE,0.0f, 
                        TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_RIGHT : // right
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE,(float) view.getWidth(), TranslateAnimation.ABSOLUTE, 0.0f, 
                        TranslateAnimation.ABSOLUTE, 0.0f );
                break;
            case SLIDE_DIRECTION_UP : // up
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0.0f,TranslateAnimation.ABSOLUTE,
                		0.0f, TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE, -(float) view.getHeight());
                break;
            case SLIDE_DIRECTION_DOWN : // down
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,0.0f,TranslateAnimation.ABSOLUTE,
                        (float) view.getHeight());
                break;
            default :
                throw new IllegalArgumentException(Integer.toString(direction));
        }
        // The view's own size stands in for the parent size; the offsets above are ABSOLUTE, so
        // the result is the same.
        slideAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());

        slideAnimation.setDuration(ANIMATION_DURATION);
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        animation.addAnimation(slideAnimation);
        if (fadeFlag == true) {
            Animation fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
            fadeOutAnimation.setDuration(ANIMATION_DURATION);
            fadeOutAnimation.setInterpolator(new DecelerateInterpolator());
            animation.addAnimation(fadeOutAnimation);
        }
        return animation;
    }    

    /**
     * Mirror of slide-out: the view starts one width or height away and ends at its own place; for
     * example SLIDE_DIRECTION_UP starts at y = -height, above the final spot, and moves down to 0.
     */
    public static Animation getSlideInAnimation(TwGLView view,
            int direction, boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation slideAnimation = null;
        switch (direction) {
            case SLIDE_DIRECTION_LEFT : // left
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 
                        -(float) view.getWidth(), TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,0.0f,
                        TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_RIGHT : // right
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                        (float) view.getWidth(),TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_UP : // up
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE,
                		0.0f, TranslateAnimation.ABSOLUTE,-(float) view.getHeight(), TranslateAnimation.ABSOLUTE, 0.0f);
                break;
            case SLIDE_DIRECTION_DOWN : // down
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                		TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,(float) view.getHeight(),TranslateAnimation.ABSOLUTE,0.0f);
                break;
            default :
                throw new IllegalArgumentException(Integer.toString(direction));
        }

        slideAnimation.initialize((int) view.getWidth(), (int) view.getHeight(),
                (int) view.getContext().getScreenWidth(), (int) view.getContext().getScreenHeight());
        slideAnimation.setDuration(ANIMATION_DURATION);
        // Decelerating suits arrival, because the view slows as it settles into place, while the
        // optional fade-in accelerates.
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        animation.addAnimation(slideAnimation);
        if (fadeFlag == true) {
            Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(ANIMATION_DURATION);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(fadeInAnimation);
        }
        return animation;
    }

    /**
     * android View version of slide-in; it differs from the TwGLView overload only in the parent
     * size passed to initialize.
     */
    public static Animation getSlideInAnimation(View view, int direction,
            boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation slideAnimation = null;
        switch (direction) {
            case SLIDE_DIRECTION_LEFT : // left
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 
                        -(float) view.getWidth(), TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,0.0f,
                        TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_RIGHT : // right
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                        (float) view.getWidth(),TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE, 0.0f, 
                        TranslateAnimation.ABSOLUTE,0.0f);
                break;
            case SLIDE_DIRECTION_UP : // up
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,0.0f, TranslateAnimation.ABSOLUTE,
                		0.0f, TranslateAnimation.ABSOLUTE,-(float) view.getHeight(), TranslateAnimation.ABSOLUTE, 0.0f);
                break;
            case SLIDE_DIRECTION_DOWN : // down
                slideAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
                        TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,(float) view.getHeight(),TranslateAnimation.ABSOLUTE,0.0f);
                break;
            default :
                throw new IllegalArgumentException(Integer.toString(direction));
        }

        slideAnimation.initialize((int) view.getWidth(), (int) view.getHeight(), (int) view.getWidth(),
        		(int) view.getHeight());
        slideAnimation.setDuration(ANIMATION_DURATION);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        animation.addAnimation(slideAnimation);
        if (fadeFlag == true) {
            Animation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
            fadeInAnimation.setDuration(ANIMATION_DURATION);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(fadeInAnimation);
        }
        return animation;
    }
    
	/**
	 * Builds a small pop effect: a short shift, a scale between 0.9 and 1.0 about the view's
	 * centre, and an optional fade. OPEN moves from an offset of width/60 and height/20 back to
	 * the view's place, while CLOSE moves from the place out to that offset. For example, a
	 * 600x400 view opening with EXPAND_DIRECTION_RIGHT_UP starts at (-10, +20) and ends at (0, 0).
	 */
	public static Animation getExpandAnimation(TwGLView view, int direction,
			int popupState, boolean fadeFlag) {
		AnimationSet animation = new AnimationSet(false);
		Animation expandAnimation = null;
		// A popupState other than OPEN or CLOSE throws before anything is built, as does an
		// unknown direction inside either branch.
		if ( popupState ==  OPEN)
		{
			switch (direction) {
			case EXPAND_DIRECTION_LEFT_DOWN : // DLDirection
				// OPEN LEFT_DOWN starts to the right of and above the final spot, so the view
				// travels left and down into place.
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						-view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_LEFT_UP : // DLUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						 view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_RIGHT_DOWN : // DRDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						-view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_RIGHT_UP : // DRUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						 view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			default :
				throw new IllegalArgumentException(Integer.toString(direction));
			}
		}
		else if (popupState == CLOSE)
		{
			switch (direction) {
			case EXPAND_DIRECTION_LEFT_DOWN : // DLDirection
				// CLOSE LEFT_DOWN ends at (-width/60, +height/20), so the view keeps moving left
				// and down as it closes.
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
				                TranslateAnimation.ABSOLUTE, -view
				                .getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,view.getHeight()/20);
				break;
			case EXPAND_DIRECTION_LEFT_UP : // DLUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
				                TranslateAnimation.ABSOLUTE, -view
				                .getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,-view.getHeight()/20  );
				break;
			case EXPAND_DIRECTION_RIGHT_DOWN : // DRDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,view.getHeight()/20);
				break;
			case EXPAND_DIRECTION_RIGHT_UP : // DRUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,-view.getHeight()/20);
				break;
			default :
				throw new IllegalArgumentException(Integer.toString(direction));
			}
		}
		else
		{
			throw new IllegalArgumentException(Integer.toString(popupState));
		}
		if (expandAnimation != null) {
			expandAnimation.initialize((int) view.getWidth(), (int) view.getHeight(),
					(int) view.getWidth(), (int) view.getHeight());
			expandAnimation.setDuration(ANIMATION_DURATION);
			expandAnimation.setInterpolator(new DecelerateInterpolator());
			animation.addAnimation(expandAnimation);
		}

		Animation scaleAnimation = null;
		// Closing shrinks from full size to 90% and opening grows from 90%; the pivot at 0.5 of
		// the view's own size keeps the centre fixed.
		if (popupState == CLOSE) {
			scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);

		} else if (popupState == OPEN) {
			scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
		}

		if (scaleAnimation != null) {
			scaleAnimation.initialize((int) view.getWidth(), (int) view.getHeight(), (int) view.getWidth(),
					(int) view.getHeight());
			scaleAnimation.setDuration(ANIMATION_DURATION);
			scaleAnimation.setInterpolator(new DecelerateInterpolator());
			animation.addAnimation(scaleAnimation);
		}

		// Fade runs from opaque to transparent on close and the reverse on open, with the same 300
		// ms as the shift and scale.
		if (fadeFlag == true) {
			Animation fadeAnimation = null;
			if (popupState == CLOSE) {
				fadeAnimation = new AlphaAnimation(1.0f, 0.0f);

			} else if (popupState == OPEN) {
				fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
			}

			fadeAnimation.setDuration(ANIMATION_DURATION);
			fadeAnimation.setInterpolator(new AccelerateInterpolator());
			animation.addAnimation(fadeAnimation);
		}
		return animation;
	}
	
	/**
	 * android View version of the expand builder. Here getWidth and getHeight are ints, so
	 * width/60 and height/20 use integer division: a 100-pixel-wide view shifts by 1 pixel, and
	 * one under 60 pixels wide does not shift horizontally at all.
	 */
	public static Animation getExpandAnimation(View view, int direction,
			int popupState, boolean fadeFlag) {
		AnimationSet animation = new AnimationSet(false);
		Animation expandAnimation = null;
		if ( popupState ==  OPEN)
		{
			switch (direction) {
			case EXPAND_DIRECTION_LEFT_DOWN : // DLDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						-view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_LEFT_UP : // DLUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						 view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_RIGHT_DOWN : // DRDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						-view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			case EXPAND_DIRECTION_RIGHT_UP : // DRUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, -view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,
						 view.getHeight()/20,TranslateAnimation.ABSOLUTE, 0.0f);
				break;
			default :
				throw new IllegalArgumentException(Integer.toString(direction));
			}
		}
		else if (popupState == CLOSE)
		{
			switch (direction) {
			case EXPAND_DIRECTION_LEFT_DOWN : // DLDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
				                TranslateAnimation.ABSOLUTE, -view
				                .getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,view.getHeight()/20);
				break;
			case EXPAND_DIRECTION_LEFT_UP : // DLUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
				                TranslateAnimation.ABSOLUTE, -view
				                .getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,-view.getHeight()/20  );
				break;
			case EXPAND_DIRECTION_RIGHT_DOWN : // DRDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,view.getHeight()/20);
				break;
			case EXPAND_DIRECTION_RIGHT_UP : // DRUDirection
				expandAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0.0f,
						TranslateAnimation.ABSOLUTE, view
						.getWidth()/60, TranslateAnimation.ABSOLUTE, 0.0f, TranslateAnimation.ABSOLUTE,-view.getHeight()/20);
				break;
			default :
				throw new IllegalArgumentException(Integer.toString(direction));
			}
		}
		else
		{
			throw new IllegalArgumentException(Integer.toString(popupState));
		}

		// No null check is needed here because both the direction switch and the popupState branch
		// throw on unknown values.
		expandAnimation.initialize((int) view.getWidth(), (int) view.getHeight(), (int) view.getWidth(),
		                (int) view.getHeight());
		expandAnimation.setDuration(ANIMATION_DURATION);
		expandAnimation.setInterpolator(new DecelerateInterpolator());
		animation.addAnimation(expandAnimation);

		Animation scaleAnimation = null;
		if (popupState == CLOSE) {
			scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		}
		else if (popupState == OPEN){
			scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		}

		scaleAnimation.initialize(view.getWidth(), view.getHeight(), (int) view.getWidth(), (int) view.getHeight());
		scaleAnimation.setDuration(ANIMATION_DURATION);

		scaleAnimation.setInterpolator(new DecelerateInterpolator());
		animation.addAnimation(scaleAnimation);
		if (fadeFlag == true) {
			Animation fadeAnimation = null;
			if (popupState == CLOSE) {
				fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
			}
			else if (popupState == OPEN){
				fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
			}
			fadeAnimation.setDuration(ANIMATION_DURATION);
			fadeAnimation.setInterpolator(new AccelerateInterpolator());
			animation.addAnimation(fadeAnimation);
		}
		return animation;
	}

    /**
     * FADE_IN grows from 90% to full size and FADE_OUT shrinks to 90%, both around an absolute
     * pivot, with an optional matching alpha change.
     */
    public static Animation getFadeAnimation(TwGLView view, int state,
            boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation scaleAnimation = null;
        switch (state) {
            case FADE_IN : // fade in
                // The pivot includes the view's left and top offsets; for example left 100 and
                // width 200 give a pivot x of 200.
                scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                        ScaleAnimation.ABSOLUTE, view.getLeft() + view.getWidth()/2.0f,
                        ScaleAnimation.ABSOLUTE,view.getTop() + view.getHeight()/2.0f);
                break;
            case FADE_OUT : // fade out
                scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                        ScaleAnimation.ABSOLUTE, view.getLeft()+ view.getWidth()/2.0f,
                        ScaleAnimation.ABSOLUTE,view.getTop() + view.getHeight()/2.0f);
                break;
            default :
                throw new IllegalArgumentException(Integer.toString(state));
        }

        // Parent size is the view's own size; the absolute pivot above does not depend on it.
        scaleAnimation.initialize((int) view.getWidth(), (int) view.getHeight(), (int) view.getWidth(),
        		(int) view.getHeight());

        scaleAnimation.setDuration(ANIMATION_DURATION);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        animation.addAnimation(scaleAnimation);
        if (fadeFlag == true) {
            Animation fadeAnimation = null;
            // Any state reaching this point was already accepted by the first switch, so the
            // choice here always matches it.
            switch (state) {
                case FADE_IN :   // fade in
                    fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                    break;
                case FADE_OUT : // fade out
                    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                    break;
                default :
                    throw new IllegalArgumentException(Integer.toString(state));
            }

            fadeAnimation.setDuration(ANIMATION_DURATION);
            fadeAnimation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(fadeAnimation);
        }
        return animation;
    }  
    
    /**
     * android View version of the fade builder, with the pivot at the view's centre in its own
     * coordinates.
     */
    public static Animation getFadeAnimation(View view, int state,
            boolean fadeFlag) {
        AnimationSet animation = new AnimationSet(false);
        Animation scaleAnimation = null;
        switch (state) {
            case FADE_IN : // fade in
                // The int division rounds odd sizes down, so a 101-pixel-wide view pivots at x =
                // 50.
                scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                        ScaleAnimation.ABSOLUTE, view.getWidth()/2,ScaleAnimation.ABSOLUTE, 
                        view.getHeight()/2);
                break;
            case FADE_OUT : // fade out
                scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                        ScaleAnimation.ABSOLUTE, view.getWidth()/2,ScaleAnimation.ABSOLUTE, 
                        view.getHeight()/2);
                break;
            default :
                throw new IllegalArgumentException(Integer.toString(state));
        }

        scaleAnimation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());

        scaleAnimation.setDuration(ANIMATION_DURATION);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        animation.addAnimation(scaleAnimation);
        if (fadeFlag == true) {
            Animation fadeAnimation = null;
            switch (state) {
                case FADE_IN :   // fade in
                    fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                    break;
                case FADE_OUT : // fade out
                    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                    break;
                default :
                    throw new IllegalArgumentException(Integer.toString(state));
            }

            fadeAnimation.setDuration(ANIMATION_DURATION);
            fadeAnimation.setInterpolator(new AccelerateInterpolator());
            animation.addAnimation(fadeAnimation);
        }
        return animation;
    }  

    /**
     * Absolute tolerance, so it only suits values near unit scale; for example 0.1 + 0.2 against
     * 0.3 gives true because the difference is far below EPSILON.
     */
    public static boolean floatEquals(final double a, final double b) {
        return (Math.abs(a - b) < EPSILON);
    }
    
    /**
     * Returns 1 unless lastWidth is at least orgWidth and orgWidth is non-zero, which also avoids
     * dividing by zero.
     */
    public static final int calculateSampleSize(int lastWidth, int orgWidth) 
    {
        int sampleSize = 1;          
        if(lastWidth >= orgWidth && orgWidth != 0)
        {
            // Integer ratio times four; for example 800 against 200 gives 4 * 4 = 16, and 300
            // against 200 gives 1 * 4 = 4.
            sampleSize = (int)(lastWidth / orgWidth) * 4;
        }        
        return sampleSize;  
    }  
}
