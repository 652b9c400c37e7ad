/*
 * Starts the app against the stub server like a test, waits for the banner, then prints the
 * visible view tree of the main screen.
 */
package com.welneza.neon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: the README's start command runs it to start the app in its host. It serves
 * stubs/server on R.string.server_url, starts the manifest's launcher activity after its App and
 * prints what the main screen shows.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        final Activity main = launch();
        waitFor(() -> main.findViewById(R.id.bannerContainer).getVisibility() == View.VISIBLE);
        print(main.getWindow().getDecorView(), "");
    }

    private static void print(final View view, final String indent) {
        // Skipping invisible and gone views also skips everything inside them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // One line per view, its class name and for text views the quoted text, indented two
        // spaces per level.
        System.out.println(indent + view.getClass().getSimpleName() + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
