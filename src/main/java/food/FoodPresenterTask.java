/*
 * Kind 0 turns the blur effect on, and kind 1 turns enhanced mode off. Any other kind sets the
 * detection region at the effect guide's center, sized by the guide's width. FoodPresenter posts
 * kind 1 as hideBlurTask and kind 2 when animations are off.
 */
package food;

/** Runs one of the presenter's deferred actions, selected by kind. */
public final class FoodPresenterTask implements Runnable {
    public final int kind;
    public final FoodPresenter presenter;

    public FoodPresenterTask(FoodPresenter foodPresenter, int i) {
        this.kind = i;
        this.presenter = foodPresenter;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.presenter.enableBlurEffect(true);
                return;
            case 1:
                this.presenter.setEnhancedMode(false);
                return;
            default:
                FoodPresenter foodPresenter = this.presenter;
                foodPresenter.focusAtGuideCenter(((FoodView2) ((FoodView) foodPresenter.host)).getEffectGuideCoordinates().width());
                return;
        }
    }
}
