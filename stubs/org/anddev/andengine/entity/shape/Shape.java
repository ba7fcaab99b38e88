// A plain stand-in for the 2D engine's Shape: an entity with a size.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * Adds width and height; the Scaled getters multiply them by the entity's one scale.
 */
public abstract class Shape extends Entity {
	private float mWidth, mHeight;
	private final BufferObject mVertexBuffer = new BufferObject();

	public Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * getScale();
	}

	public float getHeightScaled() {
		return mHeight * getScale();
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public BufferObject getVertexBuffer() {
		return mVertexBuffer;
	}
}
