/*
 * Accumulates a hash by multiplying by 31 and adding each part, with null counted as 0 and true as
 * 1; e.g. append(null) then appendBoolean(true) gives (1*31+0)*31+1 = 962.
 */
package app.core;

public class HashBuilder {
    public int hash = 1;


    public HashBuilder append(Object obj) {
        hash = hash * 31 + ((obj == null) ? 0 : obj.hashCode());
        return this;
    }

    public int getHash() {
        return hash;
    }

    public final HashBuilder appendBoolean(boolean bool) {
        hash = hash * 31 + (bool ? 1 : 0);
        return this;
    }
}
