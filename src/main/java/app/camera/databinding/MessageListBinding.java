/*
 * Holds a ListView and a message TextView as public final fields, assigned from listview and
 * messagetext in that order. The base binding watches no observable fields, since its local field
 * count is 0.
 */
package app.camera.databinding;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MessageListBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public MessageListBinding(DataBindingComponent _bindingComponent, View _root, ListView listview
            , TextView messagetext) {
        super((Object) _bindingComponent, _root, 0);
        this.listView = listview;
        this.messageText = messagetext;
    }

    public final ListView listView;

    public final TextView messageText;
}
