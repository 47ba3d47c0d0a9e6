/*
 * Routes one accepted value to one of three JSON-filling actions chosen at construction by
 * callbackKind, all writing into the same json object. The item must match the kind: a
 * TextViewUriHolder for 0, an Engine for 1, and a Context for any other value; a mismatch fails
 * with a ClassCastException.
 */
package app.scan3;

import app.camera.listeners.TextViewUriHolder;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.executor.WelnetixAgentCallback;
import com.sec.android.app.camera.scanner.single.TextExtractionView;

import java.util.function.Consumer;

public final class CallbackConsumer implements Consumer {
    public final int callbackKind;
    public final JsonObject json;

    public CallbackConsumer(JsonObject json, int callbackKind) {
        this.callbackKind = callbackKind;
        this.json = json;
    }

    @Override
    public final void accept(Object item) {
        int i = callbackKind;
        switch (i) {
            case 0:
                TextViewUriHolder textViewUriHolder = (TextViewUriHolder) item;
                TextExtractionView textExtractionView = textViewUriHolder.view;
                Uri selectedUri = textViewUriHolder.uri;
                // The capsule is added only while the view's selection is shown; otherwise the
                // item is dropped without effect.
                if (textExtractionView.selectionVisible) {
                    textExtractionView.drawHelper.addActionCapsule(selectedUri, this.json);
                }
                return;
            case 1:
                WelnetixAgentCallback.addMaxZoomStep(this.json, (Engine) item);
                return;
            default:
                WelnetixAgentCallback.addAppVersion(this.json, (Context) item);
        }
    }
}
