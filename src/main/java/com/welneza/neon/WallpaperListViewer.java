/*
 * Pages full screen through a static list of wallpapers and lets the user favourite, share, crop
 * and set the visible one. It also hosts a static bottom dialog that configures the automatic
 * wallpaper changer. Callers fill the static wallpapers list and currentWallpaper before launch;
 * showWallpaper keeps currentWallpaper in step with the pager, and the separate click-listener
 * classes read it. Setting runs from a crop-sheet button through ensureDownloaded to an action.
 * applyWallpaperAsync shows the loading dialog and runs CropAndSetTask, which crops and applies
 * off the main thread and reports back on it. The auto-change settings live in Preferences as
 * strings that are read back with getInt.
 */
package com.welneza.neon;

import Views.MyViewPager;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.internal.ads.bf1;
import com.google.android.gms.internal.ads.s7_2;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.ui.AutoChangeCountdownTimer;
import app.ui.AutoWallpaperScheduler;
import app.ui.CancelDialogListener;
import app.ui.CloseDialogListener;
import app.ui.ChooseOneDayListener;
import app.ui.ChooseOneHourListener;
import app.ui.ChooseSixHoursListener;
import app.ui.ChooseThreeHoursListener;
import app.ui.ChooseTwelveHoursListener;
import app.ui.ShowDialogRunnable;
import app.ui.DurationPickedListener;
import app.ui.ItemToggleListener;
import app.ui.TimerDialogOpener;
import app.ui.WallpaperBannerListener;

import adapters.WallpaperPagerAdapter;
import base.BaseActivity;
import base.WallpaperApi24;
import data.TextFormatter;
import model.Wallpaper;
import storage.Preferences;
import storage.WallpaperRepository;
import storage.Favorites;
import storage.BitmapHolder;
import callbacks.DurationCallback;
import callbacks.ConfirmCallback;

public class WallpaperListViewer extends BaseActivity {
    public MyViewPager viewPager;

    public ImageView blurredView, blurredView2;

    /**
     * Banner view created in onCreate. It is sized and requested once, on the first layout pass of
     * adContainer.
     */
    public v3.g_2 adView;
    public FrameLayout adContainer;
    /**
     * Guards the global layout listener. That listener fires on every layout pass and is never
     * removed, so this flag keeps the banner from being sized and requested more than once.
     */
    public boolean adLoaded;

    /**
     * Must be non-empty when the activity starts, or onCreate finishes at once. onCreate replaces
     * it with its own ArrayList copy, and onDestroy clears it.
     */
    public static List<Wallpaper> wallpapers;
    public View loadingView;
    /**
     * Shared with the listener classes and the static helpers. showWallpaper rewrites it on each
     * page selection, so the actions follow the visible page.
     */
    public static Wallpaper currentWallpaper;
    public View header;
    public ImageView favButton;
    public TextView titleView;
    public Dialog loadingDialog;

    /**
     * Holds the bitmap most recently delivered to showWallpaper's Glide listener. The previous
     * holder is flagged released before it is replaced.
     */
    public BitmapHolder previewHolder;

    public final float wideRatio = 0.8f;
    public final float narrowRatio = 0.5f;
    /**
     * True while the main action button is rotated open. toggleActions flips it, and the crop
     * sheet's dismiss listener resets it.
     */
    public boolean actionsOpen = false;
    public int state = 0;

    public ImageView mainActionButton;

    /**
     * Static so any activity can open it. It reads and writes only Preferences and the static
     * fields below, with no state from a viewer instance.
     */
    public static void showAutoWallpaperDialog(final Activity activity) {
        // WallpaperRepository.list() must hold at least one wallpaper; otherwise the user gets
        // only a toast and no dialog.
        if (WallpaperRepository.list().size() == 0) {
            Toast.makeText(activity, "Download some Wallpaper first!", Toast.LENGTH_SHORT).show();
            return;
        }

        final Dialog wallpaperDialog = new Dialog(activity);
        wallpaperDialog.setContentView(R.layout.auto_wallpaper_changer_layout);
        wallpaperDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wallpaperDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        final Window window = wallpaperDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Anchors the dialog at the bottom and clears the dim flag, so the content behind it stays
        // undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        wallpaperDialog.show();
        wallpaperDialog.setCancelable(true);

        wallpaperDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                wallpaperDialog.dismiss();
            }
        });

        final View activateShadow1 = wallpaperDialog.findViewById(R.id.activateShadow1);
        final View activateShadow2 = wallpaperDialog.findViewById(R.id.activateShadow2);
        final TextView chooseImagePlaceholder = wallpaperDialog.findViewById(R.id.setForPlaceholder);

        final TextView activate = wallpaperDialog.findViewById(R.id.activate);
        final ImageView both = wallpaperDialog.findViewById(R.id.both);
        final ImageView home = wallpaperDialog.findViewById(R.id.home);
        final ImageView lock = wallpaperDialog.findViewById(R.id.lock);
        final TextView timer = wallpaperDialog.findViewById(R.id.timer);
        final View apply = wallpaperDialog.findViewById(R.id.apply);
        // Apply starts hidden, and the pickers reveal it only while the changer runs. Its click
        // writes the running flag again and closes; by then the pickers have already saved the
        // chosen minutes and screen.
        apply.setVisibility(View.GONE);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Preferences.putString("alarmRuning", "1");
                wallpaperDialog.dismiss();
            }
        });

        // The flag is written as the string "1" or "0" and read back with getInt. While the
        // changer runs, the activate button becomes a stop button without shadows.
        final boolean running = Preferences.getInt("alarmRuning") == 1;
        if (running) {
            activate.setText(R.string.stop);
            activateShadow1.setVisibility(View.INVISIBLE);
            activateShadow2.setVisibility(View.INVISIBLE);
            activate.setBackgroundResource(R.drawable.circle_warning);
        }
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AlarmManager am = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
                final Intent intent = new Intent(App.instance, AutoWallpaperReciever.class);
                // FLAG_NO_CREATE makes getBroadcast return null instead of creating a
                // PendingIntent. So cancel is tried only on one that already exists for request
                // code 101 and this receiver intent.
                final PendingIntent pi = PendingIntent.getBroadcast(App.instance, 101, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                // The flag is re-read at click time instead of reusing the value captured when the
                // dialog opened.
                final boolean running = Preferences.getInt("alarmRuning") == 1;
                if (running) {
                    if (pi != null) {
                        am.cancel(pi);
                    }
                    Preferences.putString("alarmRuning", "0");
                    wallpaperDialog.dismiss();
                } else {

                    final boolean canSchedule;
                    // From Android 12 (API 31), exact alarms need the user's permission; older
                    // versions can always schedule.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        canSchedule = activity.getSystemService(AlarmManager.class).canScheduleExactAlarms();
                    } else {
                        canSchedule = true;
                    }

                    if (canSchedule) {
                        // changedWhileScreenOff is reset before each fresh schedule, so no earlier
                        // value carries over.
                        Preferences.putString("changedWhileScreenOff", "0");
                        AutoWallpaperScheduler.scheduleWallpaperChange();
                        Preferences.putString("alarmRuning", "1");
                        wallpaperDialog.dismiss();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !activity.getSystemService(AlarmManager.class).canScheduleExactAlarms()) {
                        activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName())));
                    }
                }
            }
        });

        // A stored 0 is replaced with 24 and written back, so the first display reads 24m.
        timerMinutes = Preferences.getInt("minutes");
        if (timerMinutes == 0) {
            timerMinutes = 24;
            Preferences.putString("minutes", timerMinutes + "");
        }

        // Formats a minute count as days, hours and minutes, dropping zero parts. 1500 gives "1d
        // 1h" and 90 gives "1h 30m". 0 gives "0m" through the days == 0 && hours == 0 case.
        final ItemToggleListener durationFormatter = new ItemToggleListener() {
            @Override
            public void onItemToggled(final int minutes, final boolean hasChanged) {
                final int days = minutes / 1440;
                final int hours = (minutes % 1440) / 60;
                final int minute = (minutes % 1440) % 60;
                final StringBuilder sb = new StringBuilder();
                if (days > 0) {
                    sb.append(days).append("d");
                    if (hours > 0 || minute > 0) {
                        sb.append(" ");
                    }
                }
                if (hours > 0) {
                    sb.append(hours).append("h");
                    if (minute > 0) {
                        sb.append(" ");
                    }
                }
                if (minute > 0 || (days == 0 && hours == 0)) {
                    sb.append(minute).append("m");
                }
                timer.setText(TextFormatter.format(sb.toString(), ""));
                // hasChanged works the opposite way from targetHighlighter. The opening call
                // passes true to keep apply hidden; a user pick passes false and reveals apply if
                // the changer is running.
                if (Preferences.getInt("alarmRuning") == 1 && !hasChanged) {
                    apply.setVisibility(View.VISIBLE);
                }
            }
        };
        durationFormatter.onItemToggled(timerMinutes, true);

        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Shared by the custom and done paths. A result of 0 falls back to 24 like the
                // stored value; the minutes are then saved and the label refreshed as a user
                // change.
                final DurationCallback durationCallback = new DurationCallback() {
                    @Override
                    public void onResult(final Integer result) {
                        timerMinutes = result;
                        if (timerMinutes == 0) {
                            timerMinutes = 24;
                        }
                        Preferences.putString("minutes", timerMinutes + "");
                        durationFormatter.onItemToggled(timerMinutes, false);
                    }
                };
                final Dialog choose_timeDialog = new Dialog(activity);
                choose_timeDialog.setContentView(R.layout.timer_choose_dialog);
                choose_timeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                final TextView custom = choose_timeDialog.findViewById(R.id.custom);
                final TextView h24 = choose_timeDialog.findViewById(R.id.h24);
                final TextView h12 = choose_timeDialog.findViewById(R.id.h12);
                final TextView h6 = choose_timeDialog.findViewById(R.id.h6);
                final TextView h3 = choose_timeDialog.findViewById(R.id.h3);
                final TextView h1 = choose_timeDialog.findViewById(R.id.h1);

                // Read fresh each time the chooser opens and handed to the preset callback's
                // highlight. It reflects what was last saved, not timerMinutes.
                savedTimerMinutes = Preferences.getInt("minutes");
                final ActivityTimerCallback timerCallback = new ActivityTimerCallback(h1, h3, h6, h12, h24, custom);
                timerCallback.highlight(savedTimerMinutes);
                h1.setOnClickListener(new ChooseOneHourListener(timerCallback));
                h3.setOnClickListener(new ChooseThreeHoursListener(timerCallback));
                h6.setOnClickListener(new ChooseSixHoursListener(timerCallback));
                h12.setOnClickListener(new ChooseTwelveHoursListener(timerCallback));
                h24.setOnClickListener(new ChooseOneDayListener(timerCallback));
                // The custom and done buttons both end in durationCallback; the preset buttons go
                // only through timerCallback.
                custom.setOnClickListener(new TimerDialogOpener(activity, durationCallback, choose_timeDialog));
                choose_timeDialog.findViewById(R.id.dismiss).setOnClickListener(new CancelDialogListener(choose_timeDialog));
                choose_timeDialog.findViewById(R.id.done).setOnClickListener(new DurationPickedListener(durationCallback, choose_timeDialog));

                // The chooser's width is 80% of s7_2.G, for example 864 when it is 1080.
                choose_timeDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (s7_2.G * 0.8);
                choose_timeDialog.show();
                choose_timeDialog.setCancelable(true);
            }
        });

        // In targetHighlighter, 0 selects both, 1 selects home and any other value selects the
        // lock screen. previousScreenTarget keeps the value from when the dialog opened, so apply
        // shows only while the choice differs from it. Opened on 1, tapping both shows apply and
        // tapping home again hides it.
        screenTarget = Preferences.getInt("screen");
        previousScreenTarget = screenTarget;

        // Resets all three icons to the inactive tint before tinting the selected one, so exactly
        // one stays active.
        final ItemToggleListener targetHighlighter = new ItemToggleListener() {
            @Override
            public void onItemToggled(final int itemPosition, final boolean hasChanged) {
                both.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_inactive)));
                lock.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_inactive)));
                home.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_inactive)));
                if (itemPosition == 0) {
                    both.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_active)));
                    chooseImagePlaceholder.setText("Both");
                } else if (itemPosition == 1) {
                    home.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_active)));
                    chooseImagePlaceholder.setText("Home");
                } else {
                    lock.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.set_for_active)));
                    chooseImagePlaceholder.setText("Lockscreen");
                }
                final boolean running = Preferences.getInt("alarmRuning") == 1;
                if (running && hasChanged) {
                    apply.setVisibility(View.VISIBLE);
                } else {
                    apply.setVisibility(View.GONE);
                }
            }
        };
        // The opening call passes false, so apply stays hidden until the user picks a different
        // target.
        targetHighlighter.onItemToggled(screenTarget, false);

        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenTarget = 0;
                Preferences.putString("screen", screenTarget + "");
                targetHighlighter.onItemToggled(screenTarget, previousScreenTarget != screenTarget);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screenTarget = 1;
                Preferences.putString("screen", screenTarget + "");
                targetHighlighter.onItemToggled(screenTarget, previousScreenTarget != screenTarget);
            }
        });
        lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                screenTarget = 2;
                Preferences.putString("screen", screenTarget + "");
                targetHighlighter.onItemToggled(screenTarget, previousScreenTarget != screenTarget);
            }
        });
        wallpaperDialog.findViewById(R.id.bg).getLayoutParams().width = s7_2.G;
    }

    /**
     * Static because showAutoWallpaperDialog is static and its anonymous listeners assign them.
     * Each opening of the dialog reloads timerMinutes and screenTarget from Preferences.
     */
    public static int timerMinutes;
    public static int screenTarget, previousScreenTarget;
    public static int savedTimerMinutes;

    /**
     * Request code 1 with RESULT_OK and a "result" extra of 2 reopens the options menu on the more
     * button. A successful UCrop run reopens the crop dialog in fromCrop mode on UCrop's output
     * file. For any request code other than 1, UCrop.RESULT_ERROR shows the generic failure toast.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("tag1", "res code " + requestCode + "/" + resultCode);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.e("tag1", "res ok");
                final int result = data.getIntExtra("result", 0);
                Log.e("tag1", "res res " + result);
                if (result == 2) {
                    showOptionsMenu(WallpaperListViewer.currentWallpaper, findViewById(R.id.more));
                    Toast.makeText(this, "showing options", Toast.LENGTH_SHORT).show();
                }
            }
            if (resultCode == RESULT_CANCELED) {
                Log.e("tag1", "res code " + requestCode);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            showCropDialog(UCrop.getOutput(data).getPath(), true);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, R.string.setWlp_somethingwrong, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a list there is nothing to page through. Returning right after finish keeps the
        // layout from being inflated.
        if (wallpapers == null || wallpapers.size() == 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_wallpaper_list_viewer);

        Log.e("fix1", "selected wlp cought pos : " + wallpapers.indexOf(currentWallpaper));

        adView = new v3.g_2(this);
        adView.setAdUnitId(getString(R.string.admob_banner_id));
        adContainer = findViewById(R.id.adContainerView);
        adContainer.addView(adView);
        final ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        // Waits for a layout pass so adContainer has been measured before it goes to getAdSize.
        // adLoaded turns later passes into no-ops.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!adLoaded) {
                    adLoaded = true;
                    final v3.f_2 adSize = MainActivity.getAdSize(adContainer, WallpaperListViewer.this);
                    adView.setAdSize(adSize);
                    adView.setVisibility(View.GONE);
                    final v3.e_2.a_2 adRequestBuilder = new v3.e_2.a_2();
                    final v3.e_2 adRequest = new v3.e_2(adRequestBuilder);
                    adView.setAdListener(new WallpaperBannerListener(WallpaperListViewer.this));
                    adView.a(adRequest);
                }
            }
        });

        titleView = findViewById(R.id.title);
        loadingView = findViewById(R.id.loading);
        header = findViewById(R.id.header);
        favButton = findViewById(R.id.fav);

        mainActionButton = findViewById(R.id.main_action);
        viewPager = findViewById(R.id.viewPager);
        blurredView = findViewById(R.id.blured);
        blurredView2 = findViewById(R.id.blured2);
        // Replaces the static list with a new ArrayList of the same wallpapers, so later changes
        // to the caller's list don't reach the pager.
        wallpapers = new ArrayList<>(wallpapers);

        // getClass() throws on a null entry, so a list containing nulls fails here at start-up.
        for (int i = 0; i < wallpapers.size(); i++) {
            wallpapers.get(i).getClass();
        }
        // Toggles currentWallpaper's membership in Favorites and saves after each change; only
        // adding plays the bounce. The icon is then set from Favorites.find, so it matches the
        // stored state.
        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (Favorites.find(currentWallpaper) != null) {
                    final Wallpaper toRemoveFromFav = Favorites.find(currentWallpaper);
                    if (toRemoveFromFav != null) {
                        Favorites.favorites.remove(toRemoveFromFav);
                        Favorites.save();
                    }
                } else {
                    favButton.setScaleX(1.3f);
                    favButton.setScaleY(1.3f);
                    favButton.animate().scaleX(1f).scaleY(1f).setInterpolator(new BounceInterpolator()).setDuration(500).start();
                    if (Favorites.find(currentWallpaper) == null) {
                        Favorites.favorites.add(currentWallpaper);
                        Favorites.save();
                    }
                }
                if (Favorites.find(currentWallpaper) != null) {
                    favButton.setImageResource(R.drawable.ic_like);
                } else {
                    favButton.setImageResource(R.drawable.ic_like_empty);
                }
            }
        });
        loadingView.setVisibility(View.GONE);
        // The adapter is built on App.context and the copied list.
        final WallpaperPagerAdapter adapter = new WallpaperPagerAdapter(App.context, wallpapers);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

        });

        if (wallpapers == null) {
            return;
        }
        // setCurrentItem runs before the page-change listener below is attached, so the first page
        // is shown by calling showWallpaper directly.
        if (currentWallpaper != null) {
            final int pos = wallpapers.indexOf(currentWallpaper);
            viewPager.setCurrentItem(pos);
            titleView.setText(currentWallpaper.title);
            showWallpaper(currentWallpaper);
        }

        mainActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                toggleActions(WallpaperListViewer.this);
            }
        });

        // Each selected page goes through showWallpaper, which moves currentWallpaper. Favourites,
        // share, the options menu and setting then act on the visible page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                if (wallpapers != null && wallpapers.size() > 0) {
                    // getClass() makes a null entry fail here, before showWallpaper reads it.
                    wallpapers.get(position).getClass();
                    loadingView.setVisibility(View.GONE);
                    mainActionButton.setVisibility(View.VISIBLE);
                    findViewById(R.id.share).setVisibility(View.VISIBLE);
                    showWallpaper(wallpapers.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }
        });
        titleView.setText(currentWallpaper.title);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showOptionsMenu(currentWallpaper, v);
            }
        });

        // The share runs only in the callback given to showInterstitial.
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MainActivity.showInterstitial(new DurationCallback() {
                    @Override
                    public void onResult(final Integer result) {
                        shareWallpaper(WallpaperListViewer.this);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list means a later launch finishes immediately unless the caller
        // sets the list again. A configuration change keeps it for the recreated screen.
        if (!isChangingConfigurations()) {
            wallpapers = null;
        }
    }

    /**
     * Builds a new dialog on each call. Exceptions from creating or showing it are swallowed, so
     * callers carry on even when it cannot appear.
     */
    public void showLoadingDialog() {
        try {
            loadingDialog = new Dialog(this);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            loadingDialog.setContentView(R.layout.loading_dialog);
            loadingDialog.show();
            loadingDialog.findViewById(R.id.bg).getLayoutParams().width = (int) (s7_2.G * 0.8);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Works when no dialog exists. The field is nulled even if dismiss throws, so the next
     * showLoadingDialog starts fresh.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (final Exception ignored) {
            }
        }
        loadingDialog = null;
    }

    /**
     * Calls confirmCallback with null at once when the never-ask preference is 1. Otherwise the
     * prompt is not cancelable and closes only through the checkbox, download or cancel handler.
     * All three get the same callback and dialog.
     */
    public void showDownloadPrompt(final ConfirmCallback confirmCallback) {
        if (Preferences.getInt("NeverAskToDownload") == 1) {
            confirmCallback.onResult(null);
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_download_first);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The prompt's width is 85% of s7_2.G.
        dialog.findViewById(R.id.bg).getLayoutParams().width = (int) (s7_2.G * 0.85);

        final CheckBox checkBox = dialog.findViewById(R.id.checkBox);

        checkBox.setOnClickListener(new NeverAskListener(confirmCallback, dialog));
        dialog.findViewById(R.id.download).setOnClickListener(new DownloadListener(confirmCallback, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new CancelDownloadListener(confirmCallback, dialog));
    }

    /**
     * If the file is already present, calls durationCallback synchronously with null. Otherwise it
     * shows the loading dialog, starts the download and passes the viewer and callback on to
     * WallpaperDownloadCallback. The presence check and the toast read currentWallpaper while the
     * download uses the wallpaper argument; the listeners pass currentWallpaper for both.
     */
    public static void ensureDownloaded(final WallpaperListViewer wPaperViewer, final Wallpaper wallpaper, final DurationCallback durationCallback) {
        if (WallpaperRepository.isDownloaded(currentWallpaper)) {
            durationCallback.onResult(null);
        } else {
            App.instance.showToast(currentWallpaper.id + "", Toast.LENGTH_SHORT);
            Log.e("tag1", "downloading wallpaper");
            wPaperViewer.showLoadingDialog();
            WallpaperRepository.download(wallpaper, new WallpaperDownloadCallback(wPaperViewer, durationCallback));
        }
    }

    /**
     * With fromCrop true, shows a full-screen preview of the cropped file at path with share and
     * discard. With false, shows a bottom sheet for the current wallpaper. Both modes wire the
     * adjust, set, save, lock screen and both buttons to the same path.
     */
    public void showCropDialog(final String path, final boolean fromCrop) {
        final Dialog dialog = new Dialog(WallpaperListViewer.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        if (fromCrop) {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
            dialog.setContentView(R.layout.cropped_wallpaper_layout);
            final ImageView previewImage = dialog.findViewById(R.id.image);
            final View holder = dialog.findViewById(R.id.holder);

            holder.setAlpha(0f);
            holder.setScaleX(1.2f);
            holder.setScaleY(1.2f);
            holder.animate().alpha(1).scaleY(1).scaleX(1).setDuration(300).setStartDelay(200);

            s7_2.c(this);

            Glide.with(this).load(path).into(previewImage);
            dialog.findViewById(R.id.bg).getLayoutParams().width = s7_2.G;
            dialog.findViewById(R.id.bg).getLayoutParams().height = s7_2.H;

            dialog.findViewById(R.id.close).setOnClickListener(new CloseDialogListener(dialog));
            dialog.findViewById(R.id.discard).setOnClickListener(new CloseDialogListener(dialog));
            dialog.findViewById(R.id.share).setOnClickListener(new ShareCropListener(dialog, WallpaperListViewer.this, path));
            previewImage.setOnClickListener(new PreviewTapListener());
            dialog.findViewById(R.id.adjust).setVisibility(View.GONE);
        } else {
            lp.gravity = Gravity.BOTTOM;
            lp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
            dialog.setContentView(R.layout.crop_dialog);
            // A dim amount of 0 plus the cleared dim flag leaves the page fully visible behind the
            // sheet.
            dialog.getWindow().setDimAmount(0f);
        }

        dialog.findViewById(R.id.adjust).setOnClickListener(new CropAdjustListener(dialog, WallpaperListViewer.this, path));
        dialog.findViewById(R.id.wallpaper).setOnClickListener(new WallpaperSetListener(dialog, WallpaperListViewer.this, path));
        // Save disappears only for an already-downloaded wallpaper in sheet mode; a cropped result
        // always keeps it.
        if (WallpaperRepository.isDownloaded(currentWallpaper) && !fromCrop) {
            dialog.findViewById(R.id.save).setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.save).setOnClickListener(new SaveCropListener(WallpaperListViewer.this, dialog, fromCrop, path));
        dialog.findViewById(R.id.lockscreen).setOnClickListener(new LockscreenSetListener(dialog, WallpaperListViewer.this, path));
        dialog.findViewById(R.id.both).setOnClickListener(new BothSetListener(dialog, WallpaperListViewer.this, path));
        dialog.findViewById(R.id.bg).setOnClickListener(new CloseDialogListener(dialog));
        // Runs however the dialog closes, including through the set listeners that dismiss first,
        // so actionsOpen and the button rotation are restored every time.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface d) {
                actionsOpen = false;
                mainActionButton.animate().rotation(0).setDuration(200).start();
            }
        });

        // Shown through ShowDialogRunnable on the UI thread, and not at all once the activity is
        // finishing.
        if (!isFinishing()) {
            runOnUiThread(new ShowDialogRunnable(WallpaperListViewer.this, dialog));
        }
    }

    /**
     * Opening rotates the button to -135 and shows the crop sheet for currentWallpaper's path.
     * Closing only rotates the button back and leaves any open dialog as it is.
     */
    public static void toggleActions(final WallpaperListViewer viewer) {
        if (viewer.actionsOpen) {
            viewer.actionsOpen = false;
            viewer.mainActionButton.animate()
                    .rotation(0)
                    .setDuration(200)
                    .start();
        } else {
            viewer.actionsOpen = true;
            viewer.mainActionButton.animate()
                    .rotation(-135)
                    .setDuration(200)
                    .start();
            viewer.showCropDialog(currentWallpaper.getPath(), false);
        }
    }

    /**
     * Updates currentWallpaper, the heart icon and the title, then loads the full image as a
     * Bitmap. submit fetches it without any view target.
     */
    public void showWallpaper(final Wallpaper wallpaper) {
        currentWallpaper = wallpaper;
        if (Favorites.find(wallpaper) != null) {
            favButton.setImageResource(R.drawable.ic_like);
        } else {
            favButton.setImageResource(R.drawable.ic_like_empty);
        }
        titleView.setText(wallpaper.title);

        final RequestBuilder<Bitmap> glideRequest = Glide.with(this).asBitmap().load(wallpaper.url);

        glideRequest.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(final Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The old holder is flagged released before the new bitmap replaces it, so only
                // the latest load is held.
                if (previewHolder != null) {
                    previewHolder.released = true;
                    previewHolder = null;
                }
                // Here this is the RequestListener, not the activity, so the listener is what
                // ReleaseCallback receives. Returning false lets Glide continue its usual
                // handling.
                previewHolder = new BitmapHolder(resource, new ReleaseCallback(this));
                return false;
            }
        }).submit();
    }

    public void shareImage(final String filename) {
        final File file = new File(filename);
        // The FileProvider authority is the package name, so the provider in the manifest must be
        // declared with that authority.
        final Uri photoURI = FileProvider.getUriForFile(App.instance, getPackageName(), file);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, photoURI);
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.download_more_here) + "https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            final Intent chooser = Intent.createChooser(intent, "Share Image using");
            // The chooser is started from App.instance, an application context, which needs
            // FLAG_ACTIVITY_NEW_TASK.
            chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.instance.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(App.instance, "No application found to open this file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Recursive Euclid. gcd(1080, 2400) passes through (2400, 1080), (1080, 240), (240, 120) and
     * (120, 0), and returns 120. gcd(a, 0) returns a, and gcd(0, 0) returns 0.
     */
    public static int gcd(final int a, final int b) {
        if (b == 0) {
            return a;
        }
        return gcd(b, a % b);
    }

    /**
     * The menu resource depends on whether the passed wallpaper is downloaded. Every item then
     * acts on currentWallpaper.
     */
    public void showOptionsMenu(final Wallpaper wallpaper, final View v) {
        final PopupMenu popup = new PopupMenu(v.getContext(), v);
        final MenuInflater menuInflater = popup.getMenuInflater();
        if (WallpaperRepository.isDownloaded(wallpaper)) {
            menuInflater.inflate(R.menu.wallpaper_options_menu2, popup.getMenu());
        } else {
            menuInflater.inflate(R.menu.wallpaper_options_menu, popup.getMenu());
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(final MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.share: {

                        MainActivity.showInterstitial(new DurationCallback() {
                            @Override
                            public void onResult(final Integer result) {
                                shareWallpaper(WallpaperListViewer.this);
                            }
                        });
                        return true;
                    }
                    // After the interstitial, download goes through toggleActions. If the button
                    // is already open, that call closes it instead of showing the sheet.
                    case R.id.download: {
                        MainActivity.showInterstitial(new DurationCallback() {
                            @Override
                            public void onResult(final Integer result) {
                                toggleActions(WallpaperListViewer.this);
                            }
                        });
                        return true;
                    }
                    // Crop opens the sheet straight away for a downloaded wallpaper. Otherwise the
                    // download prompt runs first and CropAfterDownloadCallback takes over.
                    case R.id.crop: {
                        if (WallpaperRepository.isDownloaded(currentWallpaper)) {
                            showCropDialog(currentWallpaper.getPath(), false);
                        } else {
                            showDownloadPrompt(new CropAfterDownloadCallback(WallpaperListViewer.this));
                        }
                        return true;
                    }

                    default: {
                        return false;
                    }
                }
            }
        });
        popup.show();
    }

    /**
     * For a file not yet on disk, the loading dialog is shown before the download prompt, so the
     * prompt opens above it.
     */
    public static void shareWallpaper(final WallpaperListViewer wPaperViewer) {
        if (WallpaperRepository.isDownloaded(currentWallpaper)) {
            wPaperViewer.shareImage(currentWallpaper.getPath());
        } else {
            wPaperViewer.showLoadingDialog();
            wPaperViewer.showDownloadPrompt(new ShareAfterDownloadCallback(wPaperViewer));
        }
    }

    /**
     * Crops the file at path to the s7_2.H by s7_2.G ratio and sets it in the background, then
     * reports in onPostExecute. For target, 1 sets home, 0 the non-home wallpaper and 2 both. This
     * numbering differs from screenTarget in the auto-change dialog, where 0 means both and 1
     * home.
     */
    public final class CropAndSetTask extends AsyncTask {
        public final String path;
        public final int target;

        public CropAndSetTask(String path, int target) {
            this.path = path;
            this.target = target;
        }

        @Override
        public Object doInBackground(final Object[] objects) {
            // A missing or undecodable file returns null, which onPostExecute reports as a
            // failure.
            if ((new File(path)).exists()) {
                Bitmap back = BitmapFactory.decodeFile(path);
                if (back == null)
                    return null;

                int vw = back.getWidth();
                int vh = back.getHeight();
                int hs = 0;
                int ws = 0;

                // Centre-crop the image to the screen's aspect ratio
                final float srcAspectRatio = (float) vh / vw;
                final float targetAspectRatio = (float) s7_2.H / s7_2.G;

                // Example with s7_2.G 1000 and s7_2.H 2000 (target 2.0). A 1000 by 3000 image
                // (ratio 3.0) keeps a height of 2000 starting at y 500. A 1000 by 1000 image keeps
                // a width of 500 starting at x 250.
                if (srcAspectRatio > targetAspectRatio) {
                    vh = (int) (vw * targetAspectRatio);
                    hs = Math.abs(back.getHeight() - vh) / 2;
                } else {
                    vw = (int) (vh / targetAspectRatio);
                    ws = Math.abs(back.getWidth() - vw) / 2;
                }

                final Bitmap bitmap = Bitmap.createBitmap(back, ws, hs, vw, vh);
                // createBitmap returns the source itself when nothing is cropped
                if (bitmap != back) {
                    back.recycle();
                }

                if (target == 1) {
                    if (applyWallpaper(WallpaperListViewer.this, bitmap, true)) {
                        return bitmap;
                    }

                } else if (target == 0) {
                    if (applyWallpaper(WallpaperListViewer.this, bitmap, false)) {
                        return bitmap;
                    }
                } else if (target == 2) {
                    // For 2, the home wallpaper is set only if the non-home one succeeded, because
                    // && stops at the first false. Any failure falls through to null.
                    if (applyWallpaper(WallpaperListViewer.this, bitmap, false) && applyWallpaper(WallpaperListViewer.this, bitmap, true)) {
                        return bitmap;
                    }
                }
            }
            return null;
        }


        /**
         * Runs on the main thread. On success it recycles the bitmap, since applyWallpaper has
         * returned. If the changer was running, it marks it stopped, cancels the request-code-101
         * PendingIntent that the dialog also cancels, and starts an AutoChangeCountdownTimer.
         */
        @Override
        public void onPostExecute(final Object o) {
            super.onPostExecute(o);
            if (o != null) {
                ((Bitmap) o).recycle();
                Toast.makeText(WallpaperListViewer.this, getString(R.string.wallpaperSet), Toast.LENGTH_LONG).show();
                hideLoadingDialog();
                if (Preferences.getInt("alarmRuning") == 1) {
                    Preferences.putString("alarmRuning", "0");
                    final AlarmManager am = (AlarmManager) App.instance.getSystemService(Context.ALARM_SERVICE);
                    final Intent intent = new Intent(App.instance, AutoWallpaperReciever.class);
                    final PendingIntent pi = PendingIntent.getBroadcast(App.instance, 101, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
                    if (pi != null) {
                        try {
                            am.cancel(pi);
                        } catch (final Exception ignored) {
                        }
                    }
                    new AutoChangeCountdownTimer(WallpaperListViewer.this).start();
                }
            } else {
                hideLoadingDialog();
                Toast.makeText(WallpaperListViewer.this, getString(R.string.setWlp_somethingwrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true only when the chosen setter finishes without an IOException; other exceptions
     * reach the caller. From API 24, home goes through WallpaperApi24.setBitmap and the other case
     * through bf1.b. Below API 24, both cases make the same manager.setBitmap call.
     */
    public static boolean applyWallpaper(final WallpaperListViewer wPaperViewer, final Bitmap bitmap, final boolean isHome) {
        final WallpaperManager manager = WallpaperManager.getInstance(wPaperViewer);
        boolean success = false;
        try {
            if (isHome) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    WallpaperApi24.setBitmap(manager, bitmap);
                } else {
                    manager.setBitmap(bitmap);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bf1.b(manager, bitmap);
                } else {
                    manager.setBitmap(bitmap);
                }
            }
            success = true;
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Call on the main thread, since it shows the loading dialog and starts an AsyncTask. The
     * wPaperViewer.new form is needed because CropAndSetTask is an inner class bound to a viewer.
     */
    public static void applyWallpaperAsync(final WallpaperListViewer wPaperViewer, final String path, final int target) {
        s7_2.c(wPaperViewer);
        wPaperViewer.showLoadingDialog();
        wPaperViewer.new CropAndSetTask(path, target).execute();
    }

}
