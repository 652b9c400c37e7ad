/*
 * Supplies the viewer pager with a new centre-cropped ImageView for each page, which Glide fills
 * from the wallpaper URL. The view itself is the page key, so isViewFromObject compares by
 * identity and destroyItem removes the object it was given.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import model.Wallpaper;

/**
 * One full-screen page per wallpaper, its image loaded by Glide.
 */
public class WallpaperPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Wallpaper> wallpapers;

    public WallpaperPagerAdapter(final Context context, final List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Pages are not recycled: a new view is built each time the pager asks for a position, and
        // it is dropped in destroyItem.
        final ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(wallpapers.get(position).url).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        container.removeView((View) object);
    }
}
