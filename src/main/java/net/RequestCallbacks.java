package net;

import com.android.volley.VolleyError;

/**
 * The two ends of a server request: the response text, or the error that stopped it.
 */
public final class RequestCallbacks {

    public interface SuccessListener {
        void onSuccess(Object result);
    }

    public interface FailureListener {
        void onFailure(VolleyError error);
    }
}
