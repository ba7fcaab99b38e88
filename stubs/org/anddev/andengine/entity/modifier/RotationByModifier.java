// A plain stand-in for the 2D engine's RotationByModifier: turn an entity by an angle over a time (kept, not played).
package org.anddev.andengine.entity.modifier;

public class RotationByModifier {
	private final float mDuration, mRotation;
	private boolean mRemoveWhenFinished;

	public RotationByModifier(float pDuration, float pRotation) {
		mDuration = pDuration;
		mRotation = pRotation;
	}

	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
		mRemoveWhenFinished = pRemoveWhenFinished;
	}
}
