/*
 * Tests the full-screen viewer that pages through a list of wallpapers and acts on the current
 * one: favourite toggling, setting home and lock wallpapers, saving, cropping, sharing and its
 * download prompts. Each test first launches the app, then hands the Neon stub list to the viewer
 * through its static fields and builds it with Robolectric. Results are read from Robolectric
 * shadows of the wallpaper manager, toasts, dialogs and started activities, often after waiting
 * for a background download to finish.
 */
package com.welneza.neon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.s7_2;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import model.Wallpaper;
import storage.Favorites;
import storage.Preferences;

public class WallpaperListViewerTest extends AppTestBase {
    /**
     * Kept so the configuration-change test can recreate the same activity.
     */
    public ActivityController<WallpaperListViewer> controller;
    public WallpaperListViewer viewer;
    /**
     * The very list object the viewer shows, so changing an item here, such as its url, changes it
     * in the viewer too.
     */
    public List<Wallpaper> neon;

    /**
     * Opens the viewer the way the grids do, from the launched app.
     */
    private WallpaperListViewer open(final int index) throws Exception {
        launch();
        neon = category("Neon");
        WallpaperListViewer.wallpapers = neon;
        WallpaperListViewer.currentWallpaper = neon.get(index);
        controller = Robolectric.buildActivity(WallpaperListViewer.class).setup();
        return viewer = controller.get();
    }

    private static View click(final int id) {
        // Acts on the most recent dialog, so call it right after the action that shows the wanted
        // dialog.
        final View view = ShadowDialog.getLatestDialog().findViewById(id);
        view.performClick();
        return view;
    }

    private void sheet(final int button) throws Exception {
        // The main action opens the bottom sheet whose button is then clicked.
        viewer.findViewById(R.id.main_action).performClick();
        click(button);
    }

    private static int icon(final ImageView view) {
        // The resource id the image's drawable was made from, which tells the filled and empty
        // heart apart.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static ShadowWallpaperManager wallpapers() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    private static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so a later wait cannot pass on this same toast.
        ShadowToast.reset();
    }

    private static Intent sharedFile() throws Exception {
        // A one-element array lets the lambda hand back the intent it found.
        final Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the actual send intent, which carries the shared file.
        return chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertScreenRatio(final Bitmap bitmap) {
        // The bitmap's height over width must equal s7_2.H / s7_2.G to within 0.02.
        assertEquals((float) s7_2.H / s7_2.G, (float) bitmap.getHeight() / bitmap.getWidth(), 0.02f);
    }

    @Test
    public void opensAtTheChosenWallpaperAndASwipeMovesTitleFavouriteAndCurrent() throws Exception {
        // A separately parsed copy, so the filled heart below shows favourites match by equality,
        // not identity.
        Favorites.favorites.add(category("Neon").get(1));
        open(0);
        waitFor(() -> viewer.adContainer.getVisibility() == View.VISIBLE);
        assertEquals("Pink", viewer.titleView.getText().toString());
        assertEquals(R.drawable.ic_like_empty, icon(viewer.favButton));
        viewer.viewPager.setCurrentItem(1);
        assertEquals("Cyan", viewer.titleView.getText().toString());
        assertEquals(R.drawable.ic_like, icon(viewer.favButton));
        assertEquals(neon.get(1), WallpaperListViewer.currentWallpaper);
        final Configuration turned = new Configuration(viewer.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreates the activity in landscape; it must stay open and keep the page it was on.
        viewer = controller.configurationChange(turned).get();
        assertFalse(viewer.isFinishing());
        assertEquals("Cyan", viewer.titleView.getText().toString());
        viewer.findViewById(R.id.close).performClick();
        assertTrue(viewer.isFinishing());

        // With an empty list the viewer finishes as soon as it is set up.
        WallpaperListViewer.wallpapers = new ArrayList<>();
        assertTrue(Robolectric.buildActivity(WallpaperListViewer.class).setup().get().isFinishing());
    }

    @Test
    public void theFavouriteToggleIsSavedAcrossRestarts() throws Exception {
        open(1);
        viewer.favButton.performClick();
        assertEquals(R.drawable.ic_like, icon(viewer.favButton));
        // Reloading from Preferences shows each toggle was saved, not just changed in memory.
        Favorites.load();
        assertEquals(neon.subList(1, 2), Favorites.favorites);
        viewer.favButton.performClick();
        assertEquals(R.drawable.ic_like_empty, icon(viewer.favButton));
        Favorites.load();
        assertTrue(Favorites.favorites.isEmpty());
    }

    @Test
    public void setDownloadsFirstCropsToTheScreenAndSetsEachTarget() throws Exception {
        open(0);
        // Each row pairs a sheet button with the WallpaperManager flags it should change.
        final int[][] targets = {{R.id.wallpaper, WallpaperManager.FLAG_SYSTEM}, {R.id.lockscreen, WallpaperManager.FLAG_LOCK}, {R.id.both, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK}};
        for (final int[] target : targets) {
            final Bitmap home = wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM);
            final Bitmap lock = wallpapers().getBitmap(WallpaperManager.FLAG_LOCK);
            sheet(target[0]);
            waitForToast(viewer.getString(R.string.wallpaperSet));
            // Reference equality: a screen's bitmap stays the same object exactly when the row's
            // flags leave it out.
            assertEquals((target[1] & WallpaperManager.FLAG_SYSTEM) == 0, home == wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertEquals((target[1] & WallpaperManager.FLAG_LOCK) == 0, lock == wallpapers().getBitmap(WallpaperManager.FLAG_LOCK));
        }
        // Setting first downloaded the file to the wallpaper's path.
        assertTrue(new File(neon.get(0).getPath()).exists());
        assertScreenRatio(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));

        // a set by hand stops a running auto change
        Preferences.putString("alarmRuning", "1");
        sheet(R.id.wallpaper);
        waitForToast(viewer.getString(R.string.wallpaperSet));
        assertEquals(0, Preferences.getInt("alarmRuning"));
        // The deactivation toast only appears after the looper runs for another second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Auto Wallpaper Changer is deactivated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUndecodableFileOrAFailedDownloadSaysSomethingWentWrong() throws Exception {
        open(0);
        // By default Robolectric decodes any bytes into a bitmap; this makes invalid data fail as
        // on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        new File(neon.get(0).getPath()).getParentFile().mkdirs();
        // Three bytes at the wallpaper's path make it count as downloaded, so the set goes
        // straight to decoding.
        Files.write(new File(neon.get(0).getPath()).toPath(), new byte[]{1, 2, 3});
        sheet(R.id.wallpaper);
        waitForToast(viewer.getString(R.string.setWlp_somethingwrong));
        assertNull(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));

        // The server has no file at that path and answers 404, so the download fails.
        neon.get(1).url += "-missing";
        viewer.viewPager.setCurrentItem(1);
        sheet(R.id.save);
        waitForToast(viewer.getString(R.string.setWlp_somethingwrong));
        // The failed download leaves no file behind and the loading dialog is cleared.
        assertFalse(new File(neon.get(1).getPath()).exists());
        assertNull(viewer.loadingDialog);
    }

    @Test
    public void saveFromTheMenuDownloadsToThePicturesFolder() throws Exception {
        open(1);
        viewer.findViewById(R.id.more).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.download, 0);
        // Save is chosen in the sheet opened by the menu's download item.
        click(R.id.save);
        final String path = neon.get(1).getPath();
        waitForToast("Saved to " + path);
        // The saved file lies in the public Pictures folder.
        assertTrue(path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath()));
        assertTrue(new File(path).exists());
        viewer.findViewById(R.id.main_action).performClick();
        // Once saved, the sheet no longer offers save.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.save).getVisibility());
    }

    @Test
    public void adjustCropsToTheScreenAndThePreviewSetsSharesSavesAndCloses() throws Exception {
        open(0);
        sheet(R.id.adjust);
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // The crop request comes from background work, so the test waits for it.
        waitFor(() -> (started[0] = shadowOf(viewer).getNextStartedActivityForResult()) != null);
        final Intent crop = started[0].intent;
        // Creating the crop activity is enough for it to set a result with the output file.
        final Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        final Intent result = shadowOf(cropper).getResultIntent();
        final String cropped = UCrop.getOutput(result).getPath();
        assertScreenRatio(BitmapFactory.decodeFile(cropped));

        // Each delivered crop result opens a preview without the adjust button; this one is just
        // closed.
        shadowOf(viewer).receiveResult(crop, shadowOf(cropper).getResultCode(), result);
        assertEquals(View.GONE, click(R.id.close).getRootView().findViewById(R.id.adjust).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, result);
        click(R.id.share);
        // The shared uri is the FileProvider's external root plus the file's path below external
        // storage, which startServer made to contain the Pictures folder.
        assertEquals(Uri.parse("content://com.welneza.neon/external" + cropped.substring(Environment.getExternalStorageDirectory().getPath().length())),
                sharedFile().getParcelableExtra(Intent.EXTRA_STREAM));

        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, result);
        click(R.id.save);
        // The save message names the cropped file itself.
        waitForToast("Saved to " + cropped);

        shadowOf(viewer).receiveResult(crop, Activity.RESULT_OK, result);
        click(R.id.wallpaper);
        waitForToast(viewer.getString(R.string.wallpaperSet));
        // The cropped image is what gets set, so the ratio holds.
        assertScreenRatio(wallpapers().getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareSendsADownloadedFileElseTheDownloadPromptComesFirst() throws Exception {
        open(0);
        viewer.findViewById(R.id.share).performClick();
        final Dialog prompt = ShadowDialog.getLatestDialog();
        // Cancelling the download prompt starts nothing and leaves no loading dialog.
        click(R.id.cancel);
        assertFalse(prompt.isShowing());
        assertNull(viewer.loadingDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        viewer.findViewById(R.id.share).performClick();
        click(R.id.download);
        // Choosing download downloads the file and then shares it.
        assertNotNull(sharedFile().getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(neon.get(0).getPath()).exists());

        // downloaded: no prompt
        final Dialog last = ShadowDialog.getLatestDialog();
        viewer.findViewById(R.id.share).performClick();
        assertNotNull(sharedFile());
        // No new dialog appeared, as the latest one is still the previous.
        assertSame(last, ShadowDialog.getLatestDialog());

        viewer.viewPager.setCurrentItem(1);
        viewer.findViewById(R.id.share).performClick();
        // Ticking the never-ask box stores the choice and, as the asserts show, still downloads
        // and shares.
        click(R.id.checkBox);
        assertEquals(1, Preferences.getInt("NeverAskToDownload"));
        assertNotNull(sharedFile());
        assertTrue(new File(neon.get(1).getPath()).exists());
    }

    @Test
    public void theOptionsMenuOffersDownloadUntilTheWallpaperIsDownloaded() throws Exception {
        open(0);
        viewer.findViewById(R.id.more).performClick();
        final Menu before = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertNotNull(before.findItem(R.id.download));
        assertNotNull(before.findItem(R.id.share));
        // Crop on a wallpaper not yet downloaded shows the download prompt first; the wait ends
        // when a sheet with adjust replaces it.
        before.performIdentifierAction(R.id.crop, 0);
        final Dialog prompt = ShadowDialog.getLatestDialog();
        click(R.id.download);
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().findViewById(R.id.adjust) != null);

        viewer.findViewById(R.id.more).performClick();
        final Menu after = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Opened again, the menu drops download now that the file exists.
        assertNull(after.findItem(R.id.download));
        assertNotNull(after.findItem(R.id.share));
        final Dialog sheet = ShadowDialog.getLatestDialog();
        after.performIdentifierAction(R.id.crop, 0);
        // Crop now opens the sheet straight away, with no prompt.
        assertNotSame(sheet, ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.adjust).getVisibility());
    }
}
