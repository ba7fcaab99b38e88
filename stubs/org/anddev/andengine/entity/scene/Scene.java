// A plain stand-in for the 2D engine's Scene: the root entity, with layers and update handlers.
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;

public class Scene extends Entity {
	private final Entity[] mLayers;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();

	public Scene(int pLayerCount) {
		mLayers = new Entity[pLayerCount];
		for (int i = 0; i < pLayerCount; i++)
			mLayers[i] = new Entity();
	}

	public Entity getLayer(int pIndex) {
		return mLayers[pIndex];
	}

	public Entity getBottomLayer() {
		return mLayers[0];
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void onUpdate(float pSecondsElapsed) {
		// A copy, since a handler may (un)register handlers.
		for (IUpdateHandler updateHandler : new ArrayList<IUpdateHandler>(mUpdateHandlers))
			updateHandler.onUpdate(pSecondsElapsed);
	}

	public void reset() {
		for (IUpdateHandler updateHandler : mUpdateHandlers)
			updateHandler.reset();
	}

	public void clearChildScene() {
		// No child scene is ever set here.
	}
}
