// A plain stand-in for the 2D engine's Entity: a scene graph node with position, rotation, scale, parent and children.
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.RotationByModifier;

/**
 * Keeps position, rotation and one scale factor as plain fields. attachChild, detachSelf and
 * detachChildren update both the child's parent link and the parent's child list.
 */
public class Entity implements IEntity {
	private float mX, mY, mRotation, mScale = 1;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();

	public Entity() {
	}

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public void setPosition(Entity pOther) {
		setPosition(pOther.getX(), pOther.getY());
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public float getScale() {
		return mScale;
	}

	public void setScale(float pScale) {
		mScale = pScale;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChild(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(Entity pChild) {
		pChild.mParent = this;
		mChildren.add(pChild);
	}

	public void detachSelf() {
		if (mParent != null)
			mParent.mChildren.remove(this);
		mParent = null;
	}

	public void detachChildren() {
		for (Entity child : mChildren)
			child.mParent = null;
		mChildren.clear();
	}

	public void registerEntityModifier(RotationByModifier pModifier) {
		// Nothing is drawn, so a modifier is never played.
	}
}
