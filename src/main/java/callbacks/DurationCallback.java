/*
 * Also serves as a plain continuation that the download and ad code call when they finish.
 */
package callbacks;

/**
 * Receives a duration in minutes, or null when the caller only signals that something is done.
 */
public abstract class DurationCallback {

    public abstract void onResult(Integer result);
}
