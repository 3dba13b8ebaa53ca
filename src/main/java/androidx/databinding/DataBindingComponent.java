package androidx.databinding;

/** Generated in a data-binding build: the app declares no instance adapters, so it has no getters. */
public interface DataBindingComponent {
}
