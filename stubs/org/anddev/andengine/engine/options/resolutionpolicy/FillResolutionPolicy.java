// A plain stand-in for the 2D engine's FillResolutionPolicy: the view fills the whole surface.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
