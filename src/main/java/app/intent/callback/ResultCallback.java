/*
 * Receives a result code and its accompanying Intent through one callback method.
 */
package app.intent.callback;

import android.content.Intent;

public interface ResultCallback {

    void onResult(int resultCode, Intent data);

}
