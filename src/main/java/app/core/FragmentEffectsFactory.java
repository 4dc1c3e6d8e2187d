/*
 * Declares a factory that creates a SpecialEffectsController for a given fragment container
 * ViewGroup.
 */
package app.core;

import android.view.ViewGroup;

import androidx.fragment.app.SpecialEffectsController;

public interface FragmentEffectsFactory {
    SpecialEffectsController createController(ViewGroup container);
}
