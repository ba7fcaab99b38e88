// A plain stand-in for the 2D engine's RotationByModifier: turn an entity by an angle over a time (never played, as nothing is drawn).
package org.anddev.andengine.entity.modifier;

public class RotationByModifier {
	public RotationByModifier(float pDuration, float pRotation) {
	}

	public void setRemoveWhenFinished(boolean pRemoveWhenFinished) {
	}
}
