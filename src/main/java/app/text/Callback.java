/*
 * Two-hook listener: onChange takes key-path traversal state, and onResult takes a callback and a
 * layer object.
 */
package app.text;

import j0.c_2;

import java.util.ArrayList;

public interface Callback {
    void onChange(LottieKeyPath keyPath, int depth, ArrayList arrayList, LottieKeyPath currentPartialKeyPath);

    void onResult(c_2 valueCallback, Object layerView);
}
