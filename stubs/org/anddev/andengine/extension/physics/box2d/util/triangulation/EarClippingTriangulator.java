// A plain stand-in for the 2D engine's EarClippingTriangulator: hands on to libGDX's EarClippingTriangulator.
package org.anddev.andengine.extension.physics.box2d.util.triangulation;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ShortArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens the points to x,y pairs for libGDX. It maps the returned indices back to the same
 * Vector2 objects, three per triangle.
 */
public class EarClippingTriangulator implements ITriangulationAlgoritm {
	public List<Vector2> computeTriangles(List<Vector2> pVertices) {
		final float[] coordinates = new float[pVertices.size() * 2];
		for (int i = 0; i < pVertices.size(); i++) {
			coordinates[2 * i] = pVertices.get(i).x;
			coordinates[2 * i + 1] = pVertices.get(i).y;
		}
		final ShortArray indices = new com.badlogic.gdx.math.EarClippingTriangulator().computeTriangles(coordinates);
		final List<Vector2> triangles = new ArrayList<Vector2>();
		for (int i = 0; i < indices.size; i++)
			triangles.add(pVertices.get(indices.get(i)));
		return triangles;
	}
}
