/*
 * Builds the home screen: a two-page ViewPager made of a category list and a downloads grid, plus
 * a page action button, a favourites button and a banner. A category tap sets
 * ActivityCategoryViewer's static category and starts it, and a download tap opens the viewer
 * through WallpaperGridAdapter. The static instance, interstitialAd and adCounter are state that
 * showInterstitial reads from other screens, so onCreate must have run first.
 */
package com.welneza.neon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.ads.s7_2;

import ads.AdEventListener;
import adapters.WallpaperGridAdapter;
import app.ui.InterstitialDismissCallback;
import app.ui.MainBannerListener;
import app.ui.MainPageChangeListener;
import app.ui.MainPagerClickListener;
import base.BaseActivity;
import callbacks.DurationCallback;
import interstitial.InterstitialAd;
import model.Category;
import pages.PagerPage;
import storage.WallpaperRepository;

/**
 * The launcher: page 0 lists the categories, page 1 the downloaded wallpapers, whose page action
 * opens the auto change dialog. It also owns the interstitial that other screens show.
 */
public class MainActivity extends BaseActivity {
    /**
     * An interstitial is shown on every AD_INTERVAL-th action.
     */
    public static final int AD_INTERVAL = 3;
    /**
     * Null until onCreate runs; while it is null, showInterstitial simply runs its callback.
     */
    public static MainActivity instance;

    public ViewPager viewPager;
    public View pageActionView;
    public FrameLayout bannerContainer;
    public InterstitialAd interstitialAd;
    /**
     * Incremented only when both instance and interstitialAd exist, because of the short-circuit
     * in showInterstitial.
     */
    public int adCounter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Measured first: the dialogs size themselves from the screen.
        s7_2.c(this);
        // Set before the pages are built, so showInterstitial can find this activity from any
        // screen started from here.
        instance = this;
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        pageActionView = findViewById(R.id.pageAction);
        bannerContainer = findViewById(R.id.bannerContainer);

        // The array supplies the list rows and, by position, the name of the category that a tap
        // opens.
        final String[] names = getResources().getStringArray(R.array.categories);
        final ListView categories = new ListView(this);
        categories.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A Category built from a name alone is enough, because the viewer's load reads
                // only the name.
                ActivityCategoryViewer.currentCategory = new Category(names[position]);
                startActivity(new Intent(MainActivity.this, ActivityCategoryViewer.class));
            }
        });
        // Inflated with the pager as parent to get its layout params, but not attached, because
        // instantiateItem adds it.
        final GridView downloads = (GridView) getLayoutInflater().inflate(R.layout.wallpaper_grid, viewPager, false);
        // The same adapter is set as the item click listener, so a tap opens the viewer over the
        // downloads list.
        final WallpaperGridAdapter downloadsAdapter = new WallpaperGridAdapter(this, WallpaperRepository.list());
        downloads.setAdapter(downloadsAdapter);
        downloads.setOnItemClickListener(downloadsAdapter);

        // Only the downloads page overrides onActionClick; the categories page keeps the empty
        // default.
        final PagerPage[] pages = {new PagerPage(categories), new PagerPage(downloads) {
            @Override
            public void onActionClick() {
                WallpaperListViewer.showAutoWallpaperDialog(MainActivity.this);
            }
        }};
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(final View view, final Object object) {
                // Pages are keyed by their PagerPage object rather than the view, so the match
                // goes through its view field.
                return ((PagerPage) object).view == view;
            }

            /**
             * Returns the same page each time; MainPagerClickListener calls it to reach the page
             * on screen.
             */
            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                // The parent check stops a page from being added twice when the pager asks again
                // for a position it still holds, which addView would refuse.
                if (pages[position].view.getParent() == null) {
                    container.addView(pages[position].view);
                }
                return pages[position];
            }

            @Override
            public void destroyItem(final ViewGroup container, final int position, final Object object) {
                // Detaching the view here lets the same view be added again on the next
                // instantiateItem.
                container.removeView(((PagerPage) object).view);
            }
        });
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
        pageActionView.setOnClickListener(new MainPagerClickListener(this));
        findViewById(R.id.favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                startActivity(new Intent(MainActivity.this, ActivityFavoriteViewer.class));
            }
        });
        loadBanner(this, bannerContainer, new MainBannerListener(this));
        loadInterstitialAd();
    }

    public void loadInterstitialAd() {
        // A new object replaces any earlier one, and showInterstitial uses whichever is current.
        interstitialAd = new InterstitialAd();
    }

    /**
     * Runs the callback at once, except on every AD_INTERVAL-th call while an interstitial is
     * loaded: then the callback runs when the interstitial is dismissed.
     */
    public static void showInterstitial(final DurationCallback callback) {
        final MainActivity activity = instance;
        // The counter is pre-incremented: with AD_INTERVAL 3, the first two calls run the callback
        // directly and the third shows the ad.
        if (activity != null && activity.interstitialAd != null && ++activity.adCounter >= AD_INTERVAL) {
            activity.interstitialAd.setFullScreenCallback(new InterstitialDismissCallback(activity, callback));
            activity.interstitialAd.show(activity);
        } else {
            // Also taken when no activity or ad exists, so callers still get their action.
            callback.onResult(null);
        }
    }

    /**
     * A banner as wide as its container, or as the screen before the container is laid out, in
     * dp.
     */
    public static v3.f_2 getAdSize(final FrameLayout container, final Activity activity) {
        final float density = activity.getResources().getDisplayMetrics().density;
        // Before layout the container width is 0, so the screen width is used instead.
        final int width = container.getWidth() > 0 ? container.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        // Converts pixels to dp; for example, 1080 pixels at density 2.625 give 411 after the int
        // cast.
        return new v3.f_2((int) (width / density), 50);
    }

    /**
     * Adds a banner to the container; the listener shows the container once the banner loads.
     */
    public static void loadBanner(final Activity activity, final FrameLayout container, final AdEventListener listener) {
        final v3.g_2 adView = new v3.g_2(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner_id));
        container.addView(adView);
        // The container width is read at this point, and when called from onCreate it is still 0,
        // so the screen width is used.
        adView.setAdSize(getAdSize(container, activity));
        adView.setAdListener(listener);
        adView.a(new v3.e_2(new v3.e_2.a_2()));
    }
}
