/*
 * Abstract View base for crop views; it only passes the four constructor arguments on to View.
 */
package g1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseCropView extends View {
    public BaseCropView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
