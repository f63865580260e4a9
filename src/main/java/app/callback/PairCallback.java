/*
 * Delivers one result as a pair of an Integer and a String.
 */
package app.callback;

import android.util.Pair;

public interface PairCallback {
    void onResult(Pair<Integer, String> success);
}
