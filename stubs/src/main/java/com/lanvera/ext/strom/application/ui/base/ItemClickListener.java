// Stand-in for the maker's "strom" base library (not served): a row click callback.
package com.lanvera.ext.strom.application.ui.base;

import android.view.View;

/**
 * Adapters call the three-argument form; by default it forwards to the two-argument one.
 */
public interface ItemClickListener<T> {

    void onItemClick(View view, T item);

    default void onItemClick(View view, T item, int position) {
        onItemClick(view, item);
    }
}
