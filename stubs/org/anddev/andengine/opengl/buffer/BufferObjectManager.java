// A plain stand-in for the 2D engine's BufferObjectManager: frees buffers (nothing is held on a GPU here).
package org.anddev.andengine.opengl.buffer;

public class BufferObjectManager {
	private static final BufferObjectManager sActiveInstance = new BufferObjectManager();

	public static BufferObjectManager getActiveInstance() {
		return sActiveInstance;
	}

	public void unloadBufferObject(BufferObject pBufferObject) {
	}

	public void clear() {
	}
}
