/*
 * Adds no members to MenuView2; RalvoDorPresenter casts its view to this type.
 */
package app.ralvodor;

import menu.MenuView2;

public interface RalvoDorContract extends MenuView2 {
}
