package v3;

/**
 * Stand-in for the ads SDK's ad request and its builder; the stand-in banner needs nothing from it.
 */
public class e_2 {
    public e_2(final a_2 builder) {
    }

    public static class a_2 {
    }
}
