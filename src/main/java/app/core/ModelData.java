package app.core;

import com.badlogic.gdx.graphics.g3d.model.data.ModelMaterial;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.a_2;

/**
 * Holds a model's meshes, materials, nodes and animations; indices is fixed at two elements.
 */
public class ModelData {
    public String id;
    public final a_2<SpriteData> meshes = new a_2<>();
    public final a_2<ModelMaterial> materials = new a_2<>();
    public final a_2<NodeData> nodes = new a_2<>();
    public final a_2<AnimationData> animations = new a_2<>();
    public final short[] indices = new short[2];

    /**
     * Rejects a mesh whose name equals one already added, so mesh names stay unique; the check is
     * case-sensitive.
     */
    public void addMesh(SpriteData mesh) {
        for (SpriteData mesh0 : meshes) if (mesh0.name.equals(mesh.name))
            throw new GdxRuntimeException("Mesh with id '" + mesh0.name + "' already in model");
        meshes.d(mesh);
    }
}
