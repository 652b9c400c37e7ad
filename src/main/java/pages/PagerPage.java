/*
 * Pairs a pager page's view with an action that can be overridden; MainActivity subclasses it
 * inline for the page that has one.
 */
package pages;

import android.view.View;

/**
 * One page of the main pager: its view, and what the page action button does on it.
 */
public class PagerPage {
    public final View view;

    public PagerPage(final View view) {
        this.view = view;
    }

    /**
     * A page without an action keeps the button hidden, so this does nothing.
     */
    public void onActionClick() {
    }
}
