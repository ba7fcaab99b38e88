// A plain stand-in for the 2D engine's FileTextureSource: an image file to place in a texture.
package org.anddev.andengine.opengl.texture.source;

import java.io.File;

public class FileTextureSource {
	private final File mFile;

	public FileTextureSource(File pFile) {
		mFile = pFile;
	}

	public File getFile() {
		return mFile;
	}
}
