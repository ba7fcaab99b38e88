// A plain stand-in for the 2D engine's BufferObject: a vertex or texture buffer (holds nothing, nothing is drawn).
package org.anddev.andengine.opengl.buffer;

public class BufferObject {
}
