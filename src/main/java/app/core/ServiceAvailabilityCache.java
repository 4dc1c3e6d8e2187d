/*
 * Caches one availability result per client key in a SparseIntArray and asks the
 * AvailabilityChecker only when a key is missing. Unsupported clients get 0 without touching the
 * cache, and clear empties the cache so later calls ask again.
 */
package app.core;

import android.content.Context;
import android.util.SparseIntArray;

public final class ServiceAvailabilityCache {

    public final SparseIntArray counts = new SparseIntArray();

    public AvailabilityChecker availabilityChecker;

    public ServiceAvailabilityCache(AvailabilityChecker availabilityChecker) {
        Preconditions.checkNotNull(availabilityChecker);
        this.availabilityChecker = availabilityChecker;
    }

    public final int getCachedValue(Context context, int cachedValue) {
        // -1 marks a key that has no cached value yet.
        return this.counts.get(cachedValue, -1);
    }

    public final int getAvailability(Context context, GoogleApi.Client client) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(client);
        if (!client.isSupported()) {
            return 0;
        }
        int availabilityKey = client.getKey();
        int cachedValue = getCachedValue(context, availabilityKey);
        if (cachedValue == -1) {
            // Scans cached keys for one larger than this key whose value is 0. If one is found,
            // the result is 0 and the checker is not asked. Example: with {5: 0} cached, key 3
            // gets 0, while key 7 goes to the checker.
            int populatedIndex = -1;
            int iteratorIndex = 0;
            while (iteratorIndex < this.counts.size()) {
                int checkedKey = this.counts.keyAt(iteratorIndex);
                if (checkedKey <= availabilityKey || this.counts.get(checkedKey) != 0) {
                    iteratorIndex++;
                } else {
                    populatedIndex = 0;
                    break;
                }
            }
            cachedValue = populatedIndex == -1 ? this.availabilityChecker.checkAvailability(context, availabilityKey) : 0;
            // The result is stored even when it came from the scan, so the next call for this key
            // returns it straight from the cache.
            this.counts.put(availabilityKey, cachedValue);
        }
        return cachedValue;
    }

    public final void clear() {
        this.counts.clear();
    }
}
