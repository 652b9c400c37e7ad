/*
 * Empty class whose only content is implementing the library type b_2.
 */
package app.ui;

public final class WallpaperItem implements com.creativityapps.gmailbackgroundlibrary.a_2.b_2 {
}
