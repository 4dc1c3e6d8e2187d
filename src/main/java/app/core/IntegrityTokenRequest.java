/*
 * Value object for an integrity token request, holding a nonce and an optional cloud project
 * number, whose equality, hashing and text depend on the device API level through supportsNetwork.
 */
package app.core;

import android.os.Build;

public final class IntegrityTokenRequest extends TokenRequestBase {
   public final String nonce;
   public final Long cloudProjectNumber;
   public final Object network;

   public IntegrityTokenRequest(String nonce, Long cloudProjectNumber, Object network, RequestExtras extras) {
      this.nonce = nonce;
      this.cloudProjectNumber = cloudProjectNumber;
      this.network = null;
   }

   /**
    * True on API level 23 and above; equals, hashCode and toString each call it to decide whether
    * the network part is included.
    */
   public static boolean supportsNetwork() {
      return Build.VERSION.SDK_INT >= 23;
   }

   @Override
   public final Long getCloudProjectNumber() {
      return this.cloudProjectNumber;
   }

   @Override
   public final String getNonce() {
      return this.nonce;
   }

   /**
    * Compares with any TokenRequestBase through its getters: the nonces must be equal, a null
    * project number matches only a null one, and a non-null one must equal the other's, since
    * Long.equals returns false for a null argument.
    */
   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         boolean result;
         if (o instanceof TokenRequestBase) {
            TokenRequestBase other = (TokenRequestBase)o;
            Long projectNumber = this.cloudProjectNumber;
            result = this.nonce.equals(other.getNonce());
            Long otherProjectNumber = other.getCloudProjectNumber();
            if (projectNumber == null) {
               if (otherProjectNumber != null) {
                  result = false;
               }
            } else {
               result = result && projectNumber.equals(otherProjectNumber);
            }
         } else {
            result = false;
         }

         if (o instanceof IntegrityTokenRequest && supportsNetwork()) {
            IntegrityTokenRequest otherRequest = (IntegrityTokenRequest)o;
            if (result) {
               Object otherNetwork = otherRequest.network;
               result = true;
            } else {
               result = false;
            }
         }

         return result;
      }
   }

   /**
    * Mixes the fields with the multiplier 1000003: for a null project number the result is (nonce
    * hash ^ 1000003) * 1000003, multiplied once more by 1000003 on API 23 and above; int overflow
    * simply wraps.
    */
   @Override
   public final int hashCode() {
      int hash = this.nonce.hashCode() ^ 1000003;
      Long projectNumber = this.cloudProjectNumber;
      hash *= 1000003;
      int projectHash;
      if (projectNumber == null) {
         projectHash = 0;
      } else {
         projectHash = projectNumber.hashCode();
      }

      hash ^= projectHash;
      projectHash = hash;
      if (supportsNetwork()) {
         projectHash = hash * 1000003;
      }

      return projectHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = (new StringBuilder("IntegrityTokenRequest{")).append("nonce=").append(this.nonce).append(", cloudProjectNumber=").append(this.cloudProjectNumber);
      StringBuilder result = builder;
      if (supportsNetwork()) {
         result = builder.append(", network=").append((Object)null);
      }

      return result.append("}").toString();
   }
}
