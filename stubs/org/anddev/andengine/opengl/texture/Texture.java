// A plain stand-in for the 2D engine's Texture: a sized texture and the regions (sources) placed in it.
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Texture {
	private final int mWidth, mHeight;
	private final ArrayList<TextureRegion> mTextureSources = new ArrayList<TextureRegion>();

	public Texture(int pWidth, int pHeight, TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
		// Nothing is drawn, so the options change nothing.
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}

	public ArrayList<TextureRegion> getTextureSources() {
		return mTextureSources;
	}

	public void clearTextureSources() {
		mTextureSources.clear();
	}
}
