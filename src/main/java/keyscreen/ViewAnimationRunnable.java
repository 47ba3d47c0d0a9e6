/*
 * Applies one of three fixed changes to a NormalKeyScreenView, chosen by the action code given at
 * construction: shrink its content view to 0.8 scale, update its indicator margins, or restore
 * full scale.
 */
package keyscreen;

public final class ViewAnimationRunnable implements Runnable
{
    public final int action;
    public final NormalKeyScreenView target;

    public ViewAnimationRunnable(NormalKeyScreenView target, int action)
    {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (this.action)
        {
            case 0:
            {
                NormalKeyScreenView view = this.target;
                view.binding.contentView.setScaleX(0.8F);
                view.binding.contentView.setScaleY(0.8F);
                return;
            }
            case 1:
                this.target.updateIndicatorMargins();
                return;
            // Any action other than 0 or 1 restores scale 1.0, undoing action 0.
            default:
            {
                NormalKeyScreenView view = this.target;
                view.binding.contentView.setScaleX(1.0F);
                view.binding.contentView.setScaleY(1.0F);
                return;
            }
        }
    }
}
