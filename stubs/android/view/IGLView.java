/*
 * Stand-in for the phone platform's android.view.IGLView: the framework's marker for a view drawn
 * by an application's own GL view toolkit. No member of it is called here.
 */
package android.view;

public interface IGLView {
}
