/*
 * Serves unrelated uses that share the data and position fields, chosen by which constructor is
 * used. With a CompressFormat and quality, transform compresses a Bitmap resource to bytes and
 * recycles the source. The reader methods treat data as a String and position as a cursor into it,
 * scanning characters and parsing unsigned decimal numbers. The other constructors store a
 * listener or allocate an int array.
 */
package app.ui;

import com.bumptech.glide.load.engine.Resource;

import app.image.pipeline.Options;

import app.pathing.Transformer;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import dialog.EditDialogCancelListener;

import helper.PendingIntentHelper;

import xmp.XmpException;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapTranscoder implements Transformer {
    /**
     * Holds a CompressFormat, a String for the reader methods, a listener or an int array,
     * depending on the use; each method casts it to the type it expects.
     */
    public Object data;
    /**
     * The compression quality in transform mode, or the index of the next character in reader
     * mode.
     */
    public int position;

    public BitmapTranscoder(Bitmap.CompressFormat format, int quality) {
        PendingIntentHelper.requireNonNull(format);
        this.data = format;
        this.position = quality;
    }

    // region bitmap compress
    @Override
    public Resource transform(Resource resource, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ((Bitmap) resource.get()).compress((Bitmap.CompressFormat) data, position, os);
        // The source resource is recycled once its bytes are copied out, so the caller must not
        // use it after transform.
        resource.recycle();
        return new BytesResource(os.toByteArray());
    }
    // endregion

    // region numeric input reading
    public boolean hasNext() {
        return position < ((String) data).length();
    }

    public char peekChar() {
        // Past the end this returns char 0, which is not a digit and so also ends parseInt's loop.
        if (position < ((String) data).length()) {
            return ((String) data).charAt(position);
        } else {
            return 0;
        }
    }

    public char charAt(int index) {
        if (index < ((String) data).length()) {
            return ((String) data).charAt(index);
        } else {
            return 0;
        }
    }

    public void advance() {
        position++;
    }

    /**
     * Reads a run of digits starting at position and leaves position on the first non-digit. For
     * example, "37x" with max 31 returns 31 and moves position past the two digits. No digit at
     * all throws XmpException code 5. A run long enough to overflow int can wrap negative, and a
     * negative value gives 0.
     */
    public int parseInt(int max, String message) throws XmpException {
        int c = charAt(position);
        int value = 0;
        boolean found = false;
        while ('0' <= c && c <= '9') {
            value = value * 10 + (c - '0');
            position++;
            c = charAt(position);
            found = true;
        }
        if (!found) {
            throw new XmpException(message, 5);
        }
        if (value > max) {
            return max;
        }
        if (value < 0) {
            return 0;
        }
        return value;
    }
    // endregion

    public BitmapTranscoder(EditDialogCancelListener listener, int position) {
        this.data = listener;
        this.position = position;
    }

    public BitmapTranscoder(int size) {
        this.position = 0;
        this.data = new int[size];
    }

    public BitmapTranscoder() {}
}
