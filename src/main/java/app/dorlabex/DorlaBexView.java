package app.dorlabex;

import menu.MenuView2;

/**
 * The presenter casts its menu view to this type and then to DorlaBexMenuView, so the view must
 * be a DorlaBexMenuView.
 */
public interface DorlaBexView extends MenuView2 {
}
