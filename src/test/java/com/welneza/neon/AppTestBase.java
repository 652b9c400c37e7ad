/*
 * Gives every app test a local HTTP server that answers from the files in stubs/server at the host
 * and port of R.string.server_url, torn down after each test. It also aligns Robolectric's
 * external storage with the Pictures folder and empties FileProvider's root cache so files written
 * in a test can be shared. Helpers start the launcher activity, pump the main looper until a
 * condition holds, read the same category JSON the server sends, and fake a finished download.
 */
package com.welneza.neon;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.Category;
import model.Wallpaper;
import storage.Preferences;

/**
 * Serves stubs/server on the address of R.string.server_url for each test, and waits for the
 * main looper to deliver what background threads (Volley, Glide, AsyncTask) post.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Relative path, so tests must run with the module folder as working directory.
     */
    public static final File SERVER_FILES = new File("stubs/server");
    public HttpServer server;

    @Before
    public void startServer() throws Exception {
        // As on a device, the Pictures folder lies in the external storage that the FileProvider
        // serves; Robolectric keeps the two apart.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps the roots it read in a static map, which outlives each test's folders.
        final Field roots = FileProvider.class.getDeclaredField("sCache");
        // Emptying the map makes the next FileProvider lookup read its roots again, now under this
        // test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = serve();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    public static HttpServer serve() throws Exception {
        final URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        final HttpServer server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path maps straight onto the folder, e.g. /Neon.json reads
            // stubs/server/Neon.json.
            final File file = new File(SERVER_FILES, exchange.getRequestURI().getPath());
            final byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 sends no body, used for a 404 and for an empty file alike.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /**
     * Serves a fixed body at path, beside the files.
     */
    public void serve(final String path, final String body) {
        // HttpServer picks the longest matching context, so this path wins over the catch-all file
        // handler until the server stops.
        server.createContext(path, exchange -> {
            final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    /**
     * The manifest's launcher activity, built and shown after the App.
     */
    public static Activity launch() throws Exception {
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
    }

    public static void waitFor(final BooleanSupplier condition) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds; each round first runs what is queued on
        // the main looper, then tests the condition.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    public static List<Wallpaper> category(final String name) throws Exception {
        return Category.fromJson(new JSONObject(new String(Files.readAllBytes(new File(SERVER_FILES, name + ".json").toPath()), StandardCharsets.UTF_8))).wallpapers;
    }

    /**
     * Puts the wallpaper's image where a finished download leaves it.
     */
    public static void downloaded(final Wallpaper wallpaper) throws Exception {
        final File file = new File(wallpaper.getPath());
        file.getParentFile().mkdirs();
        // The source is the stub the server would send for the url; Files.copy throws if the
        // target file already exists.
        Files.copy(new File(SERVER_FILES, URI.create(wallpaper.url).getPath()).toPath(), file.toPath());
        // Appends without the duplicate check onPostExecute makes, so call it once per wallpaper.
        final List<Wallpaper> downloads = Preferences.getWallpapers("downloads");
        downloads.add(wallpaper);
        Preferences.putWallpapers("downloads", downloads);
    }
}
