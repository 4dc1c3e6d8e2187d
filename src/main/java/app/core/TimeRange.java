package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimeRange {

    /**
     * Stores nothing; construction only checks that both keys hold long values.
     */
    public TimeRange(final JSONObject jsonObject)
            throws JSONException
    {
        // the values are only read, which throws if either key is missing
        jsonObject.getLong("startTimeMillis");
        jsonObject.getLong("endTimeMillis");
    }
}
