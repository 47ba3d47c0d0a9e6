/*
 * Stand-in for the OneUI fork of appcompat's SeslProgressBar (androidx.appcompat.widget), which the
 * served appcompat lacks: the fork's styled progress bar (circle or horizontal). Here the
 * framework's ProgressBar, which layouts inflate and bindings hold; the app calls only its
 * ProgressBar members.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SeslProgressBar extends ProgressBar {

    public SeslProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
