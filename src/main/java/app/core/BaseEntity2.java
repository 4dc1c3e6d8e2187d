/*
 * Abstract subclass of BaseEntity that adds no members.
 */
package app.core;

public abstract class BaseEntity2 extends BaseEntity {
}
