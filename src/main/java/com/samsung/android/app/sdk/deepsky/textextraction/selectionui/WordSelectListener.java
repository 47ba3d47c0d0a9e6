/*
 * Single-method callback receiving the chosen SelectableWord; a lambda can implement it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.selectionui;

import com.samsung.android.app.sdk.deepsky.textextraction.selectionui.data.SelectableWord;

public interface WordSelectListener {
    void onWordSelected(SelectableWord word);
}
