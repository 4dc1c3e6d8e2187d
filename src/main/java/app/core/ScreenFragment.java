package app.core;

/**
 * Plain androidx Fragment with no overrides.
 */
public class ScreenFragment extends androidx.fragment.app.Fragment {
}
