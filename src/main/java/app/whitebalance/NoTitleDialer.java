/*
 * Dialer variant that reports no title text view: getDisplayTitleText always returns null, and
 * construction only passes the context on to Dialer.
 */
package app.whitebalance;

import android.content.Context;
import android.widget.TextView;

import com.sec.android.app.camera.widget.dialer.Dialer;

public final class NoTitleDialer extends Dialer {

    @Override
    public final TextView getDisplayTitleText() {
        return null;
    }

    public NoTitleDialer(Context context) {
        super(context);
    }
}
