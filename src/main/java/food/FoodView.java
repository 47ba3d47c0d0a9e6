/*
 * Food-mode view type; it adds no members to ModeView.
 */
package food;

import app.mode.ModeView;

public interface FoodView extends ModeView {}
