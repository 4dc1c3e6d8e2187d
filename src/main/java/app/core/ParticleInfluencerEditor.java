/*
 * Quad-batch particle renderer whose render data holds the channels it asks the controller to
 * allocate: normals, a texture coordinate set, color, point size and primary texture coordinates.
 * Each channel except the normals gets a filler for new particles. Only ParticleQuadBatch batches
 * are accepted, and copy passes the current batch to the new instance.
 */
package app.core;

public class ParticleInfluencerEditor extends BaseParticleRenderer<ParticleRenderData, ParticleQuadBatch> {

    public ParticleInfluencerEditor() {
        super(new ParticleRenderData());
    }

    public ParticleInfluencerEditor(ParticleQuadBatch particle) {
        // Creates the render data first, so the batch is bound to a fully built renderer.
        this();
        setBatch(particle);
    }

    @Override
    public ControllerComponent copy() {
        return new ParticleInfluencerEditor(batch);
    }

    @Override
    public boolean isCompatible(ParticleBatchBase<?> controller) {
        return controller instanceof ParticleQuadBatch;
    }

    @Override
    public void allocateChannels() {
        ((ParticleRenderData) renderData).normalChannel = (Donut.FloatChannel) controller.particles.addChannel(ChannelDescriptors.NORMAL);
        ((ParticleRenderData) renderData).texCoordSetChannel = controller.particles.addChannel(ChannelDescriptors.TEXCOORD_SET, ChannelDescriptors.TexCoordFiller.instance());
        ((ParticleRenderData) renderData).colorChannel = controller.particles.addChannel(ChannelDescriptors.COLOR, ChannelDescriptors.FullFiller.instance());
        ((ParticleRenderData) renderData).pointSizeChannel = controller.particles.addChannel(ChannelDescriptors.POINT_SIZE, ChannelDescriptors.OnesFiller.instance());
        ((ParticleRenderData) renderData).texCoord0Channel = controller.particles.addChannel(ChannelDescriptors.TEXCOORD0, ChannelDescriptors.OneZeroFiller.instance());
    }
}
