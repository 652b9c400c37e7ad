package v3;

/**
 * Stand-in for the ads SDK's banner size, in dp.
 */
public class f_2 {
    public final int width;
    public final int height;

    public f_2(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
}
