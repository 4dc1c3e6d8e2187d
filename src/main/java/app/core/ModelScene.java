/*
 * Builds a runtime 3D model from loaded model data in a fixed order: meshes, then materials, then
 * nodes, then animations, then node transforms. The order matters because nodes look up mesh parts
 * and materials by id, and animations look up nodes by id. Meshes and textures created along the
 * way go into a disposables list that dispose releases. Bind poses found while nodes load are
 * parked in a map keyed by node part. They are resolved to nodes, as inverted matrices, only once
 * the whole node tree exists. Materials, nodes and animations can afterwards be looked up by name.
 */
package app.core;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

import java.nio.ShortBuffer;
import java.util.Iterator;

public class ModelScene implements ModelResource {
    /**
     * Materials in source order; node parts look them up by id during node loading, so this list
     * must be filled before loadNodes runs.
     */
    public final Array<Material> materials = new Array<>();
    /**
     * Top-level nodes only; children hang off their parents, and the node searches below can
     * recurse into them.
     */
    public final Array<Node> nodes = new Array<>();
    public final Array<Animation2> animations = new Array<>();
    public final Array<Mesh> meshes = new Array<>();
    /**
     * Mesh parts of every mesh loaded so far, in load order; loadNode searches this list by id.
     */
    public final Array<MeshPart> meshParts = new Array<>();
    /**
     * Resources released by dispose: each mesh from loadMesh, each texture first loaded by
     * createMaterial, and anything passed to addDisposable.
     */
    protected final Array<ModelResource> disposables = new Array<>();
    /**
     * Bind poses per node part, filled by loadNode and turned into node-keyed inverse matrices by
     * loadNodes; cleared at the start of each loadNodes call.
     */
    private ObjectMap<NodePose, ArrayMap<String, Matrix4>> nodeBindPoses = new ObjectMap<>();

    /**
     * Leaves every list empty; call load afterwards to fill the model.
     */
    public ModelScene() {
    }

    /**
     * Uses a FilteredTextureLoader to read material textures.
     */
    public ModelScene(ModelData modelData) {
        this(modelData, new TextureLoader.FilteredTextureLoader());
    }

    public ModelScene(ModelData modelData, TextureLoader textureLoader) {
        this.load(modelData, textureLoader);
    }

    /**
     * Each step appends to the model's arrays, so calling load twice adds a second set of meshes,
     * materials, nodes and animations rather than replacing the first.
     */
    public void load(final ModelData modelData, final TextureLoader textureLoader) {
        this.loadMeshes(modelData.meshes);
        this.loadMaterials(modelData.materials, textureLoader);
        this.loadNodes(modelData.nodes);
        this.loadAnimations(modelData.animations);
        this.calculateTransforms();
    }

    /**
     * Linear scan that returns the first animation whose name matches, or null when none does;
     * ignoreCase picks equalsIgnoreCase over equals.
     */
    public Animation2 findAnimation(final String s, final boolean ignoreCase) {
        for (int size = this.animations.size, i = 0; i < size; i++) {
            final Animation2 animation = this.animations.get(i);
            if (ignoreCase) {
                if (animation.name.equalsIgnoreCase(s)) {
                    return animation;
                }
                continue;
            } else if (animation.name.equals(s)) {
                return animation;
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so changes to it affect what dispose releases.
     */
    public Iterable<ModelResource> getDisposables() {
        return this.disposables;
    }

    /**
     * Builds one animation per entry and keeps only node animations whose node id resolves and
     * that carry at least one keyframe; an animation left with no tracks is dropped.
     */
    public void loadAnimations(final Iterable<AnimationData> iterable) {
        for (final AnimationData animationData : iterable) {
            final Animation2 animation = new Animation2();
            animation.name = animationData.name;
            for (final NodeAnimationData nodeAnimationData : animationData.nodeAnimations) {
                final Node node = this.findNode(nodeAnimationData.nodeId);
                // A node animation whose node id is not found is skipped silently.
                if (node == null) {
                    continue;
                }
                final AnimationTracks nodeAnim = new AnimationTracks();
                nodeAnim.owner = node;
                // Duration becomes the latest keyframe time in any track, e.g. translation keys at
                // 0 and 1.5 plus a rotation key at 2 give a duration of 2.
                if (nodeAnimationData.translation != null) {
                    (nodeAnim.translationTracks = new Array<>()).r(nodeAnimationData.translation.size);
                    final Iterator<KeyframeData> iterator2 = nodeAnimationData.translation.iterator();
                    while (iterator2.hasNext()) {
                        final KeyframeData keyframeData = iterator2.next();
                        final float keyframeTime = keyframeData.keyframeTime;
                        if (keyframeTime > animation.duration) {
                            animation.duration = keyframeTime;
                        }
                        // A keyframe without a value falls back to the node's rest translation;
                        // either way the value is copied into a new vector, so the track does not
                        // share the node's or the source's object.
                        nodeAnim.translationTracks.add(new WeightedValue<Vector3>(keyframeTime, new Vector3((keyframeData.value == null) ? node.translation : (Vector3) keyframeData.value)));
                    }
                }
                if (nodeAnimationData.rotation != null) {
                    (nodeAnim.rotationTracks = new Array<>()).r(nodeAnimationData.rotation.size);
                    final Iterator<KeyframeData> iterator2 = nodeAnimationData.rotation.iterator();
                    while (iterator2.hasNext()) {
                        final KeyframeData keyframeData2 = iterator2.next();
                        final float keyframeTime2 = keyframeData2.keyframeTime;
                        if (keyframeTime2 > animation.duration) {
                            animation.duration = keyframeTime2;
                        }
                        // The same fallback applies to rotation: a missing value takes the node's
                        // rest rotation.
                        nodeAnim.rotationTracks.add(new WeightedValue<Quaternion>(keyframeTime2, new Quaternion((keyframeData2.value == null) ? node.rotation : (Quaternion) keyframeData2.value)));
                    }
                }
                if (nodeAnimationData.scale != null) {
                    (nodeAnim.scaleTracks = new Array<>()).r(nodeAnimationData.scale.size);
                    final Iterator<KeyframeData> iterator2 = nodeAnimationData.scale.iterator();
                    while (iterator2.hasNext()) {
                        final KeyframeData keyframeData3 = iterator2.next();
                        final float keyframeTime3 = keyframeData3.keyframeTime;
                        if (keyframeTime3 > animation.duration) {
                            animation.duration = keyframeTime3;
                        }
                        // A missing scale value takes the node's rest scale.
                        nodeAnim.scaleTracks.add(new WeightedValue<Vector3>(keyframeTime3, new Vector3((keyframeData3.value == null) ? node.scale : (Vector3) keyframeData3.value)));
                    }
                }
                // A track list that is absent or empty counts as no data; a node animation with no
                // data in any of its three lists is not kept.
                if ((nodeAnim.translationTracks == null || nodeAnim.translationTracks.size <= 0) && (nodeAnim.rotationTracks == null || nodeAnim.rotationTracks.size <= 0) && (nodeAnim.scaleTracks == null || nodeAnim.scaleTracks.size <= 0)) {
                    continue;
                }
                animation.tracks.add(nodeAnim);
            }
            // Animations whose node animations were all skipped are not added to the model.
            if (animation.tracks.size > 0) {
                this.animations.add(animation);
            }
        }
    }

    /**
     * Appends one material per source entry, in order.
     */
    public void loadMaterials(final Iterable<ModelMaterial> iterable, final TextureLoader textureLoader) {
        for (final ModelMaterial modelMaterial : iterable) {
            this.materials.add(this.createMaterial(modelMaterial, textureLoader));
        }
    }

    /**
     * Case-insensitive lookup by id; returns null when no material matches.
     */
    public Material getMaterial(final String s) {
        return this.findMaterial(s, true);
    }

    /**
     * Each mesh adds its parts to meshParts, which later node loading depends on.
     */
    public void loadMeshes(final Iterable<SpriteData> iterable) {
        for (final SpriteData meshData : iterable) {
            this.loadMesh(meshData);
        }
    }

    /**
     * Recursively builds a node and its children; any translation, rotation or scale left null in
     * the data keeps the Node's own default.
     */
    public Node loadNode(final NodeData nodeData) {
        final Node node = new Node();
        node.id = nodeData.id;
        if (nodeData.translation != null) {
            node.translation.set(nodeData.translation);
        }
        if (nodeData.rotation != null) {
            node.rotation.set(nodeData.rotation);
        }
        if (nodeData.scale != null) {
            node.scale.set(nodeData.scale);
        }
        // Each part needs both a mesh part and a material with matching ids, and the first match
        // wins. A missing or unmatched id on either side throws GdxRuntimeException naming the
        // node.
        if (nodeData.parts != null) {
            for (final ShaderProgramData nodePartData : nodeData.parts) {
                MeshPart meshPart = null;
                if (nodePartData.meshId != null) {
                    for (final MeshPart candidatePart : this.meshParts) {
                        if (nodePartData.meshId.equals(candidatePart.id)) {
                            meshPart = candidatePart;
                            break;
                        }
                    }
                }
                Material material = null;
                if (nodePartData.materialId != null) {
                    for (final Material candidateMaterial : this.materials) {
                        if (nodePartData.materialId.equals(candidateMaterial.id)) {
                            material = candidateMaterial;
                            break;
                        }
                    }
                }
                if (meshPart == null || material == null) {
                    throw new GdxRuntimeException("Invalid node: " + node.id);
                }
                final NodePose nodeParts = new NodePose();
                nodeParts.meshPart = meshPart;
                nodeParts.material = material;
                node.poses.add(nodeParts);
                // Bind poses are only recorded here because the nodes they name may not exist yet;
                // loadNodes resolves them after the whole tree is built.
                if (nodePartData.bindPoses != null) {
                    this.nodeBindPoses.put(nodeParts, nodePartData.bindPoses);
                }
            }
        }
        // Children are loaded depth first and attached to this node, not to the top-level nodes
        // list.
        if (nodeData.children != null) {
            for (final NodeData nodeData2 : nodeData.children) {
                node.addChild(this.loadNode(nodeData2));
            }
        }
        return node;
    }

    /**
     * Loads every top-level node first, then resolves the bind poses collected during that pass.
     */
    public void loadNodes(final Iterable<NodeData> iterable) {
        // Clearing first keeps bind poses from an earlier call out of this pass.
        this.nodeBindPoses.clear();
        final Iterator<NodeData> iterator = iterable.iterator();
        while (iterator.hasNext()) {
            this.nodes.add(this.loadNode(iterator.next()));
        }
        // Store each bind pose inverted, keyed by the node it refers to.
        for (final ObjectMap.Entry<NodePose, ArrayMap<String, Matrix4>> poseEntry : this.nodeBindPoses.k()) {
            // Each part's transform map is created on first use and cleared before filling, so it
            // holds only this pass's entries.
            if (((NodePose) poseEntry.key).transformMap == null) {
                ((NodePose) poseEntry.key).transformMap = new ArrayMap<>(Node.class, Matrix4.class);
            }
            ((NodePose) poseEntry.key).transformMap.clear();
            // Bind pose node names are searched among child nodes too, case-sensitively.
            for (final ObjectMap.Entry<String, Matrix4> bindPose : ((ArrayMap<String, Matrix4>) poseEntry.value).k()) {
                ((NodePose) poseEntry.key).transformMap.put(this.findNode((String) bindPose.key), new Matrix4((Matrix4) bindPose.value).inv());
            }
        }
    }

    /**
     * Disposes every recorded resource in list order; the list itself is left unchanged.
     */
    @Override
    public void dispose() {
        final Iterator<ModelResource> iterator = this.disposables.iterator();
        while (iterator.hasNext()) {
            iterator.next().dispose();
        }
    }

    /**
     * Resets the box with inf before extending it over all nodes, and returns the same box object.
     */
    public BoundingBox calculateBounds(final BoundingBox boundingBox) {
        boundingBox.inf();
        return this.extendBounds(boundingBox);
    }

    /**
     * All local transforms are refreshed before any world transform, so the world pass reads
     * up-to-date local transforms.
     */
    public void calculateTransforms() {
        final int size = this.nodes.size;
        for (int i = 0; i < size; ++i) {
            this.nodes.get(i).updateLocalTransform(true);
        }
        for (int j = 0; j < size; ++j) {
            this.nodes.get(j).updateWorldTransform(true);
        }
    }

    /**
     * Registers an outside resource so dispose releases it together with the model's own meshes
     * and textures.
     */
    public void addDisposable(final ModelResource resource) {
        if (!this.disposables.o(resource, true)) {
            this.disposables.add(resource);
        }
    }

    /**
     * Color attributes are added only for colors present in the data, and shininess only when it
     * is positive. Blending is added only when opacity is not 1. Then one texture attribute is
     * added per texture with a known usage.
     */
    public Material createMaterial(final ModelMaterial modelMaterial, final TextureLoader textureLoader) {
        final Material material = new Material();
        material.id = modelMaterial.id;
        if (modelMaterial.c != null) {
            material.addAttribute(new ColorAttribute(ColorAttribute.AMBIENT, modelMaterial.c));
        }
        if (modelMaterial.d != null) {
            material.addAttribute(new ColorAttribute(ColorAttribute.DIFFUSE, modelMaterial.d));
        }
        if (modelMaterial.e != null) {
            material.addAttribute(new ColorAttribute(ColorAttribute.SPECULAR, modelMaterial.e));
        }
        if (modelMaterial.f != null) {
            material.addAttribute(new ColorAttribute(ColorAttribute.EMISSIVE, modelMaterial.f));
        }
        if (modelMaterial.g != null) {
            material.addAttribute(new ColorAttribute(ColorAttribute.REFLECTION, modelMaterial.g));
        }
        if (modelMaterial.shininess > 0.0f) {
            material.addAttribute(new FloatAttribute(FloatAttribute.SHININESS, modelMaterial.shininess));
        }
        if (modelMaterial.opacity != 1.0f) {
            // No blending attribute is added when opacity is exactly 1.0; any other value,
            // including one above 1, adds one.
            material.addAttribute(new BlendingAttribute(770, 771, modelMaterial.opacity));
        }
        // The cache lives only for this material, so a file used twice in one material loads once,
        // but the same file in another material loads again.
        final ObjectMap textureCache = new ObjectMap<>();
        if (modelMaterial.textures != null) {
            for (final MaterialData materialData : modelMaterial.textures) {
                GLTexture texture;
                if (textureCache.containsKey(materialData.fileName)) {
                    texture = (Texture) textureCache.n(materialData.fileName);
                } else {
                    texture = textureLoader.loadTexture(materialData.fileName);
                    textureCache.put(materialData.fileName, texture);
                    // Only newly loaded textures are recorded for disposal, so a cached texture is
                    // not listed twice.
                    this.disposables.add(texture);
                }
                // The descriptor takes its min and mag filters and its u and v wrap modes from the
                // texture itself.
                final TextureDescriptor textureDescriptor = new TextureDescriptor<>(texture);
                textureDescriptor.minFilter = texture.G();
                textureDescriptor.magFilter = texture.x();
                textureDescriptor.uWrap = texture.m0();
                textureDescriptor.vWrap = texture.q0();
                // A missing UV offset defaults to 0 and a missing UV scale to 1, so the texture
                // then maps unchanged.
                final float offsetU = (materialData.uvOffset == null) ? 0.0f : materialData.uvOffset.x;
                final float offsetV = (materialData.uvOffset == null) ? 0.0f : materialData.uvOffset.y;
                final float scaleU = (materialData.uvScale == null) ? 1.0f : materialData.uvScale.x;
                final float scaleV = (materialData.uvScale == null) ? 1.0f : materialData.uvScale.y;
                TextureAttribute textureAttribute = null;
                // Usage codes map as 2 diffuse, 3 emissive, 4 ambient, 5 specular, 7 normal, 8
                // bump and 10 reflection. Any other code skips the texture, though it has already
                // been loaded and recorded for disposal.
                switch (materialData.usage) {
                    default: {
                        continue;
                    }
                    case 3: {
                        textureAttribute = new TextureAttribute(TextureAttribute.EMISSIVE, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 4: {
                        textureAttribute = new TextureAttribute(TextureAttribute.AMBIENT, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 2: {
                        textureAttribute = new TextureAttribute(TextureAttribute.DIFFUSE, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 10: {
                        textureAttribute = new TextureAttribute(TextureAttribute.REFLECTION, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 8: {
                        textureAttribute = new TextureAttribute(TextureAttribute.BUMP, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 7: {
                        textureAttribute = new TextureAttribute(TextureAttribute.NORMAL, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                    case 5: {
                        textureAttribute = new TextureAttribute(TextureAttribute.SPECULAR, textureDescriptor, offsetU, offsetV, scaleU, scaleV);
                        break;
                    }
                }
                material.addAttribute(textureAttribute);
            }
        }
        return material;
    }

    /**
     * Linear scan; ignoreCase picks equalsIgnoreCase over equals, and the first match or null is
     * returned.
     */
    public Material findMaterial(final String id, final boolean ignoreCase) {
        for (int size = this.materials.size, i = 0; i < size; ++i) {
            final Material material = this.materials.get(i);
            if (ignoreCase) {
                if (material.id.equalsIgnoreCase(id)) {
                    return material;
                }
                continue;
            } else if (material.id.equals(id)) {
                return material;
            }
        }
        return null;
    }

    /**
     * Builds one static Mesh from the sprite data plus one MeshPart per part, and all the parts
     * share the mesh's single index buffer.
     */
    public void loadMesh(final SpriteData spriteData) {
        int length = 0;
        boolean hasIndices;
        // The index count is the sum over all parts, e.g. parts with 6 and 3 indices give 9; a
        // total of zero makes the mesh draw without indices.
        for (final MeshPartData meshPartData : spriteData.parts) {
            length += meshPartData.indices.length;
        }
        if (length > 0) {
            hasIndices = true;
        } else {
            hasIndices = false;
        }
        final int indexCount = length;
        final VertexAttributes attributes = new VertexAttributes(spriteData.attributes);
        // vertexSize is in bytes and each vertex float takes 4, e.g. a 32-byte vertex is 8 floats,
        // so 800 floats give 100 vertices.
        final int vertexCount = spriteData.vertices.length / (attributes.vertexSize / 4);
        final Mesh mesh = new Mesh(true, vertexCount, indexCount, attributes);
        this.meshes.add(mesh);
        this.disposables.add(mesh);
        // Vertex floats are copied straight into the mesh's vertex buffer.
        BufferUtils.copy(spriteData.vertices, mesh.O1(true), spriteData.vertices.length, 0);
        final ShortBuffer indices = mesh.B1(true);
        // Parts then write their indices back to back from the start of the buffer.
        indices.clear();
        int offset = 0;
        for (final MeshPartData meshPartData2 : spriteData.parts) {
            final MeshPart meshPart = new MeshPart();
            meshPart.id = meshPartData2.id;
            meshPart.type = meshPartData2.type;
            // Offsets accumulate, e.g. parts of 6 and 3 indices start at 0 and 6; without indices
            // each offset steps forward by vertexCount.
            meshPart.offset = offset;
            // Without indices every part spans all vertices.
            meshPart.size = (hasIndices ? meshPartData2.indices.length : vertexCount);
            meshPart.mesh = mesh;
            if (hasIndices) {
                indices.put(meshPartData2.indices);
            }
            offset += meshPart.size;
            this.meshParts.add(meshPart);
        }
        // Rewinds the index buffer to its start after all the writes.
        indices.position(0);
        // update runs on every mesh part the model holds, including parts of meshes loaded
        // earlier.
        final Iterator<MeshPart> iterator3 = this.meshParts.iterator();
        while (iterator3.hasNext()) {
            iterator3.next().update();
        }
    }

    /**
     * Searches child nodes too; names match case-sensitively.
     */
    public Node findNode(final String s) {
        return this.findNode(s, true);
    }

    /**
     * Always case-sensitive; recursive decides whether child nodes are searched too.
     */
    public Node findNode(final String s, final boolean recursive) {
        return this.<Node>searchNode(s, recursive, false);
    }

    /**
     * Delegates to Node.find over the top-level nodes.
     */
    public Node searchNode(final String s, final boolean recursive, final boolean ignoreCase) {
        return Node.find(this.nodes, s, recursive, ignoreCase);
    }

    /**
     * Grows the given box by every top-level node without resetting it first; calculateBounds does
     * the reset.
     */
    public BoundingBox extendBounds(final BoundingBox boundingBox) {
        for (int size = this.nodes.size, i = 0; i < size; ++i) {
            this.nodes.get(i).extendBounds(boundingBox);
        }
        return boundingBox;
    }

    /**
     * Case-insensitive lookup by name; returns null when no animation matches.
     */
    public Animation2 getAnimation(final String s) {
        return this.findAnimation(s, true);
    }
}
