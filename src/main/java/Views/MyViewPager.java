/*
 * A plain ViewPager that XML layouts can inflate through its two-argument constructor.
 */
package Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
