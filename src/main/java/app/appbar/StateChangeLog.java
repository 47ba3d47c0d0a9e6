/*
 * Formats one of three app bar log lines when invoke() is called, from the from, to and amount
 * numbers and a payload whose type depends on kind. Kind 0 prints a first state change in hex with
 * an offset and a stack string. Kind 1 prints an offset animation with target, current and
 * duration. Any other kind prints a state change plus the layout's height and E value. The string
 * constructor serves kinds 0 and 1, and the layout constructor fixes kind 2.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import functions.AlphaListener;
import app.popup.ComposeMath;

/**
 * Lazy log-message builder for app bar state changes and offset animations.
 */
public final class StateChangeLog implements AlphaListener {
    public final int kind;
    public final Object payload;
    public final int from;
    public final int to;
    public final int amount;

    /**
     * The payload is a String, so kind must be 0 or 1; any other kind makes invoke() cast the
     * string to AppBarLayout and throw ClassCastException.
     */
    public StateChangeLog(String payload, int from, int to, int amount, int kind) {
        this.kind = kind;
        this.from = from;
        this.to = to;
        this.amount = amount;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        int amount = this.amount;
        int to = this.to;
        int from = this.from;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                String stack = (String) payload;
                int i = AppBarLayout.h0;
                StringBuilder sb = new StringBuilder();
                sb.append("first state change 0x");
                // For example, from 1 and to 10 print as first state change 0x1 -> 0xa.
                sb.append(Integer.toHexString(from));
                sb.append(" -> 0x");
                sb.append(Integer.toHexString(to));
                sb.append(" offset=");
                sb.append(amount);
                sb.append(" stack=");
                sb.append(stack);
                return sb.toString();
            case 1:
                String caller = (String) payload;
                // For this kind, from is printed as the target, to as the current value and amount
                // as the duration.
                StringBuilder sb2 = ComposeMath.builderMixedFive("animateOffsetWithDuration target=", from, " current=", to, " duration=");
                sb2.append(amount);
                sb2.append(" caller=");
                sb2.append(caller);
                return sb2.toString();
            default:
                AppBarLayout layout = (AppBarLayout) payload;
                int i2 = AppBarLayout.h0;
                layout.getClass();
                // Height and collapsedHeight are read from the layout when invoke() runs, while
                // the state pair and offset are fixed at construction.
                return "state 0x" + Integer.toHexString(from) + " -> 0x" + Integer.toHexString(to) + " offset=" + amount + " height=" + layout.getHeight() + " collapsedHeight=" + layout.E;
        }
    }

    /**
     * Always kind 2, so invoke() reads the payload back as an AppBarLayout.
     */
    public StateChangeLog(AppBarLayout layout, int from, int to, int amount) {
        this.kind = 2;
        this.payload = layout;
        this.from = from;
        this.to = to;
        this.amount = amount;
    }
}
