/*
 * Forwards one key press or release to a MenuLayout and stores whether the layout handled it in a
 * shared AtomicBoolean. The caller builds it with the flag, key code, KeyEvent and event type,
 * then hands it to code that calls accept with a MenuLayout. Afterwards the caller reads the flag.
 */
package app.menu2;

import android.view.KeyEvent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import menu.MenuLayout;

public final class KeyDispatchConsumer implements Consumer {
        public final int eventType;
        /**
         * Shared with the caller. It is overwritten, not combined, so after several accept calls
         * it holds only the last layout's result.
         */
        public final AtomicBoolean handled;
        public final int keyCode;
        public final KeyEvent keyEvent;

        public KeyDispatchConsumer(AtomicBoolean atomicBoolean, int keyCode, KeyEvent keyEvent, int eventType) {
            this.eventType = eventType;
            this.handled = atomicBoolean;
            this.keyCode = keyCode;
            this.keyEvent = keyEvent;
        }

        /**
         * The argument is cast to MenuLayout, so any other object throws ClassCastException.
         */
        @Override // java.util.function.Consumer
        public final void accept(Object obj) {
            // Type 0 routes to onKeyDown. Every other value, not just 1, routes to onKeyUp.
            switch (this.eventType) {
                case 0:
                    AtomicBoolean atomicBoolean = this.handled;
                    int code = this.keyCode;
                    KeyEvent keyEvent = this.keyEvent;
                    MenuLayout menuLayout = (MenuLayout) obj;
                    atomicBoolean.set(menuLayout.onKeyDown(code, keyEvent));
                    return;
                default:
                    AtomicBoolean atomicBoolean2 = this.handled;
                    int code2 = this.keyCode;
                    KeyEvent keyEvent2 = this.keyEvent;
                    MenuLayout menuLayout2 = (MenuLayout) obj;
                    atomicBoolean2.set(menuLayout2.onKeyUp(code2, keyEvent2));
                    return;
            }
        }
    }
