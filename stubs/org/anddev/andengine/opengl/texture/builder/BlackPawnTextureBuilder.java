// A plain stand-in for the 2D engine's BlackPawnTextureBuilder: here it lays the sources in one row, spacing apart.
package org.anddev.andengine.opengl.texture.builder;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BlackPawnTextureBuilder implements ITextureBuilder {
	private final int mSpacing;

	public BlackPawnTextureBuilder(int pSpacing) {
		mSpacing = pSpacing;
	}

	public void pack(BuildableTexture pTexture) throws TextureSourcePackingException {
		int x = 0;
		for (TextureRegion region : pTexture.getTextureSources()) {
			if (x + region.getWidth() > pTexture.getWidth() || region.getHeight() > pTexture.getHeight())
				throw new TextureSourcePackingException(region.getWidth() + "x" + region.getHeight() + " does not fit a " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture");
			x += region.getWidth() + mSpacing;
		}
	}
}
