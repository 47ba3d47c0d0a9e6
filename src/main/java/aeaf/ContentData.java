/*
 * Holds one captured item's content, meaning raw bytes, float data, a bitmap, URIs, name, count
 * and index, for passing between threads. The three data fields are read and written under a
 * shared lock object. Float arrays are cloned on both set and get, so the stored array is never
 * the caller's. The scalar fields and URIs are plain fields outside the lock. reset clears
 * everything for reuse, and the copy constructor snapshots another instance.
 */
package aeaf;

import android.graphics.Bitmap;
import android.util.Log;

import app.accessibility.delegate.CameraTaskHandler;
import app.camera.settings.CaptureMode;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ContentData {
    public byte[] byteData;
    public float[] floatData;
    public final Object lock = new Object();
    public Bitmap bitmap = null;
    public final CameraTaskHandler uris = new CameraTaskHandler(1);
    public int index = 0;
    public int count;
    public String name = null;
    public boolean flag = false;

    public ContentData() {
    }

    public final void setFloatData(float[] data) {
        synchronized (this.lock) {
            this.floatData = data == null ? null : (float[]) data.clone();
        }
    }

    public final void setBitmap(Bitmap bitmap) {
        synchronized (this.lock) {
            this.bitmap = bitmap;
        }
    }

    /**
     * Clears any float data first, then copies the buffer from index 0 up to its limit into a new
     * byte array. A null buffer leaves the previous bytes in place.
     */
    public final void setImageContentData(ByteBuffer buffer, String name, long timestamp, int count, CaptureMode captureMode, int index) {
        setFloatData(null);
        this.name = name;
        this.count = count;
        this.index = index;
        if (buffer != null) {
            int iLimit = buffer.limit();
            byte[] bArr = new byte[iLimit];
            ((Buffer) buffer).rewind();
            buffer.get(bArr);
            try {
                synchronized (this.lock) {
                    this.byteData = bArr;
                }
            } catch (OutOfMemoryError unused) {
                Log.e("ContentDataImpl", "setImageContentData : Out of memory while creating bitmap.");
            }
        }
    }

    public final byte[] getByteData() {
        byte[] bArr;
        synchronized (this.lock) {
            bArr = this.byteData;
        }
        return bArr;
    }

    public final void reset() {
        synchronized (this.lock) {
            this.byteData = null;
            this.floatData = null;
            this.bitmap = null;
        }
        // The holder's three slots (kind 1) are the saved content's URIs.
        this.uris.owner = null;
        this.uris.target = null;
        this.uris.state = null;
        this.index = 0;
        this.count = 0;
        this.name = null;
        this.flag = false;
    }

    public final float[] getFloatData() {
        float[] fArr;
        synchronized (this.lock) {
            float[] fArr2 = this.floatData;
            fArr = fArr2 == null ? null : (float[]) fArr2.clone();
        }
        return fArr;
    }

    public ContentData(ContentData other) {
        // Byte data and the bitmap are taken under the other instance's lock but shared by
        // reference, while float data gets its own copy through getFloatData and setFloatData.
        this.byteData = other.getByteData();
        Bitmap otherBitmap;
        synchronized (other.lock) {
            otherBitmap = other.bitmap;
        }
        this.bitmap = otherBitmap;
        this.index = other.index;
        this.count = other.count;
        this.name = other.name;
        this.flag = other.flag;
        CameraTaskHandler otherUris = other.uris;
        this.uris.owner = otherUris.owner;
        this.uris.target = otherUris.target;
        this.uris.state = otherUris.state;
        setFloatData(other.getFloatData());
    }
}
