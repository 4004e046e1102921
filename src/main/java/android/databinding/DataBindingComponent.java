package android.databinding;

/**
 * The component that instance binding adapters would be looked up on. The app's layouts bind no
 * data through adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}
