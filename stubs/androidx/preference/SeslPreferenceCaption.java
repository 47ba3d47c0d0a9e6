/*
 * Stand-in for the OneUI fork of androidx.preference's SeslPreferenceCaption, which the served
 * preference library lacks: a caption line in a preference screen (its title is the caption text;
 * it is not selectable). Here a Preference that is made unselectable.
 */
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

public class SeslPreferenceCaption extends Preference {

    public SeslPreferenceCaption(Context context) {
        this(context, null);
    }

    public SeslPreferenceCaption(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeslPreferenceCaption(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SeslPreferenceCaption(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSelectable(false);
    }
}
