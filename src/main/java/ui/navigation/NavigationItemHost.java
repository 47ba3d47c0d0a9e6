/*
 * Empty interface that extends NavigationItemListener and adds no members.
 */
package ui.navigation;

import app.ui.NavigationItemListener;

public interface NavigationItemHost extends NavigationItemListener {
}
