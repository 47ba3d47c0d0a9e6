/*
 * Stand-in for the phone platform's android.view.IGLViewGroup: the framework's marker for the
 * root group of an application's GL view tree. No member of it is called here.
 */
package android.view;

public interface IGLViewGroup extends IGLView {
}
