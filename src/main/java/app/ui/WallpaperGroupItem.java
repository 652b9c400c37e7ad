/*
 * Empty class whose only content is implementing the library type c_2.
 */
package app.ui;

public final class WallpaperGroupItem implements com.creativityapps.gmailbackgroundlibrary.a_2.c_2 {
}
