package androidx.databinding;

/** Stands in for the interface the data binding compiler generates; databinding-runtime refers to it but does not ship it. */
public interface DataBindingComponent {
}
