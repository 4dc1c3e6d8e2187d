/*
 * Particle component that, on each update, calls update on the nested controller stored for each
 * particle in a channel looked up during init. init throws if no other component has allocated
 * that channel, and isCompatible returns false for every batch.
 */
package app.core;

import com.badlogic.gdx.utils.GdxRuntimeException;

public class ControllerUpdateRenderer extends BaseParticleRenderer {
    // Channel holding one nested controller per particle.
    Donut.ImageThing<ChildController> influencerChannel;

    @Override
    public boolean isCompatible(ParticleBatchBase controller) {
        return false;
    }

    @Override
    public ControllerComponent copy() {
        return new ControllerUpdateRenderer();
    }

    @Override
    public void init() {
        influencerChannel = (Donut.ImageThing<ChildController>) controller.particles.getChannel(ChannelDescriptors.ANIMATION);

        if (influencerChannel == null)
            throw new GdxRuntimeException("ParticleController channel not found, specify an influencer which will allocate it please.");
    }

    @Override
    public void update() {
        // Only indices below the live particle count are visited.
        final int c = controller.particles.size;

        for (int i = 0; i < c; ++i)
            influencerChannel.data[i].update();
    }
}
