/*
 * Tests the settings screen under Robolectric. open creates the chosen pack folders in the app's
 * files directory before the activity is built, so each test controls which packs appear present.
 * Tests read preferences straight from the livewpsettings file, find rows by key and tap them
 * through the list view as a user would, idling the main looper after each step. They cover
 * default summaries and checks, rows and summaries that depend on packs, the photo picker and its
 * dialog, and row icons.
 */
package melbedor.livewp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * Kept so a test can drive the rest of the lifecycle, as the check of the edited flag does.
	 */
	private ActivityController<LiveWPSettings> controller;
	private LiveWPSettings settings;

	/**
	 * Folders are made before setup so the screen finds them when it is built; idling afterwards
	 * runs work posted during setup.
	 */
	private LiveWPSettings open(String... packs) {
		for (String pack : packs)
			new File(RuntimeEnvironment.getApplication().getFilesDir(), pack).mkdirs();
		controller = Robolectric.buildActivity(LiveWPSettings.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return settings = controller.get();
	}

	private SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("livewpsettings", 0);
	}

	private Preference pref(String key) {
		return settings.findPreference(key);
	}

	private String summary(String key) {
		return pref(key).getSummary().toString();
	}

	/** Taps the row as the list does. */
	private void click(String key) {
		// Rows are matched by identity against each list item, so a preference not shown in the
		// list is never clicked; idling then runs what the click posted.
		for (int i = 0; i < settings.getListView().getCount(); i++)
			if (settings.getListView().getItemAtPosition(i) == pref(key))
				settings.getListView().performItemClick(null, i, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithSummariesDefaultChecksAndTheEditedFlag() {
		open();
		// With no packs on disk, the coin currency is locked, the text list has 4 entries, photo
		// is disabled and key4 is absent.
		assertEquals("Set the number of coins (20)", summary("coinsPref"));
		assertEquals("Pocket+ pack is needed to change currency (USD/EUR/HUF)!", summary("coinsType"));
		assertFalse(pref("coinsType").isEnabled());
		assertEquals(4, ((iconList) pref("textType")).getEntries().length);
		for (String key : new String[] { "shadow", "clip", "condom", "key1", "key2", "key3" })
			assertTrue(key, ((CheckBoxPreference) pref(key)).isChecked());
		assertFalse(((CheckBoxPreference) pref("bigger")).isChecked());
		assertFalse(pref("photo").isEnabled());
		assertEquals("To use a custom photo you need Pocket+ Pack", summary("photo"));
		// edited is not a row, yet the screen sets it true while it is open and false once it is
		// destroyed.
		assertNull(pref("edited"));
		assertNull(pref("key4"));
		assertTrue(prefs().getBoolean("edited", false));

		controller.pause().stop().destroy();
		assertFalse(prefs().getBoolean("edited", true));
	}

	@Test
	public void packsOnDiskShowTheirSettingsAndTheGunAndKnifeSummaries() {
		// Written before open, so the screen opens with these choices.
		prefs().edit().putString("coinsType", "1").putString("gunType", "2").putString("knifeType", "15").commit();
		open("base", "weapons");
		assertEquals("Set the currency of the coins (USD)", summary("coinsType"));
		assertTrue(pref("coinsType").isEnabled());
		// With base and weapons on disk the text entries grow from 4 to 13, the currency unlocks
		// and the packs' rows appear, while G0 stays absent.
		assertEquals(13, ((iconList) pref("textType")).getEntries().length);
		assertNotNull(pref("key4"));
		assertNotNull(pref("tic"));
		assertNotNull(pref("W31"));
		assertNull(pref("G0"));
		PreferenceGroup additional = (PreferenceGroup) pref("additional");
		assertNull(additional.findPreference("base"));
		assertNull(additional.findPreference("weapons"));
		assertNotNull(additional.findPreference("girlish"));
		assertEquals("Choose a handgun (Taurus Colt)", summary("gunType"));
		assertEquals("Choose a jackknife (Swiss knife#2)", summary("knifeType"));

		// Summaries follow preferences changed after opening, with no reopen.
		prefs().edit().putString("gunType", "4").putString("knifeType", "1").commit();
		assertEquals("Choose a handgun (Beretta)", summary("gunType"));
		assertEquals("Choose a jackknife (Pocketknife#1)", summary("knifeType"));
	}

	@Test
	public void photoSwitchPicksFramesReusesAndClearsThePhoto() throws Exception {
		open("base");
		assertTrue(pref("photo").isEnabled());
		// With base present, the first tap opens a content picker for any image type.
		click("photo");
		Intent pick = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// a file that is no image gives no photo (decoding it gives null, as on a device)
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		Uri text = Uri.parse("content://media/external/file/2");
		shadowOf(settings.getContentResolver()).registerInputStream(text, new ByteArrayInputStream("not an image".getBytes()));
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(text));
		assertFalse(prefs().getBoolean("photo", false));
		assertFalse(new File(settings.getFilesDir(), "photo/photo.png").exists());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 300 by 200 PNG comes back saved as 256 by 256, with photo set and the row checked.
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB), "png", png);
		Uri image = Uri.parse("content://media/external/images/1");
		shadowOf(settings.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(settings.getFilesDir() + "/photo/photo.png", size);
		assertEquals(256, size.outWidth);
		assertEquals(256, size.outHeight);
		assertTrue(prefs().getBoolean("photo", false));
		assertTrue(((CheckBoxPreference) pref("photo")).isChecked());

		// A tap while the row is checked only switches photo off.
		click("photo");
		assertFalse(prefs().getBoolean("photo", true));

		// Once a photo is saved, a tap opens the specdialog with its preview instead of the
		// picker, and old_pic reuses the saved photo and sets photo again.
		click("photo");
		assertNull(shadowOf(settings).getNextStartedActivity());
		specdialog dialog = (specdialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.kepe)).getDrawable());
		dialog.old_pic.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("photo", false));
	}

	@Test
	public void rowsShowTheirIcons() {
		open();
		String[] keys = { "coinsPref", "key1", "weapons" };
		int[] icons = { R.drawable.coins20, R.drawable.key_01, R.drawable.weapon };
		for (int i = 0; i < keys.length; i++) {
			// getView builds each row from its layout, so the icon view holds the drawable set
			// from the row's XML attributes.
			ImageView icon = (ImageView) pref(keys[i]).getView(null, settings.getListView()).findViewById(android.R.id.icon);
			assertEquals(keys[i], icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		// The checkbox in the built row view shows key1's default check.
		assertTrue(((CheckBox) pref("key1").getView(null, settings.getListView()).findViewById(android.R.id.checkbox)).isChecked());
	}
}
