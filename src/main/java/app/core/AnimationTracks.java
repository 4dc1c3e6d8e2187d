/*
 * Groups three weighted value lists, for translation, rotation and scale, with the scene-graph
 * node they belong to.
 */
package app.core;

import com.badlogic.gdx.graphics.g3d.model.Node;

import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;

public class AnimationTracks {

    /**
     * All three lists start null rather than empty, so readers must null-check them before
     * iterating.
     */
    public com.badlogic.gdx.utils.Array<WeightedValue<Vector3>> translationTracks = null;

    public com.badlogic.gdx.utils.Array<WeightedValue<Quaternion>> rotationTracks = null;

    public com.badlogic.gdx.utils.Array<WeightedValue<Vector3>> scaleTracks = null;

    public Node owner;
}
