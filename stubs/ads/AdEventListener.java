package ads;

/**
 * Stand-in for the ads SDK's banner listener.
 */
public abstract class AdEventListener {
    public void onLoaded() {
    }

    public void onLoadFailed(final AdLoadError adError) {
    }
}
