// A plain stand-in for the 2D engine's ITextureBuilder: places a buildable texture's sources.
package org.anddev.andengine.opengl.texture.builder;

import org.anddev.andengine.opengl.texture.BuildableTexture;

public interface ITextureBuilder {
	public void pack(BuildableTexture pTexture) throws TextureSourcePackingException;

	public static class TextureSourcePackingException extends Exception {
		public TextureSourcePackingException(String pMessage) {
			super(pMessage);
		}
	}
}
