package androidx.databinding;

/**
 * The component type the data-binding compiler writes for each app. This app's binding adapters
 * are all static, so it declares no getters.
 */
public interface DataBindingComponent {
}
