package camera.dialog;

/**
 * The texts of one camera dialog as CameraDialogFragment's table holds them: the resource ids of
 * the title, the message and the positive and negative buttons, in that order. -1 leaves a slot
 * unset.
 */
public final class AnimatorCancelConsumer {
    public final int titleRes;
    public final int messageRes;
    public final int positiveRes;
    public final int negativeRes;

    public AnimatorCancelConsumer(int titleRes, int messageRes, int positiveRes, int negativeRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.positiveRes = positiveRes;
        this.negativeRes = negativeRes;
    }
}
