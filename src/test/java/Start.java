/*
 * Drives the launcher activity, then the wallpaper service through its engine callbacks, then the
 * settings screen. The wallpaper's private scene and physics worlds are read by reflection, and
 * their counts and positions are printed. Frames run only while the main looper is idled, so the
 * output follows time advanced on Robolectric's clock rather than real time.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;
import java.time.Duration;

import melbedor.livewp.LiveWPActivity;
import melbedor.livewp.LiveWPSettings;
import melbedor.livewp.main;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its host would and prints what it shows. Run by the README's start command; asserts nothing. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		main launcher = Robolectric.buildActivity(main.class).setup().get();
		System.out.println("main started: " + shadowOf(launcher).getNextStartedActivity().getAction());

		LiveWPActivity service = Robolectric.setupService(LiveWPActivity.class);
		// The engine callbacks come in the order the system uses: create, surface created, surface
		// sized to the display's pixels, then visible.
		WallpaperService.Engine engine = service.onCreateEngine();
		DisplayMetrics dm = service.getResources().getDisplayMetrics();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, dm.widthPixels, dm.heightPixels);
		engine.onVisibilityChanged(true);
		for (int frames : new int[] { 3, 90 }) {
			// Frames are taken at 30 per second, so 3 frames idle 100 ms and 90 frames idle 3000
			// ms more, on top of the first pass.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frames * 1000 / 30));
			System.out.println("after " + frames + " frames:");
			// The scene is read again on each pass because a rebuild can replace the object the
			// field holds.
			Scene scene = (Scene) field(service, "scene");
			for (int l = 0; l < 2; l++)
				System.out.println("layer " + l + ": " + children(scene.getLayer(l)));
			System.out.println("scene: " + children(scene));
		}
		for (String name : new String[] { "mPhysicsWorld", "mPhysicsWorldBehind" }) {
			PhysicsWorld world = (PhysicsWorld) field(service, name);
			System.out.println(name + ": " + world.getBodyCount() + " bodies, gravity " + world.getGravity());
		}

		LiveWPSettings settings = Robolectric.buildActivity(LiveWPSettings.class).setup().get();
		StringBuilder keys = new StringBuilder();
		keys(settings.getPreferenceScreen(), keys);
		System.out.println("settings:" + keys);
	}

	/**
	 * getDeclaredField looks only at the object's own class, so a field declared in a superclass
	 * would not be found.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static String children(IEntity e) {
		StringBuilder s = new StringBuilder(e.getChildCount() + " children");
		for (int i = 0; i < e.getChildCount(); i++)
			s.append(i == 0 ? ": " : ", ").append(e.getChild(i).getClass().getSimpleName()).append(" at ").append((int) e.getChild(i).getX()).append(',').append((int) e.getChild(i).getY());
		return s.toString();
	}

	/**
	 * Walks the preference tree depth first and appends each key after a space; a nested group's
	 * key comes before its children's keys.
	 */
	private static void keys(PreferenceGroup group, StringBuilder out) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference p = group.getPreference(i);
			out.append(' ').append(p.getKey());
			if (p instanceof PreferenceGroup)
				keys((PreferenceGroup) p, out);
		}
	}
}
