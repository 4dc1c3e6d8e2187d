/*
 * Callback invoked with an androidx.fragment.app.i and a Fragment through onFragmentChanged.
 */
package app.core;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentChanged(androidx.fragment.app.i fragmentManager, Fragment fragment);
}
