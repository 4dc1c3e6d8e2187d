/*
 * Abstract fluent builder whose setters return a builder and whose build method yields a Product.
 */
package app.core;

public abstract class ProductBuilder {
   public abstract ProductBuilder withName(String name);

   public abstract ProductBuilder withOption(Option option);

   public abstract Product build();
}
