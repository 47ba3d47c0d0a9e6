/*
 * Produces, when invoke() is called, either one of two log strings about an app bar behavior or an
 * array of element descriptors, chosen by kind. The four-argument constructor stores a
 * BaseBehavior as owner, which kinds 0 and 1 cast back. The three-argument constructor fixes kind
 * 2, whose branch reads owner as a NamedElementList and extra as a name prefix. Each branch casts
 * owner and extra to its own types, so they must match the kind or invoke() throws
 * ClassCastException.
 */
package app.appbar;

import com.google.android.material.appbar.AppBarLayout;

import app.descriptor.Descriptor;
import app.descriptor.DescriptorKind;
import app.element.KeyguardCallback;
import app.element.NamedElementList;
import functions.AlphaListener;
import app.popup.ComposeMath;

/**
 * Lazy builder for behavior log messages, or for an array of element descriptors.
 */
public final class BehaviorLog implements AlphaListener {
    /**
     * Selects the branch in invoke(): 0 and 1 return log text, and any other value returns
     * descriptors.
     */
    public final int kind;
    public final int count;
    public final Object extra;
    public final Object owner;

    public BehaviorLog(AppBarLayout.BaseBehavior behavior, int count, Object extra, int kind) {
        this.kind = kind;
        this.owner = behavior;
        this.count = count;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this.owner;
                String caller = (String) this.extra;
                // count is printed as the target and extra as the caller, and velocity is always
                // written as 0.0.
                return ComposeMath.newBuilderIntStrings(this.count, "animateOffsetTo target=", " current=").append(behavior.c()).append(" velocity=0.0 mVelocity=").append(behavior.A).append(" caller=").append(caller).toString();
            case 1:
                AppBarLayout.BaseBehavior behavior2 = (AppBarLayout.BaseBehavior) this.owner;
                AppBarLayout appBarLayout = (AppBarLayout) this.extra;
                behavior2.getClass();
                StringBuilder builder = new StringBuilder("onLayoutChild pendingAction=0x");
                ComposeMath.appendHexAndSuffix(this.count, builder, " savedState=");
                // Prints only whether q is set (true or false), not its contents.
                builder.append(behavior2.q != null);
                builder.append(" height=");
                builder.append(appBarLayout.getHeight());
                builder.append(" totalScrollRange=");
                builder.append(appBarLayout.getTotalScrollRange());
                return builder.toString();
            default:
                String prefix = (String) this.extra;
                KeyguardCallback elements = (NamedElementList) this.owner;
                int size = this.count;
                // One descriptor per element, sized by count, so count must not exceed the length
                // of elementNames or the loop throws ArrayIndexOutOfBoundsException. Each name is
                // prefix, a dot, then the element name (prefix "a" and element "b" give "a.b"),
                // passed with DescriptorKind.ELEMENT and an empty Descriptor array.
                Descriptor[] descriptors = new Descriptor[size];
                for (int index = 0; index < size; index++) {
                    descriptors[index] = com.bumptech.glide.c_2.k(prefix + "." + elements.elementNames[index], DescriptorKind.ELEMENT, new Descriptor[0]);
                }
                return descriptors;
        }
    }

    /**
     * Fixes kind at 2, so invoke() always takes the descriptor branch for objects built here.
     */
    public BehaviorLog(int count, String extra, NamedElementList owner) {
        this.kind = 2;
        this.count = count;
        this.extra = extra;
        this.owner = owner;
    }
}
