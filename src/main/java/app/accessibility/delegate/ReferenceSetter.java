/*
 * Copies one object field of an IconItem into a shared AtomicReference, so the caller can read
 * that field after the consumer runs. The field is chosen by a code fixed at construction. It
 * works like IntegerSetter, but for object-valued fields.
 */
package app.accessibility.delegate;

import android.graphics.Bitmap;

import app.camera.settings.CameraCommand;
import app.camera4.IconItem;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

public final class ReferenceSetter implements Consumer {
    public final int type;
    public final AtomicReference reference;

    /**
     * Codes 0 to 5 select label, title, icon, subtitle, description and hint, in that order. Any
     * other code, including negatives, stores the image command.
     */
    public ReferenceSetter(AtomicReference atomicReference, int i) {
        this.type = i;
        this.reference = atomicReference;
    }

    // Stores the item field selected by type into the reference.
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.type;
        // The cast comes before the switch, so a wrong argument type fails for every code.
        IconItem iconItem = (IconItem) obj;
        switch (i) {
            case 0:
                // AtomicReference.set overwrites the earlier value, so a null field leaves null in
                // the reference.
                this.reference.set(((IconItem) iconItem).label);
                return;
            case 1:
                this.reference.set(((IconItem) iconItem).title);
                return;
            case 2:
                Bitmap icon = ((IconItem) iconItem).icon;
                this.reference.set(icon);
                return;
            case 3:
                this.reference.set(((IconItem) iconItem).subtitle);
                return;
            case 4:
                this.reference.set(((IconItem) iconItem).description);
                return;
            case 5:
                this.reference.set(((IconItem) iconItem).hint);
                return;
            default:
                CameraCommand command = ((IconItem) iconItem).image;
                this.reference.set(command);
                return;
        }
    }
}
