/*
 * Single-method contract that builds a gdx-pay Information from a string id.
 */
package app.core;

public interface ResourceFactory {
   com.badlogic.gdx.pay.Information create(String id);
}
