// A plain stand-in for the 2D engine's TextureManager: keeps which textures are loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<Texture> mTexturesLoaded = new HashSet<Texture>();

	public void loadTexture(Texture pTexture) {
		mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(Texture... pTextures) {
		for (Texture texture : pTextures)
			loadTexture(texture);
	}

	public void unloadTextures() {
		mTexturesLoaded.clear();
	}
}
