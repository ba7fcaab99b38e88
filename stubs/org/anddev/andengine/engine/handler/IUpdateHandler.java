// A plain stand-in for the 2D engine's IUpdateHandler: something run once a frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
