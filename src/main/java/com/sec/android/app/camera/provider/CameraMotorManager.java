/*
 * Reaches the platform camera motor service through reflection and tracks the motor position it
 * reports. initialize must run first: it resolves the service object, its class and the listener
 * interface, and it builds a dynamic proxy for that interface. registerListener then hands the
 * proxy to the service together with the main handler. Position callbacks reach
 * CameraMotorHandler, which stores the position and forwards it to the single app-level listener.
 * Each reflective call prints and swallows any exception, so calls made before initialize or after
 * clear fail quietly.
 */
package com.sec.android.app.camera.provider;

import android.os.Handler;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CameraMotorManager {

    private static final String TAG = "CameraMotorManagerApp";

    private Class<?> mCameraMotorManagerClass = null;
    private Object mCameraMotorManagerObject = null;
    private CameraContext mCameraContext;
    private Class<?> mListenerInterface = null;
    private Object mListenerObject = null;

    private CameraMotorPositionChangedListener mListener = null;
    public static final int CURRENT_CAMERA_MOTOR_POSITION_BOTTOM = 0;
    public static final int CURRENT_CAMERA_MOTOR_POSITION_TOP = 1;
    /**
     * The service can report these negative values instead of a position;
     * isCameraMotorPositionError tests for exactly these four.
     */
    private static final int CURRENT_CAMERA_MOTOR_POSITION_HIGHSHOCK = -400;
    private static final int CURRENT_CAMERA_MOTOR_POSITION_BY_USER_DOWN = -100;
    private static final int CURRENT_CAMERA_MOTOR_POSITION_BY_USER_UP = -200;
    private static final int CURRENT_CAMERA_MOTOR_POSITION_UNKNOWN = -300;

    /**
     * Starts at bottom, and clear resets it to 0 (bottom). Once an error code is stored, it stays
     * until clear, because the callback skips updates while in error.
     */
    private int mCurrentCameraMotorPosition = CURRENT_CAMERA_MOTOR_POSITION_BOTTOM;
    private boolean mCameraMotorMoving = false;

    public CameraMotorManager(CameraContext context) {
        Log.d(TAG, "CameraMotorManager created");
        mCameraContext = context;
    }

    public void changeCameraMotorPosition(boolean goUp) {
        try {
            Log.v(TAG, "changeCameraMotorPosition: " + goUp);
            // The method is looked up on each call; the first and third arguments are fixed
            // constants passed straight to the service.
            Method method = mCameraMotorManagerClass.getMethod("cameraMotorControl", new Class<?>[] { int.class, boolean.class, int.class });
            method.invoke(mCameraMotorManagerObject, new Object[] { 11, goUp, 0 });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clear() {
        Log.d(TAG, "CameraMotorManager cleared");
        // Must run before the fields below are nulled, since it needs the service class and object
        // to lift the block.
        setBlockCameraMotorControl(false);
        mCameraMotorManagerClass = null;
        mCameraMotorManagerObject = null;
        mListenerInterface = null;
        mListenerObject = null;
        mListener = null;
        mCameraMotorMoving = false;
        mCurrentCameraMotorPosition = 0;
    }

    public int getCurrentCameraMotorPosition() {
        return mCurrentCameraMotorPosition;
    }

    private void setCurrentCameraMotorPosition(int position) {
        mCurrentCameraMotorPosition = position;
    }

    public void initialize() {
        try {
            mCameraMotorManagerObject = mCameraContext.getContext().getSystemService("cameramotor");
            mCameraMotorManagerClass = Class.forName("android.hardware.input.CameraMotorManager");
            mListenerInterface = Class.forName("android.hardware.input.CameraMotorManager$OnCameraMotorPositionChangedListener");
            // The proxy routes every call made on the listener interface to CameraMotorHandler.
            mListenerObject = Proxy.newProxyInstance(mListenerInterface.getClassLoader(), new Class[] { mListenerInterface }, new CameraMotorHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only this flag's accessors are synchronized; the position field is read and written without
     * locking.
     */
    public synchronized boolean isCameraMotorMoving() {
        return mCameraMotorMoving;
    }

    public synchronized void setCameraMotorMoving(boolean moving) {
        Log.v(TAG, "setCameraMotorMoving: " + moving);
        mCameraMotorMoving = moving;
    }

    public boolean isCameraMotorPositionError() {
        return ((mCurrentCameraMotorPosition == CURRENT_CAMERA_MOTOR_POSITION_HIGHSHOCK)
                || (mCurrentCameraMotorPosition == CURRENT_CAMERA_MOTOR_POSITION_BY_USER_DOWN)
                || (mCurrentCameraMotorPosition == CURRENT_CAMERA_MOTOR_POSITION_BY_USER_UP) || (mCurrentCameraMotorPosition ==
                CURRENT_CAMERA_MOTOR_POSITION_UNKNOWN));
    }

    public void registerListener() {
        try {
            Method method = mCameraMotorManagerClass.getMethod("registerCameraMotorPositionChangedListener", new Class<?>[] { mListenerInterface,
                    Handler.class });
            // Position callbacks are delivered through the context's main handler.
            method.invoke(mCameraMotorManagerObject, new Object[] { mListenerObject, mCameraContext.getMainHandler() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBlockCameraMotorControl(boolean lock) {
        try {
            Log.v(TAG, "setBlockCameraMotorControl: " + lock);
            Method method = mCameraMotorManagerClass.getMethod("setBlockCameraMotorControl", new Class<?>[] { boolean.class });
            method.invoke(mCameraMotorManagerObject, new Object[] { lock });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCameraMotorPositionChangedListener(CameraMotorPositionChangedListener listener) {
        mListener = listener;
    }

    public void unregisterListener() {
        try {
            Method method = mCameraMotorManagerClass.getMethod("unregisterCameraMotorPositionChangedListener", new Class<?>[] { mListenerInterface });
            method.invoke(mCameraMotorManagerObject, new Object[] { mListenerObject });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CameraMotorPositionChangedListener {
        public void onCameraMotorPositionChanged(long timestamp, int currentCameraMotorPosition);
    }

    /**
     * Implements the listener interface without compiling against it; the interface is known only
     * by name, loaded at runtime in initialize.
     */
    class CameraMotorHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String methodName = method.getName();
            // Identity-based equals and hashCode make the proxy equal only to itself, so the same
            // object passed to register and unregister matches.
            if ("equals".equals(methodName) && args != null && args.length == 1) {
                return proxy == args[0];
            }
            if ("hashCode".equals(methodName) && (args == null || args.length == 0)) {
                return System.identityHashCode(proxy);
            }
            if ("onCameraMotorPositionChanged".equals(methodName)) {
                // The callback arguments are cast by position: index 0 as a Long timestamp and
                // index 1 as an Integer position.
                int currentPosition = (Integer) args[1];
                // Example: with 1 stored, a callback of -100 is stored and sets the error state. A
                // following callback of 0 is not stored, yet the listener still receives 0,
                // because forwarding does not depend on this check.
                if (!isCameraMotorPositionError()) {
                    setCurrentCameraMotorPosition(currentPosition);
                }
                if (mListener != null) {
                    mListener.onCameraMotorPositionChanged((Long) args[0], currentPosition);
                }
            }
            // Every other proxied method, including ones not handled above, returns null.
            return null;
        }
    }
}
