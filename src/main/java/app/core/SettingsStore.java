/*
 * Settings record whose name, level, kind, timestamp, expiry and string value map come from
 * subclasses. The typed getters parse the stored strings, so a missing key reads as "", 0 or 0L.
 * createBuilder and toBuilder both start from CacheFactory.Builder; toBuilder seeds it with this
 * record's fields and a copy of its values.
 */
package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class SettingsStore {
	public static Builder createBuilder() {
		return new CacheFactory.Builder().setValues(new HashMap<>());
	}

	public final String getString(String key) {
		String value = (String) this.getValues().get(key);
		return value == null ? "" : value;
	}

	public final int getInt(String key) {
		String value = (String) this.getValues().get(key);
		// A stored value that is not a whole decimal int, such as "3.5" or "3000000000", throws
		// NumberFormatException, and a value that is not a String fails the cast.
		return value == null ? 0 : Integer.valueOf(value);
	}

	public final long getLong(String key) {
		String value = (String) this.getValues().get(key);
		return value == null ? 0L : Long.valueOf(value);
	}

	public final Map toMap() {
		// Read-only view over the same map, not a copy.
		return Collections.unmodifiableMap(this.getValues());
	}

	public Builder toBuilder() {
		// Values go into a new HashMap, so puts on the returned builder leave this record's map
		// unchanged.
		return new CacheFactory.Builder()
			.setName(this.getName())
			.setLevel(this.getLevel())
			.setKind(this.getKind())
			.setTimestamp(this.getTimestamp())
			.setExpiry(this.getExpiry())
			.setValues(new HashMap<>(this.getValues()));
	}

	public abstract Category getKind();

	public abstract long getTimestamp();

	public abstract Map getValues();

	public abstract String getName();

	public abstract Integer getLevel();

	public abstract long getExpiry();

	public abstract static class Builder {
		public abstract Builder setLevel(Integer level);

		public abstract Builder setKind(Category kind);

		public abstract Builder setTimestamp(long timestamp);

		public abstract Builder setValues(Map values);

		public abstract Map getValues();

		public abstract Builder setName(String name);

		public abstract Builder setExpiry(long expiry);

		public abstract SettingsStore build();

		// Values are stored as strings and parsed back by the typed getters.
		public final Builder putInt(String key, int value) {
			this.getValues().put(key, String.valueOf(value));
			return this;
		}

		public final Builder putLong(String key, long value) {
			this.getValues().put(key, String.valueOf(value));
			return this;
		}

		public final Builder putString(String key, String value) {
			this.getValues().put(key, value);
			return this;
		}
	}
}
