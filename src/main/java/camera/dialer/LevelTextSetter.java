/*
 * Writes a label string into the dialer's level text view. Both branches of the actionId switch do
 * the same thing, so the id does not change the behaviour. DialerAnimationListener passes it the
 * output of LevelOffsetMapper with id 1. The input must be a String, or the cast throws.
 */
package camera.dialer;

import android.widget.TextView;

import com.sec.android.app.camera.widget.dialer.Dialer;

import java.util.function.Consumer;

public final class LevelTextSetter implements Consumer
{
    public final Dialer dialer;
    public final int actionId;

    public LevelTextSetter(Dialer mDialer, int mActid) {
        this.actionId = mActid;
        this.dialer = mDialer;
    }

    @Override
    public final void accept(Object obj) 
    {
        CharSequence levelText;
        Object textObj = obj;
        String current = (String) textObj;
        Dialer dialerObj = this.dialer;
        int i = this.actionId;
        switch (i)
        {
            case 0: {
                int i1 = Dialer.NO_VALUE;
                TextView view1 = dialerObj.getDisplayLevelText();
                levelText = current;
                view1.setText(levelText);
                break;
            }
            default: {
                int i2 = Dialer.NO_VALUE;
                TextView targetView = dialerObj.getDisplayLevelText();
                levelText = current;
                targetView.setText(levelText);
                break;
            }
        }
    }
}
