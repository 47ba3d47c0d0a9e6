package androidx.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so the component
 * has no getters; bindings receive it as given (the default one is null).
 */
public interface DataBindingComponent {
}
