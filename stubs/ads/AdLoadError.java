package ads;

/**
 * Stand-in for the ads SDK's load error.
 */
public class AdLoadError {
    public final String message;

    public AdLoadError(final String message) {
        this.message = message;
    }
}
