/*
 * Holds a purchase token, created through Builder, whose build rejects a missing token with
 * IllegalArgumentException and stores it through the static setter.
 */
package app.core;

public final class PurchaseRequest {
   public String purchaseToken;

   public static Builder builder() {
      return new Builder();
   }

   public static void setPurchaseToken(PurchaseRequest request, String purchaseToken) {
      request.purchaseToken = purchaseToken;
   }

   public String getPurchaseToken() {
      return this.purchaseToken;
   }

   public PurchaseRequest(AbstractPanel panel) {
   }

   public static final class Builder {
      public String purchaseToken;

      /**
       * Can be called repeatedly; the last value wins, and null makes build throw.
       */
      public Builder setPurchaseToken(String purchaseToken) {
         this.purchaseToken = purchaseToken;
         return this;
      }

      public PurchaseRequest build() {
         String pt = this.purchaseToken;
         if (pt == null) {
            throw new IllegalArgumentException("Purchase token must be set");
         } else {
            PurchaseRequest pr = new PurchaseRequest((AbstractPanel)null);
            PurchaseRequest.setPurchaseToken(pr, pt);
            return pr;
         }
      }

      public Builder() {
      }
   }
}
