/*
 * Tests the live wallpaper end to end. start builds the service and replays the engine callbacks
 * for a 320 by 470 surface, after which frames run only as the main looper's clock is advanced.
 * Private fields of the service, such as the scene, both physics worlds, the camera and single
 * sprites, are read by reflection to check counts, parents, positions and velocities. Settings are
 * written to the shared preferences before start or between frames, and pack folders are copied
 * from stubs/packs into the files directory, to check how each choice changes what is built.
 */
package melbedor.livewp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

/** The wallpaper as the system runs it: LiveWPActivity as the service, its engine's callbacks, frames from the main looper. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * This is the file the service reads, so writes made here reach the wallpaper.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(LiveWPActivity.SHARED_PREFS_NAME, 0);
	private LiveWPActivity service;
	private WallpaperService.Engine engine;

	/**
	 * Calling start again replaces the service and the engine, so a test can restart with changed
	 * settings.
	 */
	private void start() {
		service = Robolectric.setupService(LiveWPActivity.class);
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 320, 470);
		engine.onVisibilityChanged(true);
	}

	/** One frame is 33 ms. */
	private static void run(long millis) {
		// idleFor moves the looper clock forward and runs whatever falls due in that time, so
		// frames posted on a delay run here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String name) throws Exception {
		Field f = LiveWPActivity.class.getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(service);
	}

	private PhysicsWorld front() throws Exception {
		return get("mPhysicsWorld");
	}

	private PhysicsWorld behind() throws Exception {
		return get("mPhysicsWorldBehind");
	}

	/**
	 * Collects only the bodies tied to a shape through a connector.
	 */
	private static List<Body> bodies(PhysicsWorld world) {
		List<Body> bodies = new ArrayList<Body>();
		for (PhysicsConnector c : world.getPhysicsConnectorManager())
			bodies.add(c.getBody());
		return bodies;
	}

	@Test
	public void defaultSceneHasItsItemsAndTheyFall() throws Exception {
		start();
		Scene scene = get("scene");
		assertEquals(10, ((Body[]) get("bodiesBehind")).length);
		assertEquals(10, ((Body[]) get("bodiesFront")).length);
		// 10 coins behind, 10 shadows, 10 coins in front, keys 1 and 3, clip, 4 shades, 3 badges
		assertEquals(40, scene.getChildCount());
		// cloth, condom, key 2
		assertEquals(3, scene.getLayer(0).getChildCount());
		assertSame(scene, ((Sprite) get("gemkapocs")).getParent());
		assertSame(scene.getLayer(0), ((Sprite) get("gumi")).getParent());
		// The four shades are rotated 0, 90, 180 and 270 degrees, in order.
		for (int i = 1; i <= 4; i++) {
			Sprite shade = get("shad" + i);
			assertSame(scene, shade.getParent());
			assertEquals(90 * (i - 1), shade.getRotation(), 0);
		}
		for (int i = 1; i <= 3; i++)
			assertSame(scene, ((other) get("badge" + i)).sprite.getParent());
		// 4 walls each; in front 10 coins, keys 1 and 3, clip, 3 badges; behind 10 coins, condom, key 2
		assertEquals(20, front().getBodyCount());
		assertEquals(16, behind().getBodyCount());

		// after one frame the dynamic bodies of each world fall (one that starts on another may rest), and every sprite follows its body
		run(33);
		for (PhysicsWorld world : new PhysicsWorld[] { front(), behind() }) {
			float momentum = 0, mass = 0;
			for (PhysicsConnector c : world.getPhysicsConnectorManager())
				if (c.getBody().getType() == BodyType.DynamicBody) {
					momentum += c.getBody().getMass() * c.getBody().getLinearVelocity().y;
					mass += c.getBody().getMass();
					// A sprite follows its body at 32 px per metre, with the sprite's top at its
					// body's centre less half its height: a body at y 5 m with a 20 px tall sprite
					// puts the sprite at 150.
					assertEquals(c.getBody().getPosition().y * 32 - c.getShape().getHeight() / 2, c.getShape().getY(), 0.01);
				}
			// The mass-weighted mean vertical speed must exceed 0.1; positive y points down, so
			// the dynamic bodies as a whole are falling.
			assertTrue(momentum / mass > 0.1f);
		}
	}

	@Test
	public void tiltingSetsTheGravityOfBothWorldsByTheRotation() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		start();
		// A reading of (2, 9.8, 0) gives gravity (-10, 49): x is -2 × 5 and y is 9.8 × 5.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2, 9.8f, 0 }).build());
		assertEquals(new Vector2(-10, 49), front().getGravity());
		assertEquals(new Vector2(-10, 49), behind().getGravity());

		// With the display turned 90 degrees the same reading gives (49, 10): the new x is the old
		// y, and the new y is the negated old x.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 2, 9.8f, 0 }).build());
		assertEquals(new Vector2(49, 10), front().getGravity());
		assertEquals(new Vector2(49, 10), behind().getGravity());
	}

	@Test
	public void aTapKicksTheDynamicBodiesAndATapOnABadgeOpensItsPage() throws Exception {
		start();
		run(1000);
		// The wallpaper is hidden and every velocity zeroed before the tap, so any motion
		// afterwards comes from the tap.
		engine.onVisibilityChanged(false);
		List<Body> bodies = bodies(front());
		bodies.addAll(bodies(behind()));
		for (Body b : bodies)
			b.setLinearVelocity(0, 0);
		// A tap at -100, -100 lies off every badge, so it only kicks the bodies.
		engine.onCommand(WallpaperManager.COMMAND_TAP, -100, -100, 0, null, false);
		int dynamic = 0, kicked = 0;
		for (Body b : bodies) {
			Vector2 v = b.getLinearVelocity();
			if (b.getType() == BodyType.StaticBody) {
				assertTrue(v.isZero());
				continue;
			}
			dynamic++;
			if (!v.isZero())
				kicked++;
			// Each component of a kick falls in [-40, 40).
			assertTrue(v.x >= -40 && v.x < 40 && v.y >= -40 && v.y < 40);
		}
		// 28 is the 36 bodies of both worlds less the 8 walls.
		assertEquals(28, dynamic);
		// a random kick may come out as (0, 0)
		assertTrue(kicked >= dynamic - 1);
		assertNull(shadowOf(service).getNextStartedActivity());

		other badge = get("badge1");
		engine.onCommand(WallpaperManager.COMMAND_TAP, (int) badge.sprite.getX() + 64, (int) badge.sprite.getY() + 64, 0, null, false);
		Set<String> pages = new HashSet<String>();
		// Drains every started intent, since one tap may start more than one page, and each must
		// be a view.
		for (Intent i; (i = shadowOf(service).getNextStartedActivity()) != null;) {
			assertEquals(Intent.ACTION_VIEW, i.getAction());
			pages.add(i.getDataString());
		}
		assertTrue(pages.contains("http://www.sponsor.example"));
	}

	@Test
	public void offsetsPanTheCameraOnlyWhenBigger() throws Exception {
		start();
		// The arguments are x offset 1, y offset 0, x step 0.5, no y step, x pixels -320 and y
		// pixels 0. Without bigger, the camera stays centred at 160, half the 320 width.
		engine.onOffsetsChanged(1, 0, 0.5f, 0, -320, 0);
		assertEquals(160, ((Camera) get("mCamera")).getCenterX(), 0);

		prefs.edit().putBoolean("bigger", true).commit();
		start();
		// bigger puts the right wall at 478, as on a 480 wide display, and offsets then pan:
		// offset 1 centres the camera at 320, and offset 0 brings it back to 160.
		assertEquals(478, ((Shape) get("right")).getX(), 0);
		engine.onOffsetsChanged(1, 0, 0.5f, 0, -320, 0);
		assertEquals(320, ((Camera) get("mCamera")).getCenterX(), 0);
		engine.onOffsetsChanged(0, 0, 0.5f, 0, 0, 0);
		assertEquals(160, ((Camera) get("mCamera")).getCenterX(), 0);
	}

	@Test
	public void settingsChangedWhileEditedApplyOnTheFirstFrameAfter() throws Exception {
		start();
		run(100);
		Scene scene = get("scene");
		assertEquals(100, ((TextureRegion) get("coinRegion1")).getWidth());
		// While edited is true, changes wait: a second of frames leaves gemkapocs on the scene.
		prefs.edit().putBoolean("edited", true).commit();
		prefs.edit().putBoolean("clip", false).commit();
		run(1000);
		assertSame(scene, ((Sprite) get("gemkapocs")).getParent());

		prefs.edit().putBoolean("edited", false).commit();
		run(33);
		// a toggle is applied in place, and nothing rebuilds
		assertNull(((Sprite) get("gemkapocs")).getParent());
		// Turning clip off removes gemkapocs and one front body, taking the count from 20 to 19.
		assertEquals(19, front().getBodyCount());
		run(100);
		assertSame(scene, get("scene"));

		prefs.edit().putBoolean("edited", true).commit();
		prefs.edit().putString("coinsType", "1").commit();
		prefs.edit().putBoolean("edited", false).commit();
		// Two frames of 33 ms each.
		run(66);
		// the currency rebuilds: us/00_1.png is 70 wide, e1.png 100
		assertNotSame(scene, get("scene"));
		assertEquals(70, ((TextureRegion) get("coinRegion1")).getWidth());
		// clip stays off through the rebuild, so the front count remains 19.
		assertEquals(19, front().getBodyCount());

		// switching the coin shadows off rebuilds without them
		scene = get("scene");
		prefs.edit().putBoolean("edited", true).commit();
		prefs.edit().putBoolean("shadow", false).commit();
		prefs.edit().putBoolean("edited", false).commit();
		run(66);
		assertNotSame(scene, get("scene"));
		// 29 is the default 40 less the 10 coin shadows and gemkapocs, since clip is still off.
		assertEquals(29, ((Scene) get("scene")).getChildCount());
	}

	@Test
	public void aWiderDisplayAndSurfaceRebuildTheSceneOnTheNextFrame() throws Exception {
		start();
		run(100);
		Scene scene = get("scene");
		shadowOf(ShadowDisplay.getDefaultDisplay()).setWidth(480);
		engine.onSurfaceChanged(null, 0, 480, 470);
		// One frame after the wider surface, a new scene is built for 480 px, with the right wall
		// at 478 and the ground 720 wide.
		run(33);
		assertNotSame(scene, get("scene"));
		assertEquals(480, (int) get("CAMERA_WIDTH"));
		assertEquals(478, ((Shape) get("right")).getX(), 0);
		assertEquals(720, ((Shape) get("ground")).getWidth(), 0);
	}

	@Test
	public void aRecreatedSurfaceReloadsTheScene() throws Exception {
		start();
		run(100);
		Scene scene = get("scene");
		// While the surface is gone, a second of frames keeps the old scene; the recreated surface
		// reloads it on the next frame with the default 20 front bodies.
		engine.onSurfaceDestroyed(null);
		run(1000);
		assertSame(scene, get("scene"));
		engine.onSurfaceCreated(null);
		run(33);
		assertNotSame(scene, get("scene"));
		assertEquals(20, front().getBodyCount());
	}

	@Test
	public void packFilesBringTheGunTheKnifeAndTheChosenItems() throws Exception {
		// Copies the weapons, girlish and fishing folders from stubs/packs into the files
		// directory, where the service looks for its packs.
		for (String pack : new String[] { "weapons", "girlish", "fishing" }) {
			File dir = new File(app.getFilesDir(), pack);
			dir.mkdirs();
			for (File f : new File("stubs/packs", pack).listFiles())
				Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
		}
		prefs.edit().putString("gunType", "1").putString("knifeType", "1").putBoolean("W0", true).putBoolean("W1", true).putBoolean("G0", true).putBoolean("F0", true).commit();
		start();
		staticThing gun = get("gun");
		// The gun has one kinematic body per world, body behind and body2 in front, and both are
		// tied to the same sprite.
		assertEquals(BodyType.KinematicBody, gun.body.getType());
		assertEquals(BodyType.KinematicBody, gun.body2.getType());
		assertSame(gun.body, behind().getPhysicsConnectorManager().findPhysicsConnectorByShape(gun.sprite).getBody());
		assertSame(gun.body2, front().getPhysicsConnectorManager().findPhysicsConnectorByShape(gun.sprite).getBody());
		thing knife = get("knife");
		// The knife is drawn on layer 0 and has a body in the behind world.
		assertSame(((Scene) get("scene")).getLayer(0), knife.sprite.getParent());
		assertNotNull(behind().getPhysicsConnectorManager().findPhysicsConnectorByShape(knife.sprite));
		// the default 20 and 16, plus the gun in both; W0, G0, F0 in front; the knife and W1 behind
		assertEquals(24, front().getBodyCount());
		assertEquals(19, behind().getBodyCount());

		run(3000);
		// rest is the gun's top when its bottom touches the 470 px floor; after 3 s the gun sits
		// 30 to 35 px above that.
		float rest = 470 - gun.sprite.getHeight();
		assertTrue(gun.sprite.getY() > rest - 35 && gun.sprite.getY() < rest - 30);

		// a box or a circle outline also gets its tilted body in the second world
		for (String shape : new String[] { "BOX", "ROUND" }) {
			// For both the BOX and ROUND shapes, the item's body2 in the front world is angled at
			// 0.1 rad.
			staticThing item = new staticThing("weapons/gun_01.png", 632, 880, 10, 10, shape, new FixtureDef(), 1, behind(), front(), service);
			assertSame(item.body2, front().getPhysicsConnectorManager().findPhysicsConnectorByShape(item.sprite).getBody());
			assertEquals(0.1f, item.body2.getAngle(), 0);
		}
		// detaching the gun's physics takes its bodies out of both worlds
		int frontBodies = front().getBodyCount(), behindBodies = behind().getBodyCount();
		// detachPhysics removes the sprite's connector and one body from each world.
		gun.detachPhysics();
		assertNull(front().getPhysicsConnectorManager().findPhysicsConnectorByShape(gun.sprite));
		assertNull(behind().getPhysicsConnectorManager().findPhysicsConnectorByShape(gun.sprite));
		assertEquals(frontBodies - 1, front().getBodyCount());
		assertEquals(behindBodies - 1, behind().getBodyCount());
	}

	@Test
	public void basePackExtrasMoreKeysAndAnotherCurrencyAndClothLoadAndRun() throws Exception {
		// Turns on every base-pack extra plus key4 and key5, and picks coin currency 2 and text
		// type 12.
		prefs.edit().putBoolean("maci", true).putBoolean("mm", true).putBoolean("chewing", true).putBoolean("bill", true)
				.putBoolean("pistachio", true).putBoolean("pills", true).putBoolean("candy", true).putBoolean("tic", true)
				.putBoolean("key4", true).putBoolean("key5", true).putString("coinsType", "2").putString("textType", "12").commit();
		start();
		// in front the default 20, 3 mm, 4 pills and key 5; behind the default 16, 3 maci, 3 mm, the gum,
		// the bill, 3 pistachios, 4 pills, 3 candies, 5 tic tacs and key 4
		assertEquals(28, front().getBodyCount());
		assertEquals(40, behind().getBodyCount());
		run(1000);
		// A second of frames neither adds nor removes bodies behind.
		assertEquals(40, behind().getBodyCount());
	}

	@Test
	public void aSavedPhotoIsShownWhenPhotoIsSet() throws Exception {
		File dir = new File(app.getFilesDir(), "photo");
		dir.mkdirs();
		// A 256 by 256 PNG is saved as photo/photo.png, where the service reads the photo from.
		try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.png"))) {
			Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		prefs.edit().putBoolean("photo", true).commit();
		start();
		Sprite photo = get("photo");
		assertSame(get("scene"), photo.getParent());
		assertEquals(256, photo.getWidth(), 0);
		assertNotNull(behind().getPhysicsConnectorManager().findPhysicsConnectorByShape(photo));
		// 17 is the default 16 behind plus the photo's body.
		assertEquals(17, behind().getBodyCount());
	}
}
