// A plain stand-in for the 2D engine's IEntity: a node of the scene graph as others read it.
package org.anddev.andengine.entity;

public interface IEntity {
	public float getX();

	public float getY();

	public int getChildCount();

	public IEntity getChild(int pIndex);
}
