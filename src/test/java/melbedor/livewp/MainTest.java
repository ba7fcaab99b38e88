/*
 * Builds the launcher activity under Robolectric and checks that setup alone starts the live
 * wallpaper chooser, shows a toast mentioning live wallpaper and leaves the activity finishing.
 */
package melbedor.livewp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	@Test
	public void launcherOpensTheWallpaperChooserShowsTheHintAndFinishes() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		// getNextStartedActivity takes the earliest started intent not yet read.
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("live wallpaper"));
		assertTrue(activity.isFinishing());
	}
}
