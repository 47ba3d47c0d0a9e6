/*
 * Declares the contract for selfie-focus nodes built on Node2. It has paired getters and setters
 * for retouch levels and node properties, a prepareTakePicture hook, three error codes and a
 * callback for software face detection and errors. Both constructors end in the three-argument
 * one, which derives the Node2 id and name from the type through toNodeId.
 */
package com.samsung.android.camera.core2.node.selfieFocus;

import android.hardware.camera2.params.Face;
import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.node.Node2;

public abstract class SelfieFocusNodeBase extends Node2 {
    /**
     * Three distinct public codes, 1 to 3, that implementations and callers can compare against.
     */
    public static final int ERROR_UNKNOWN = 1;
    public static final int ERROR_NO_FACE = 2;
    public static final int ERROR_CAPTURE = 3;

    /**
     * A vendor node, with its native node, named by its NodeId. Nodes no longer choose their own
     * thread, so useThread is not used.
     */
    public SelfieFocusNodeBase(int type, boolean useThread) {
        this(type, true, useThread);
    }

    public SelfieFocusNodeBase(int type, boolean useNativeNode, boolean useThread) {
        // useThread is accepted but never forwarded. toNodeId is applied twice, once for the id
        // and once for its name(), which becomes the node name.
        super(toNodeId(type), toNodeId(type).name(), useNativeNode);
    }

    /**
     * Each level or property below is a getter and setter pair; SelfieFocusDummyNode answers every
     * getter with -1 or false.
     */
    abstract public int getBokehFaceRetouchLevel();

    abstract public void setBokehFaceRetouchLevel(int level);

    abstract public int getDeviceOrientation();

    abstract public void setDeviceOrientation(int orientation);

    abstract public int getEyeEnlargementLevel();

    abstract public void setEyeEnlargementLevel(int level);

    abstract public int getFaceColorLevel();

    abstract public void setFaceColorLevel(int level);

    /************************* Node Property *************************/

    abstract public boolean getFaceDetectionEnable();

    abstract public void setFaceDetectionEnable(boolean isFaceDetectionEnable);

    abstract public boolean getLLSProperty();

    abstract public void setLLSProperty(boolean llsprop);

    abstract public int getSceneBvProperty();

    abstract public void setSceneBvProperty(int bvProperty);

    abstract public int getPictureSkinSoftenLevel();

    abstract public void setPictureSkinSoftenLevel(int level);

    abstract public int getPreviewSkinSoftenLevel();

    abstract public void setPreviewSkinSoftenLevel(int level);

    abstract public int getSkinBrightLevel();

    abstract public void setSkinBrightLevel(int level);

    abstract public int getSlimFaceLevel();

    abstract public void setSlimFaceLevel(int level);

    abstract public boolean getSaveAsFlipProperty();

    abstract public void setSaveAsFlipProperty(boolean isSaveAsFlip);

    /************************* General Methods *************************/

    abstract public void prepareTakePicture();

    /**
     * onSwFaceDetection receives camera2 Face objects in an array marked non-null, and onError
     * receives an int code.
     */
    public interface NodeCallback {
        void onSwFaceDetection(@NonNull Face[] faces);

        void onError(int error);
    }
}
