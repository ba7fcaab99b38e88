// A plain stand-in for the 2D engine's Camera: the visible rectangle of the scene.
package org.anddev.andengine.engine.camera;

public class Camera {
	private float mX, mY;
	private final float mWidth, mHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getCenterX() {
		return mX + mWidth / 2;
	}

	public float getCenterY() {
		return mY + mHeight / 2;
	}

	public void setCenter(float pCenterX, float pCenterY) {
		mX = pCenterX - mWidth / 2;
		mY = pCenterY - mHeight / 2;
	}

	public void onSurfaceChanged(int pSurfaceWidth, int pSurfaceHeight) {
		// Nothing is drawn here, so the surface size changes nothing.
	}
}
