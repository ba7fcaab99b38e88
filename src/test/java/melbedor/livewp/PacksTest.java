/*
 * Tests buying and unpacking packs end to end. A local pack server serves the folders under
 * stubs/packs, and the JVM's HTTP proxy properties point the app's downloads at it. Each shop test
 * marks a product bought, taps Get it and waits for the download dialog to close. It then compares
 * the unpacked files with the served folders and hands the result code to the settings screen.
 * Other tests cover an unpaid tap, a pack the server lacks, and the weapons and weeds info pages.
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
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import billing.BillingService;
import packserver.PackServer;

@RunWith(RobolectricTestRunner.class)
public class PacksTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * serve replaces this server and stops the previous one first; stopServer stops whichever
	 * server is current.
	 */
	private HttpServer server;

	@Before
	public void startServer() throws IOException {
		serve(new File("stubs/packs"));
	}

	@After
	public void stopServer() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void serve(File packs) throws IOException {
		if (server != null)
			server.stop(0);
		// Port 0 lets the server take any free port, and the proxy port property is then set to
		// that port.
		server = PackServer.start(0, packs);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	private static File files(String pack) {
		return new File(RuntimeEnvironment.getApplication().getFilesDir(), pack);
	}

	/**
	 * A sorted set makes two listings compare equal regardless of order; a missing directory lists
	 * as null and fails here.
	 */
	private static TreeSet<String> names(File dir) {
		return new TreeSet<String>(Arrays.asList(dir.list()));
	}

	/** Taps Get it, then idles the main looper until the download dialog (if any) is gone. */
	private static void getIt(Activity shop) throws InterruptedException {
		shop.findViewById(R.id.getIt).performClick();
		// The loop polls up to 400 times at 25 ms, about 10 s. Idling the main looper runs the
		// dismiss that the download thread posts with runOnUiThread, so the loop also ends at once
		// when no dialog was ever shown.
		for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Taps the settings row, buys its product in the shop it opens and hands the result back. */
	private static LiveWPSettings buyFromSettings(String row, int request, Class<? extends Activity> shop,
			String product, int code) throws InterruptedException {
		LiveWPSettings settings = Robolectric.buildActivity(LiveWPSettings.class).setup().get();
		settings.findPreference(row).performClick(settings.getPreferenceScreen());
		// The settings row must start its shop for a result; the shop's class and the request code
		// are checked here.
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(shop.getName(), started.intent.getComponent().getClassName());
		assertEquals(request, started.requestCode);

		// The product is marked bought before the shop is built, so the tap passes the purchase
		// check and starts the download.
		BillingService.buy(product);
		Activity s = Robolectric.buildActivity(shop, started.intent).setup().get();
		getIt(s);
		assertEquals(code, shadowOf(s).getResultCode());
		assertTrue(s.isFinishing());
		// Every shop here also unpacks the base pack, so its files must match the served base
		// folder too.
		assertEquals(names(new File("stubs/packs/base")), names(files("base")));

		// Delivers the shop's code to the settings screen, which then shows key4 and drops the
		// bought row from additional.
		shadowOf(settings).receiveResult(started.intent, code, shadowOf(s).getResultIntent());
		assertNotNull(settings.findPreference("key4"));
		assertNull(((PreferenceCategory) settings.findPreference("additional")).findPreference(row));
		return settings;
	}

	@Test
	public void weaponsRowOpensItsShopWhichUnpacksTheBoughtPackAndTheSettingsShowIt() throws Exception {
		LiveWPSettings settings = buyFromSettings("weapons", 2, shop_weapon.class, "weapons", 55);
		assertEquals(names(new File("stubs/packs/weapons")), names(files("weapons")));
		assertTrue(new File(files("weapons"), "gun_01.png").exists());
		assertNotNull(settings.findPreference("gunType"));
		assertNotNull(settings.findPreference("W31"));

		// the wallpaper now holds the pack's gun, in both worlds
		settings.getSharedPreferences(LiveWPActivity.SHARED_PREFS_NAME, 0).edit().putString("gunType", "1").commit();
		Field gun = LiveWPActivity.class.getDeclaredField("gun");
		gun.setAccessible(true);
		assertNotNull(((staticThing) gun.get(Robolectric.setupService(LiveWPActivity.class))).body2);
	}

	@Test
	public void girlishShopReturns56WithItsPackAndTheBasePack() throws Exception {
		LiveWPSettings settings = buyFromSettings("girlish", 3, shop_girlish.class, "girlish", 56);
		assertEquals(names(new File("stubs/packs/girlish")), names(files("girlish")));
		assertNotNull(settings.findPreference("G33"));
	}

	@Test
	public void unpaidShopDownloadsNothingAndSaysSo() throws Exception {
		// Nothing was bought, so the tap only writes the not-supported message.
		shop_fishing shop = Robolectric.buildActivity(shop_fishing.class).setup().get();
		getIt(shop);
		String text = ((TextView) shop.findViewById(R.id.description)).getText().toString();
		assertTrue(text.contains(shop.getString(R.string.billing_not_supported_title)));
		assertTrue(text.contains(shop.getString(R.string.billing_not_supported_message)));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(files("fishing").exists());
		assertFalse(files("base").exists());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shop).getResultCode());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void packTheServerLacksGivesNoPackAndNoCodeEvenWhenTheBasePackCame() throws Exception {
		// The server root holds only a base folder with one empty file, so the weapons pack is
		// missing.
		new File(tmp.newFolder("base"), "x.png").createNewFile();
		serve(tmp.getRoot());
		BillingService.buy("weapons");
		shop_weapon shop = Robolectric.buildActivity(shop_weapon.class).setup().get();
		getIt(shop);
		// The dialog is dismissed whether or not unpacking succeeded; only the result code depends
		// on the outcome.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(files("weapons").exists());
		// The base pack still unpacked, but one failed pack withholds the code and leaves the
		// default RESULT_CANCELED.
		assertTrue(new File(files("base"), "x.png").exists());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(shop).getResultCode());
		assertFalse(shop.isFinishing());
	}

	@Test
	public void weaponsPagePassesTheShopsCodeOn() {
		weaponsInfo page = Robolectric.buildActivity(weaponsInfo.class).setup().get();
		page.findViewById(R.id.getIt).performClick();
		// The page opens the weapons shop with request code 2, and when 55 comes back it sets 55
		// itself and finishes.
		ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(shop_weapon.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(2, started.requestCode);
		shadowOf(page).receiveResult(started.intent, 55, new Intent());
		assertEquals(55, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}

	@Test
	public void weedsPageUnpacksInterAndATapReturns55() throws Exception {
		// the page opens while the server has not answered yet (a socket that never answers, closed after 5 s)
		final ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Only the port changes; the proxy host is still the loopback address set by serve in
		// startServer.
		System.setProperty("http.proxyPort", "" + silent.getLocalPort());
		new Timer(true).schedule(new TimerTask() {
			public void run() {
				try {
					silent.close();
				} catch (IOException e) {
				}
			}
		}, 5000);
		Robolectric.buildActivity(weedsInfo.class).setup();
		// Setup came back before the 5 s timer closed the socket, so opening the page does not
		// wait for its download.
		assertFalse(silent.isClosed());
		silent.close();

		serve(new File("stubs/packs"));
		weedsInfo page = Robolectric.buildActivity(weedsInfo.class).setup().get();
		// Waits up to about 10 s until the page's background unpack has written as many files as
		// the served inter folder holds.
		int count = new File("stubs/packs/inter").list().length;
		for (int i = 0; i < 400 && (files("inter").list() == null || files("inter").list().length < count); i++)
			Thread.sleep(25);
		assertEquals(names(new File("stubs/packs/inter")), names(files("inter")));
		// A tap on the page's layout returns 55 and finishes the page.
		page.findViewById(R.id.weedslayout).performClick();
		assertEquals(55, shadowOf(page).getResultCode());
		assertTrue(page.isFinishing());
	}
}
