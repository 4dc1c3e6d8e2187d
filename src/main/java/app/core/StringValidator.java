/*
 * Delegates the check to the shared ValidationRules checker and holds no state.
 */
package app.core;

public class StringValidator {
   public boolean isValid(String value) {
      return ValidationRules.checker.accepts(value);
   }
}
