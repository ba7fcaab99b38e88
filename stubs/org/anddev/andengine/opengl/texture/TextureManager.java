// A plain stand-in for the 2D engine's TextureManager: loading a texture does nothing, as nothing is drawn.
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	public void loadTexture(Texture pTexture) {
	}

	public void loadTextures(Texture... pTextures) {
	}

	public void unloadTextures() {
	}

	public void unloadTextures(Texture... pTextures) {
	}
}
