// A plain stand-in for the 2D engine's PhysicsWorld: hands on to libGDX's Box2D World and moves the connected shapes after each step.
package org.anddev.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import org.anddev.andengine.engine.handler.IUpdateHandler;

/**
 * onUpdate steps the Box2D world by the given seconds, with 8 velocity and 8 position iterations
 * unless changed, then moves every registered connector's shape. Nothing moves until it is
 * registered as an update handler.
 */
public class PhysicsWorld implements IUpdateHandler {
	static final float PIXEL_TO_METER_RATIO = 32;

	final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	private int mVelocityIterations = 8, mPositionIterations = 8;

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(pGravity, pAllowSleep);
	}

	public void onUpdate(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, mVelocityIterations, mPositionIterations);
		for (PhysicsConnector physicsConnector : mPhysicsConnectorManager)
			physicsConnector.onUpdate();
	}

	public void reset() {
	}

	public Vector2 getGravity() {
		return mWorld.getGravity();
	}

	public void setGravity(Vector2 pGravity) {
		mWorld.setGravity(pGravity);
	}

	public int getBodyCount() {
		return mWorld.getBodyCount();
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(PhysicsConnector pPhysicsConnector) {
		mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		mPhysicsConnectorManager.clear();
	}

	public void destroyBody(Body pBody) {
		mWorld.destroyBody(pBody);
	}

	public void clearForces() {
		mWorld.clearForces();
	}

	public void setVelocityIterations(int pVelocityIterations) {
		mVelocityIterations = pVelocityIterations;
	}

	public void setPositionIterations(int pPositionIterations) {
		mPositionIterations = pPositionIterations;
	}

	public void dispose() {
		mWorld.dispose();
	}
}
