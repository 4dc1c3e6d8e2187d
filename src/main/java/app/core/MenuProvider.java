/*
 * Callback contract for building, preparing, handling selections from and closing an Android
 * options menu.
 */
package app.core;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public interface MenuProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    void onPrepareMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem item);

    void onMenuClosed(Menu menu);
}
