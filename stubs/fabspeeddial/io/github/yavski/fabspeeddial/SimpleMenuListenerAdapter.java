// Working replacement of FabSpeedDial's SimpleMenuListenerAdapter, written for this project: a MenuListener
// that does nothing unless overridden.
package io.github.yavski.fabspeeddial;

import android.view.MenuItem;

public class SimpleMenuListenerAdapter implements FabSpeedDial.MenuListener {
    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }
}
