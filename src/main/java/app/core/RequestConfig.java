/*
 * Immutable request configuration put together through its Builder. The builder collects a source,
 * items, settings and a label, and build wraps them in a new instance. toByteArray hands the
 * instance to ProtoSerializer.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestConfig {
  public final ConfigSource source;
  public final List items;
  public final ConfigSettings settings;
  public final String label;
  /**
   * Built during class initialization, with null source and settings, no items and the builder's
   * default label.
   */
  public static final RequestConfig DEFAULT = newBuilder().build();

  /**
   * The list is stored as given, so it is read-only only when it comes through build.
   */
  public RequestConfig(ConfigSource source, List items, ConfigSettings settings, String label) {
    this.source = source;
    this.items = items;
    this.settings = settings;
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  public ConfigSettings getSettings() {
    return settings;
  }

  public List getItems() {
    return items;
  }

  public ConfigSource getSource() {
    return source;
  }

  public byte[] toByteArray() {
    return ProtoSerializer.serialize(this);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    public ConfigSource source = null;
    public List items = new ArrayList();
    public ConfigSettings settings = null;
    public String label = "";

    public Builder() {}

    public Builder setSource(ConfigSource source) {
      this.source = source;
      return this;
    }

    public Builder addItem(ConfigItem item) {
      items.add(item);
      return this;
    }

    public Builder setSettings(ConfigSettings settings) {
      this.settings = settings;
      return this;
    }

    public Builder setLabel(String label) {
      this.label = label;
      return this;
    }

    public RequestConfig build() {
      // Items become a read-only view of the builder's own list, not a copy, so items added
      // through this builder later also appear in configs it has already built.
      return new RequestConfig(source, Collections.unmodifiableList(items), settings, label);
    }
  }

}
