/*
 * Declares one predicate that decides whether a given Box2D Fixture is accepted.
 */
package app.core;

import com.badlogic.gdx.physics.box2d.Fixture;

public interface FixtureFilter {
    boolean accept(Fixture fixture);
}
