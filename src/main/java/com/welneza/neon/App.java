/*
 * Keeps the application and its context in statics for code that has no context of its own, and
 * loads the favourites once when the process starts.
 */
package com.welneza.neon;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import storage.Favorites;

public class App extends Application {
    public static App instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before Favorites.load, so code reached from that call can already use App.instance.
        instance = this;
        context = getApplicationContext();
        Favorites.load();
    }

    public void showToast(final String text, final int duration) {
        Toast.makeText(this, text, duration).show();
    }
}
