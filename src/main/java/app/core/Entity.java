/*
 * Contract for named objects that can report whether they are active.
 */
package app.core;

public interface Entity {
    void setName(String newName);
    String getName();
    boolean isActive();
}
