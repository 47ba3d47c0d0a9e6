/*
 * Keeps a list of TwGLRadioButton objects and numbers each one by its insertion index. On a click
 * it deselects every other button, leaving only the target possibly selected.
 */
package com.sec.android.glview;

import java.util.LinkedList;
import java.util.List;

public class RadioButtonController {
    private List<TwGLRadioButton> mButtons = new LinkedList<TwGLRadioButton>();

    public void addButton(TwGLRadioButton rb) {
        mButtons.add(rb);
        // The id equals the list index at insertion time, and numbering restarts at 0 after clear.
        rb.setRadioButtonId(mButtons.size() - 1);
    }

    public TwGLRadioButton getSelectedButton() {
        TwGLRadioButton btn = null;
        for (TwGLRadioButton b : mButtons) {
            // Returns the first selected button in insertion order, or null.
            if (b.getSelected() == true) {
                btn = b;
                break;
            }
        }
        return btn;
    }

    public void clear() {
        mButtons.clear();
    }

    public void onClick(TwGLRadioButton target) {
        for (TwGLRadioButton b : mButtons) {
            if (b.getRadioButtonId() != target.getRadioButtonId()) {
                b.setSelected(false);
            }
        }
    }
}
