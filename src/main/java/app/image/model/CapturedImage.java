/*
 * Unpacks the four role fields of a MultiRoleHelper into typed, final fields: a bitmap, a label,
 * raw bytes and a float array.
 */
package app.image.model;

import android.graphics.Bitmap;

import ck.MultiRoleHelper;

public final class CapturedImage {
    public final Bitmap bitmap;
    public final String label;
    public final byte[] data;
    public final float[] values;

    /**
     * Each cast throws ClassCastException if that role holds another type; a null role stays null.
     */
    public CapturedImage(MultiRoleHelper multiRoleHelper) {
        this.bitmap = (Bitmap) multiRoleHelper.primary;
        this.label = (String) multiRoleHelper.secondary;
        this.data = (byte[]) multiRoleHelper.tertiary;
        this.values = (float[]) multiRoleHelper.quaternary;
    }

    public final String getLabel() {
        return this.label;
    }
}
