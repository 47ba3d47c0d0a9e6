/*
 * Forwards an Integer focus state, together with the view's current effect guide rectangle, to
 * FoodPresenter.setFoodFocus. Both kind branches make the same call.
 */
package food;

import java.util.function.Consumer;

public final class FocusConsumer implements Consumer {
    public final int kind;
    public final FoodView2 presenter;

    public FocusConsumer(FoodView2 foodView, int i) {
        this.kind = i;
        this.presenter = foodView;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        // The value must be a non-null Integer. Any other type fails the cast, and null throws
        // when it is unboxed for setFoodFocus.
        Integer num = (Integer) obj;
        switch (i) {
            case 0:
                ((FoodPresenter) this.presenter.presenter).setFoodFocus(num, this.presenter.getEffectGuideCoordinates());
                return;
            default:
                ((FoodPresenter) this.presenter.presenter).setFoodFocus(num, this.presenter.getEffectGuideCoordinates());
                return;
        }
    }
}
