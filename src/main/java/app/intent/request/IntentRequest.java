/*
 * Pairs an Intent with a ResultCallback in one holder; the constructor sets both public fields,
 * which stay mutable.
 */
package app.intent.request;

import android.content.Intent;

import app.intent.callback.ResultCallback;

public class IntentRequest {

    public Intent intent;
    public ResultCallback callback;

    public IntentRequest(Intent intent, ResultCallback callback) {
        this.intent = intent;
        this.callback = callback;
    }
}
