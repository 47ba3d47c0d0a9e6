/*
 * Abstract View subclass that only passes the four constructor arguments to View.
 */
package ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class ThemedView extends View {
    public ThemedView(Context context, AttributeSet attrs, int defStyleAttr, int style) {
        super(context, attrs, defStyleAttr, style);
    }
}
