/*
 * Empty interface that extends NavigationItemBehavior and adds no members.
 */
package ui.navigation;

import app.ui.NavigationItemBehavior;

public interface NavigationItemContract extends NavigationItemBehavior {
}
