package v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdEventListener;

/**
 * Stand-in for the ads SDK's banner view (no ads SDK is served here): a load shows a blank banner
 * and reports it loaded to the listener on the main thread, as a real load would.
 */
public class g_2 extends FrameLayout {
    private AdEventListener listener;

    public g_2(final Context context) {
        super(context);
    }

    public void setAdUnitId(final String adUnitId) {
    }

    public void setAdSize(final f_2 size) {
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(final AdEventListener listener) {
        this.listener = listener;
    }

    public void a(final e_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
    }
}
