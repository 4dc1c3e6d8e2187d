/*
 * Abstract container for a list of log events, created through of; builder returns a
 * TransportRequest built with null values ignored.
 */
package app.core;

import java.util.List;

public abstract class LogRequestBatch {
    public static LogRequestBatch of(List logEvents) {
        return new LogRequestBatchImpl(logEvents);
    }

    public static TransportRequest builder() {
        return new RequestBuilder().configureWith(com.google.android.datatransport.cct.internal.a_2.a_5).ignoreNullValues(true).build();
    }

    public abstract List getLogEvents();
}
