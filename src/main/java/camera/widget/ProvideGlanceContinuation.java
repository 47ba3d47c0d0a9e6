/*
 * Continuation for a suspended template.provideGlance. When resumed, it records the result and
 * calls provideGlance again with itself as the continuation, passing null for the other two
 * arguments.
 */
package camera.widget;

public final class ProvideGlanceContinuation extends yi.c_2 {
    public Object result;
    public int label;
    public final CameraWidgetTemplate template;

    public ProvideGlanceContinuation(CameraWidgetTemplate template, wi.c_2 continuation) {
        super(continuation);
        this.template = template;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended provideGlance
        this.label |= Integer.MIN_VALUE;
        return this.template.provideGlance(null, null, this);
    }
}
