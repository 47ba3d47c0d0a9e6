/*
 * Stand-in for the phone platform's android.view.IGLContext: the framework's marker for the
 * renderer context of an application's GL view toolkit. No member of it is called here.
 */
package android.view;

public interface IGLContext {
}
