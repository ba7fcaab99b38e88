// A plain stand-in for the 2D engine's ITriangulationAlgoritm: cuts a polygon into triangles.
package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public interface ITriangulationAlgoritm {
	/** The triangles' corners, three a triangle. */
	public List<Vector2> computeTriangles(List<Vector2> pVertices);
}
