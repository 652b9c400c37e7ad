/*
 * Implemented by the actions that wait on the buttons of the download prompt.
 */
package callbacks;

/**
 * Answer of the download prompt: onResult means go ahead, onCancel that the prompt was cancelled.
 */
public interface ConfirmCallback {

    void onResult(Object result);

    void onCancel();
}
