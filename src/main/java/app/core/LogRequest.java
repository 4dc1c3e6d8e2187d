/*
 * Abstract log request with seven read-only properties, built through a fluent Builder. builder()
 * returns a LogRequestImpl.RequestBuilder, and each setter returns a Builder so calls can be
 * chained before build().
 */
package app.core;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.QosTier;

import java.util.List;

public abstract class LogRequest {
  public static Builder builder() {
      return new LogRequestImpl.RequestBuilder();
  }

  public abstract QosTier getQosTier();

  public abstract ClientInfo getClientInfo();

  public abstract List getEvents();

  public abstract Integer getCode();

  public abstract String getName();

  public abstract long getRequestTime();

  public abstract long getRequestUptime();

  public abstract static class Builder {
    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract Builder setEvents(List list);

    public abstract Builder setCode(Integer code);

    public abstract Builder setName(String name);

    public abstract Builder setQosTier(QosTier qosTier);

    public abstract Builder setRequestTime(long time);

    public abstract Builder setRequestUptime(long time);

    public Builder withCode(int code) {
      // The int is autoboxed to Integer and handed to the abstract setCode, so the subclass's
      // setter decides what is stored.
      return setCode(code);
    }

    public Builder withName(String name) {
      // Same chaining result as calling setName directly.
      return setName(name);
    }

    public abstract LogRequest build();
  }
}
