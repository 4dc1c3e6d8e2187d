package app.core;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface ResourceFactory {
   IapProduct create(String id);
}
