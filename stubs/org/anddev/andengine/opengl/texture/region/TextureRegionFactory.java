// A plain stand-in for the 2D engine's TextureRegionFactory: regions sized from the real image's bounds.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.BuildableTexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;

/**
 * Sizes each texture region from the image's bounds alone, decoding only its header, and adds the
 * region to the texture's sources; the asset path also checks that it fits at pX, pY.
 */
public class TextureRegionFactory {
	public static TextureRegion createFromAsset(Texture pTexture, Context pContext, String pAssetPath, int pX, int pY) {
		final TextureRegion region;
		try {
			region = createFromStream(pTexture, pContext.getAssets().open(pAssetPath), pAssetPath);
		} catch (IOException e) {
			throw new IllegalArgumentException("No image asset " + pAssetPath, e);
		}
		if (pX + region.getWidth() > pTexture.getWidth() || pY + region.getHeight() > pTexture.getHeight())
			throw new IllegalArgumentException(pAssetPath + " does not fit its " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture at " + pX + "," + pY);
		return region;
	}

	public static TextureRegion createFromSource(BuildableTexture pTexture, FileTextureSource pSource) {
		try {
			return createFromStream(pTexture, new FileInputStream(pSource.getFile()), pSource.getFile().getPath());
		} catch (IOException e) {
			throw new IllegalArgumentException("No image file " + pSource.getFile(), e);
		}
	}

	private static TextureRegion createFromStream(Texture pTexture, InputStream pIn, String pName) throws IOException {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			BitmapFactory.decodeStream(pIn, null, options);
		} finally {
			pIn.close();
		}
		if (options.outWidth <= 0 || options.outHeight <= 0)
			throw new IllegalArgumentException("Not an image: " + pName);
		final TextureRegion region = new TextureRegion(options.outWidth, options.outHeight);
		pTexture.getTextureSources().add(region);
		return region;
	}
}
