/*
 * Puts a String into the wrapped EditText; both index branches call setText the same way. The
 * argument must be a String or null, since any other type fails the cast.
 */
package app.settings;

import android.widget.EditText;

import java.util.function.Consumer;

public final class TextConsumer implements Consumer<Object> {

    public TextConsumer(EditText editText, int index) {
        this.index = index;
        this.textView = editText;
    }

    public final EditText textView;

    public void accept(Object obj) {
        String str = (String) obj;
        switch (this.index) {
            case 0:
                this.textView.setText(str);
                break;
            default:
                int i = WidgetWatermarkFragment.DEFAULT_STATE;
                this.textView.setText(str);
                break;
        }
    }

    public final int index;
}
