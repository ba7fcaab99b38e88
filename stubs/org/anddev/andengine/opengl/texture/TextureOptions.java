// A plain stand-in for the 2D engine's TextureOptions: how a texture is filtered and wrapped.
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions BILINEAR = new TextureOptions(false);
	public static final TextureOptions REPEATING_BILINEAR = new TextureOptions(true);

	private TextureOptions(boolean pRepeating) {
		// Nothing is drawn, so how a texture repeats changes nothing.
	}
}
