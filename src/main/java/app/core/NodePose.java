/*
 * Holds what one render item needs: a mesh part, a material, an enabled flag, and an optional
 * node-to-matrix map with a matching matrix array. set copies another pose into this one, and
 * applyTo writes the mesh part, material and matrices into a Renderable.
 */
package app.core;

import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.model.MeshPart;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Matrix4;

public class NodePose
{
  public MeshPart state;
  public Material node;
  public boolean enabled = true;
  public com.badlogic.gdx.utils.ArrayMap<Node, Matrix4> transformMap;
  public Matrix4[] matrices;

  public NodePose()
  {
  }

  public NodePose copy()
  {
    return new NodePose().set(this);
  }

  public NodePose set(NodePose paramNodePose)
  {
    // The mesh part is copied, while the material stays shared by reference.
    this.state = new MeshPart(paramNodePose.state);
    this.node = paramNodePose.node;
    this.enabled = paramNodePose.enabled;
    if (paramNodePose.transformMap != null)
    {
      if (this.transformMap == null)
        this.transformMap = new com.badlogic.gdx.utils.ArrayMap(true, paramNodePose.transformMap.size, Node.class, Matrix4.class);
      else
        this.transformMap.clear();
      // Entries go into this pose's own map, so later edits to the source map do not reach it.
      this.transformMap.putAll(paramNodePose.transformMap);
      // The array is reallocated only when its length differs from the map size, and only empty
      // slots get new Matrix4 objects, so matrix values are not taken from the source.
      if ((this.matrices == null) || (this.matrices.length != this.transformMap.size))
        this.matrices = new Matrix4[this.transformMap.size];
      for (int i = 0; i < this.matrices.length; i++)
        if (this.matrices[i] == null)
          this.matrices[i] = new Matrix4();
    }
    else
    {
      // A source without a map clears both fields, so applyTo passes null bones.
      this.transformMap = null;
      this.matrices = null;
    }
    return this;
  }

  public Renderable applyTo(Renderable paramRenderable)
  {
    paramRenderable.material = this.node;
    paramRenderable.meshPart.set(this.state);
    // The Renderable gets this pose's array itself, so later changes to the array show up there.
    paramRenderable.bones = this.matrices;
    return paramRenderable;
  }

  public NodePose(MeshPart paramMeshPart, Material paramMaterial)
  {
    this.state = paramMeshPart;
    this.node = paramMaterial;
  }
}
