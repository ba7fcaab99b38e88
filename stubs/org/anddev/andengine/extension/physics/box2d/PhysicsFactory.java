// A plain stand-in for the 2D engine's PhysicsFactory: makes libGDX Box2D bodies from shapes (32 pixels to a metre).
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.List;

import org.anddev.andengine.entity.shape.Shape;

/**
 * Each body starts at the shape's unscaled centre in metres. For example, a 64x32 shape at (0,0)
 * starts at (1, 0.5) m and gets box half-extents of 1 and 0.5. Every piece is set on the shared
 * FixtureDef, made a fixture, then disposed. Triangulated bodies read corners three at a time and
 * drop any one or two left over.
 */
public class PhysicsFactory {
	private static final float R = PhysicsWorld.PIXEL_TO_METER_RATIO;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pWorld, Shape pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		final PolygonShape box = new PolygonShape();
		box.setAsBox(pShape.getWidthScaled() / 2 / R, pShape.getHeightScaled() / 2 / R);
		return addFixture(createBody(pWorld, pShape, pType), pFixtureDef, box);
	}

	public static Body createCircleBody(PhysicsWorld pWorld, Shape pShape, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		final CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidthScaled() / 2 / R);
		return addFixture(createBody(pWorld, pShape, pType), pFixtureDef, circle);
	}

	public static Body createPolygonBody(PhysicsWorld pWorld, Shape pShape, Vector2[] pVertices, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		final PolygonShape polygon = new PolygonShape();
		polygon.set(pVertices);
		return addFixture(createBody(pWorld, pShape, pType), pFixtureDef, polygon);
	}

	public static Body createTrianglulatedBody(PhysicsWorld pWorld, Shape pShape, List<Vector2> pTriangles, BodyDef.BodyType pType, FixtureDef pFixtureDef) {
		final Body body = createBody(pWorld, pShape, pType);
		for (int i = 0; i + 2 < pTriangles.size(); i += 3) {
			final Vector2 a = pTriangles.get(i), b = pTriangles.get(i + 1), c = pTriangles.get(i + 2);
			// Box2D's native code aborts the process on a flat triangle, so those are left out.
			if (Math.abs((b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y)) < 1e-4f)
				continue;
			final PolygonShape triangle = new PolygonShape();
			triangle.set(new Vector2[] { a, b, c });
			addFixture(body, pFixtureDef, triangle);
		}
		return body;
	}

	private static Body createBody(PhysicsWorld pWorld, Shape pShape, BodyDef.BodyType pType) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pType;
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / R, (pShape.getY() + pShape.getHeight() / 2) / R);
		return pWorld.mWorld.createBody(bodyDef);
	}

	private static Body addFixture(Body pBody, FixtureDef pFixtureDef, com.badlogic.gdx.physics.box2d.Shape pShape) {
		pFixtureDef.shape = pShape;
		pBody.createFixture(pFixtureDef);
		pShape.dispose();
		return pBody;
	}
}
