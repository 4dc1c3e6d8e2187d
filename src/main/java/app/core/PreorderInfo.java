/*
 * Reads the preorder release time and presale end time from the JSON object; getLong throws
 * JSONException when either key is missing or not numeric.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class PreorderInfo {
    public PreorderInfo(JSONObject info) throws JSONException {
        long releaseTimeMillis = info.getLong("preorderReleaseTimeMillis");
        long preorderEndTimeMillis = info.getLong("preorderPresaleEndTimeMillis");
    }
}
