/*
 * Contract for a scrollable host that attaches and detaches listeners and can be disposed. A
 * static helper tests whether a view shows anything. Default methods report whether a scrollable
 * has usable bottom bounds; by default the host handles no scroll events and exposes no
 * scrollable.
 */
package app.scroll;

import floatingtoolbar.ChildSettingConsumer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewGroupKt;
import androidx.core.widget.SeslScrollable;

import java.util.Iterator;

public interface ScrollHost {
    void attachListener(ChildSettingConsumer listener);

    void detachListener(ChildSettingConsumer listener);

    void dispose();

    // True when the view shows nothing: no visible child, empty text, or a plain View.
    static boolean isViewEmpty(View view) {
        // Only direct children are checked; a group with no children, or with every child
        // INVISIBLE or GONE, counts as empty.
        if (view instanceof ViewGroup viewGroup) {
            Iterator<View> children = ViewGroupKt.getChildren(viewGroup).iterator();
            while (children.hasNext()) {
                if (children.next().getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
        } else {
            if (view instanceof TextView textView) {
                CharSequence content = textView.getText();
                return content == null || content.length() == 0;
            }

            // Any other View subclass, such as an ImageView, counts as showing something; only an
            // exact View instance reaches the final true.
            if (view.getClass() != View.class) {
                return false;
            }
        }

        return true;
    }

    default boolean hasBottomBounds(SeslScrollable scrollable) {
        Rect bound = scrollable.seslGetAvailableBounds();
        // A null bounds rectangle or a bottom of 0 or less gives false.
        return bound != null && bound.bottom > 0;
    }

    default boolean handleScrollEvent(int inputDeviceVal, int action, int metaState) {
        return false;
    }

    default SeslScrollable getScrollable() {
        return null;
    }
}
