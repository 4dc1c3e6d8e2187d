package app.core;

/** The rule StringValidator applies: a text counts when it holds more than blanks. */
public class ValidationRules {

    public static final ValidationRules checker = new ValidationRules();

    public boolean accepts(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
