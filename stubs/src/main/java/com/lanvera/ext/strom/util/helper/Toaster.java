// Stand-in for the maker's "strom" base library (not served): toasts from anywhere in the app.
package com.lanvera.ext.strom.util.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts with the application context handed over by init.
 */
public class Toaster {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void showShort(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(sContext, message, Toast.LENGTH_LONG).show();
    }
}
