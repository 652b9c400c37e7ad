/*
 * Pager listener that hides the activity's page action view on the first page and shows it on
 * every other page. Scroll events are ignored.
 */
package app.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.welneza.neon.MainActivity;

public final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

   private final MainActivity activity;

public  MainPageChangeListener(MainActivity activity){
      this.activity = activity;
    }
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {

        // Example: selecting page 2 makes the action view visible, and returning to page 0 hides
        // it again.
        if (position == 0) {
            activity.pageActionView.setVisibility(View.GONE);
        } else {
            activity.pageActionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int offsetPixels) {
    }

}
