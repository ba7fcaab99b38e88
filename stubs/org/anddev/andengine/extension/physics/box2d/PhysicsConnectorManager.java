// A plain stand-in for the 2D engine's PhysicsConnectorManager: the connectors of one world.
package org.anddev.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(Shape pShape) {
		for (PhysicsConnector physicsConnector : this)
			if (physicsConnector.getShape() == pShape)
				return physicsConnector;
		return null;
	}
}
