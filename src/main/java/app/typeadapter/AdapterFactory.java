/*
 * Matches a requested type by its exact raw class and, on a match, hands back an adapter;
 * otherwise create returns null. kind picks the rule: 0 returns the stored value for Number, 1
 * builds a new FitsSizePredicate for Object on every call, and any other kind returns the stored
 * value for Calendar or GregorianCalendar.
 */
package app.typeadapter;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class AdapterFactory implements b4.TypeAdapterFactory{
    public final Object value;
    public final int kind;


    public AdapterFactory(Object instant, int proceedingJoinPoint) {
        this.kind = proceedingJoinPoint;
        this.value = instant;
    }


    @Override
    public final b4.TypeAdapter create(b4.Gson booleanComponent, TypeToken displayFilter) {
        switch(this.kind) {
            case 0: {
                Class rawType = displayFilter.getRawType();
                // The == test is exact, so a token for Integer has raw type Integer.class, not
                // Number.class, and gets null.
                return rawType == Number.class ? (BaseFragment)this.value : null;
            }
            case 1: {
                Class rawType = displayFilter.getRawType();
                return rawType == Object.class ? new FitsSizePredicate(booleanComponent, (b4.j0_2) this.value) : null;
            }
            default: {
                Class rawType = displayFilter.getRawType();
                return rawType != Calendar.class && rawType != GregorianCalendar.class ? null : (FilterMenuContext)this.value;
            }
        }
    }



    @Override
    public String toString() {
        // Only kind 2 describes itself, as
        // Factory[type=java.util.Calendar+java.util.GregorianCalendar,adapter=...]; other kinds
        // fall back to Object.toString.
        switch(this.kind) {
            case 2:
                StringBuilder sb = new StringBuilder();
                sb.append("Factory[type=");
                sb.append(Calendar.class.getName());
                sb.append("+");
                sb.append(GregorianCalendar.class.getName());
                sb.append(",adapter=");
                sb.append((FilterMenuContext)this.value);
                sb.append("]");
                return sb.toString();

        }
        return super.toString();
    }

}
