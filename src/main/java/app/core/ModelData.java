/*
 * Model container holding meshes, materials, nodes and animations in libGDX arrays. addMesh
 * rejects a mesh whose name matches one already added.
 */
package app.core;

import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Array;

public class ModelData {
    public String id;
    public final Array<SpriteData> meshes = new Array<>();
    public final Array<ModelMaterial> materials = new Array<>();
    public final Array<com.badlogic.gdx.graphics.g3d.model.data.ModelNode> nodes = new Array<>();
    public final Array<com.badlogic.gdx.graphics.g3d.model.data.ModelAnimation> animations = new Array<>();
    public final short[] indices = new short[2];

    public void addMesh(SpriteData mesh) {
        // A linear scan, so each add costs time in proportion to the mesh count. equals is called
        // on the existing names, so each of those must be non-null.
        for (SpriteData mesh0 : meshes) if (mesh0.name.equals(mesh.name))
            throw new GdxRuntimeException("Mesh with id '" + mesh0.name + "' already in model");
        meshes.add(mesh);
    }
}
