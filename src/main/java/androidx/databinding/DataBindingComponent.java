package androidx.databinding;

/**
 * The app's data-binding component: the type through which the generated bindings and
 * DataBindingUtil pass the objects that binding adapters need. The app's bindings read no
 * adapter objects through it, so it declares none.
 */
public interface DataBindingComponent {
}
