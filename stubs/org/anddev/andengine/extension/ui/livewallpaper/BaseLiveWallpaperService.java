// A plain stand-in for the 2D engine's BaseLiveWallpaperService: a real WallpaperService whose engine passes the system's callbacks on to the game's hooks.
package org.anddev.andengine.extension.ui.livewallpaper;

import android.app.WallpaperManager;
import android.os.Bundle;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

/**
 * onCreate builds one game engine, its resources and its scene for the service, and every
 * wallpaper engine shares it. Visibility starts or stops its frames. Surface changes store the
 * size before resetDisplay, and taps reach onTap.
 */
public abstract class BaseLiveWallpaperService extends WallpaperService {
	protected int sWidth, sHeight;
	private org.anddev.andengine.engine.Engine mEngine;

	public abstract org.anddev.andengine.engine.Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public abstract void onUnloadResources();

	public abstract void onGamePaused();

	public abstract void onGameResumed();

	public abstract void onGamePaused1();

	public abstract void onGameResumed1();

	public abstract void resetDisplay();

	public abstract void OffsetChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset);

	protected abstract void onTap(int pX, int pY);

	@Override
	public void onCreate() {
		super.onCreate();
		mEngine = onLoadEngine();
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
	}

	@Override
	public void onDestroy() {
		mEngine.stop();
		onUnloadResources();
		super.onDestroy();
	}

	public org.anddev.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public void enableAccelerometerSensor(IAccelerometerListener pAccelerometerListener) {
		mEngine.enableAccelerometerSensor(this, pAccelerometerListener);
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new LiveWallpaperEngine();
	}

	protected class LiveWallpaperEngine extends WallpaperService.Engine {
		@Override
		public void onVisibilityChanged(boolean pVisible) {
			if (pVisible) {
				mEngine.start();
				onGameResumed();
			} else {
				mEngine.stop();
				onGamePaused();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder pHolder) {
			super.onSurfaceCreated(pHolder);
			onGameResumed1();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder pHolder) {
			super.onSurfaceDestroyed(pHolder);
			onGamePaused1();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder pHolder, int pFormat, int pWidth, int pHeight) {
			super.onSurfaceChanged(pHolder, pFormat, pWidth, pHeight);
			sWidth = pWidth;
			sHeight = pHeight;
			resetDisplay();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			OffsetChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
		}

		@Override
		public Bundle onCommand(String pAction, int pX, int pY, int pZ, Bundle pExtras, boolean pResultRequested) {
			if (WallpaperManager.COMMAND_TAP.equals(pAction))
				onTap(pX, pY);
			return super.onCommand(pAction, pX, pY, pZ, pExtras, pResultRequested);
		}
	}
}
