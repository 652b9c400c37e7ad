/*
 * Forwards a click to the pager's current page by calling its onActionClick.
 */
package app.ui;

import android.view.View;

import com.welneza.neon.MainActivity;

import pages.PagerPage;

public final class MainPagerClickListener implements View.OnClickListener {
    private final MainActivity activity;

    public MainPagerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Takes the adapter's object for the current position; the cast throws unless that page is
        // a PagerPage.
        PagerPage page = (PagerPage) activity.viewPager.getAdapter().instantiateItem(activity.viewPager, activity.viewPager.getCurrentItem());
        page.onActionClick();
    }
}
