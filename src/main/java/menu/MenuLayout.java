/*
 * Base menu layout that passes its own touches and key presses to the presenter it is given. Down
 * and up touches go to handleTouch with raw coordinates and an up flag. Volume keys go to
 * onVolumeKeyDown, and a back key release goes to the presenter's handleBackInvoked. setPresenter
 * must run before any of these events arrive, since their handlers use the presenter field.
 */
package menu;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.interfaces.MenuLayerManager;
import app.camera.settings.Startable;

import com.sec.android.app.camera.widget.RotatableConstraintLayout;

public abstract class MenuLayout extends RotatableConstraintLayout implements MenuView2, View.OnTouchListener {
    public MenuInputListener presenter;
    public MenuLayerManager.MenuItem menuItem;

    public MenuLayout(Context context) {
        super(context);
        // Registers itself so onTouch receives this layout's touches.
        setOnTouchListener(this);
    }

    public void notifyIndexChanged(int i) {
        onIndexChanged(i);
    }

    @Override
    public void onIndexChanged(int i) {
    }

    public MenuLayerManager.MenuItem getMenuItem() {
        return this.menuItem;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 24 and 25 are KeyEvent's volume up and volume down codes.
        if (i == 25 || i == 24) {
            return this.presenter.onVolumeKeyDown();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        // 4 is KeyEvent's back code; the presenter must be an AbstractMenuPresenter, or the cast
        // below throws.
        if (i != 4) {
            return super.onKeyUp(i, keyEvent);
        }
        AbstractMenuPresenter abstractMenuPresenter = (AbstractMenuPresenter) this.presenter;
        Log.i("AbstractMenuPresenter", "onBackKeyUp");
        return abstractMenuPresenter.handleBackInvoked();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Moves and cancels return false and never reach the presenter.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP) {
            return false;
        }
        return this.presenter.handleTouch((int) motionEvent.getRawX(), (int) motionEvent.getRawY(), motionEvent.getAction() == MotionEvent.ACTION_UP);
    }

    /**
     * Also hands the item to the presenter, which must be an AbstractMenuPresenter.
     */
    public void setMenuItem(MenuLayerManager.MenuItem menuItem2) {
        this.menuItem = menuItem2;
        ((AbstractMenuPresenter) this.presenter).currentMenuItem = menuItem2;
    }

    @Override
    public void setPresenter(Startable startable) {
        // Narrows to the MenuInputListener overload, so any other Startable fails the cast.
        setPresenter((MenuInputListener) startable);
    }

    public void setPresenter(MenuInputListener menuInputListener) {
        this.presenter = menuInputListener;
    }
}
