/*
 * Downloads a wallpaper's image to its local path on a background AsyncTask and, once the file is
 * in place, records it in the "downloads" list in Preferences. A wallpaper counts as downloaded
 * only while its file exists, so list() hides entries whose file has gone without removing them
 * from the stored list. The task's result reaches the caller's callback on the main thread after
 * this bookkeeping, so the callback already sees the wallpaper in list().
 */
package storage;

import android.os.AsyncTask;
import android.util.Log;

import com.welneza.neon.WallpaperDownloadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import model.Wallpaper;

/**
 * Downloads wallpapers to their getPath() and remembers them in Preferences, so list() can offer
 * them to the auto change.
 */
public final class WallpaperRepository {

    public static boolean isDownloaded(final Wallpaper wallpaper) {
        return new File(wallpaper.getPath()).exists();
    }

    /**
     * The downloaded wallpapers whose files still exist.
     */
    public static List<Wallpaper> list() {
        final List<Wallpaper> list = new ArrayList<>();
        for (final Wallpaper wallpaper : Preferences.getWallpapers("downloads")) {
            if (isDownloaded(wallpaper)) {
                list.add(wallpaper);
            }
        }
        return list;
    }

    /**
     * Fetches the wallpaper's url in the background and reports on the main thread whether its
     * file was written.
     */
    public static void download(final Wallpaper wallpaper, final WallpaperDownloadCallback callback) {
        new DownloadTask(wallpaper, callback).execute();
    }

    public static final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
        public final Wallpaper wallpaper;
        public final WallpaperDownloadCallback callback;

        public DownloadTask(final Wallpaper wallpaper, final WallpaperDownloadCallback callback) {
            this.wallpaper = wallpaper;
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(final Void... voids) {
            final File file = new File(wallpaper.getPath());
            // Written beside the target and renamed at the end, so a broken download never counts
            // as downloaded.
            final File part = new File(file.getPath() + ".part");
            // Creates the target folder, which the partial file shares.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(wallpaper.url).openStream(); OutputStream out = new FileOutputStream(part)) {
                final byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (final IOException e) {
                Log.e("tag1", "download failed " + wallpaper.url + " " + e.getMessage());
                // Removes the partial file so no stale bytes stay beside the target.
                part.delete();
                return false;
            }
            // The result is whatever renameTo reports, so a failed rename also counts as a failed
            // download.
            return part.renameTo(file);
        }

        @Override
        public void onPostExecute(final Boolean success) {
            if (success) {
                // Re-read from Preferences rather than cached, and the contains check
                // (Wallpaper.equals) keeps a repeated download from adding a duplicate.
                final List<Wallpaper> downloads = Preferences.getWallpapers("downloads");
                if (!downloads.contains(wallpaper)) {
                    downloads.add(wallpaper);
                    Preferences.putWallpapers("downloads", downloads);
                }
            }
            // Called on both outcomes, after the list is saved.
            callback.onDownloaded(success);
        }
    }
}
