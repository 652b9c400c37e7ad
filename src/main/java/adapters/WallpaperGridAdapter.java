/*
 * Feeds a GridView one image cell per wallpaper and also acts as the grid's click listener.
 * getView reuses or creates an ImageView, sizes it and hands the wallpaper URL to Glide.
 * onItemClick passes this same list and the tapped wallpaper to WallpaperListViewer through its
 * static fields, then starts that activity.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welneza.neon.WallpaperListViewer;

import java.util.List;

import model.Wallpaper;

/**
 * Thumbnails of a list of wallpapers; a tap opens the viewer over this list at that wallpaper.
 */
public class WallpaperGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Activity activity;
    /**
     * Public so that ActivityCategoryViewer.shuffle can reorder it in place. The adapter keeps the
     * caller's list reference, so changes to that list show after notifyDataSetChanged.
     */
    public final List<Wallpaper> wallpapers;

    public WallpaperGridAdapter(final Activity activity, final List<Wallpaper> wallpapers) {
        this.activity = activity;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public Object getItem(final int position) {
        return wallpapers.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The item id is the wallpaper's own id, not its position in the list.
        return wallpapers.get(position).id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled convertView can be cast safely, because this adapter only ever returns
        // ImageViews.
        final ImageView image = convertView != null ? (ImageView) convertView : new ImageView(activity);
        // Each cell fills the column width and is 160 dp tall, so on a density of 2.0 it is 320
        // pixels high.
        image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * activity.getResources().getDisplayMetrics().density)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(wallpapers.get(position).url).into(image);
        return image;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The viewer reads both statics in onCreate, so they are set before it starts.
        WallpaperListViewer.wallpapers = wallpapers;
        WallpaperListViewer.currentWallpaper = wallpapers.get(position);
        activity.startActivity(new Intent(activity, WallpaperListViewer.class));
    }
}
