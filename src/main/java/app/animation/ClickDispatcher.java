package app.animation;

import android.view.View;

import app.camera.elrevio.ElreVioLayout;
import app.camera.elrevio.ElreVioPresenter;
import app.camera.elrevio.ElreVioVideoLayout;
import app.camera.elrevio.ElreVioVideoPresenter;


/**
 * Shared click listener; kind picks the type target is cast to and what the click does. A kind
 * without a branch does nothing.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 25: {
                // The Single Take video shutter ends the take in its current state.
                ElreVioVideoPresenter presenter = (ElreVioVideoPresenter) ((ElreVioVideoLayout) target).presenter;
                presenter.terminateElreVio(presenter.state);
                return;
            }
            case 26: {
                // The Single Take shutter ends the take in its current state.
                ElreVioPresenter presenter = (ElreVioPresenter) ((ElreVioLayout) target).presenter;
                presenter.terminateElreVio(presenter.state);
                return;
            }
            default:
                return;
        }
    }
}
