/*
 * Fullscreen info screen that, as soon as it is created, downloads and extracts the "inter" pack
 * on a background thread. Tapping the layout or pressing Back finishes the screen with result code
 * 55. The download thread is not tied to the screen and may keep running after it finishes, and
 * its result is not checked. unZipPack repeats weaponsInfo's extraction steps, but as an instance
 * method that uses the context field.
 */
package melbedor.livewp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

public class weedsInfo extends Activity {
	private RelativeLayout b1, b2;
	private TextView tartalom;
	/**
	 * Used by unZipPack for getFilesDir().
	 */
	private Context context = this;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.weedsinfo);
		findViewById(R.id.weedslayout).setOnClickListener(buy);
		// The download runs off the main thread because Android refuses network access on the UI
		// thread.
		new Thread(new Runnable() {
			public void run() {
				unZipPack("inter");
			}
		}).start();
	}


	/**
	 * Tapping anywhere on the layout closes the screen with the same 55 result that Back gives.
	 */
	private View.OnClickListener buy = new View.OnClickListener() {
		public void onClick(View v) {

			
				Intent intentthis = new Intent();
				setResult(55, intentthis);
				finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent intentthis = new Intent();
			setResult(55, intentthis);
			finish();
		}
		// Every key is consumed; only Back has an effect.
		return true;
	}

	private boolean unZipPack(String pack) {
		String unzippedname = "messypocket";
		String zippedname = pack + ".zip";
		String bundle_url = "http://" + "files.example" + "/apps/"
				+ unzippedname + "/" + zippedname;
		boolean succes = false;
		try (InputStream is = (InputStream) new URL(bundle_url).getContent();
				ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {
			ZipEntry ze;

			new File(context.getFilesDir() + "/" + pack + "/").mkdir();

			while ((ze = zis.getNextEntry()) != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int count;

				while ((count = zis.read(buffer)) != -1) {
					baos.write(buffer, 0, count);
				}
				String filename = ze.getName();
				Log.i("Extracting file:", filename);
				byte[] bytes = baos.toByteArray();
				File unzippedFile = new File(context.getFilesDir() + "/" + pack
						+ "/" + filename);
				String packPath = new File(context.getFilesDir() + "/" + pack)
						.getCanonicalPath() + File.separator;
				// For example, an entry named "../a.png" resolves beside the inter folder rather
				// than in it, so the check throws and the method returns false.
				if (!unzippedFile.getCanonicalPath().startsWith(packPath)) {
					throw new IOException("Zip entry outside of pack folder: "
							+ filename);
				}
				try (OutputStream outputFile = new BufferedOutputStream(
						new FileOutputStream(unzippedFile))) {
					outputFile.write(bytes);
				}
			}

			succes = true;
		} catch (ZipException e) {
			succes = false;
			e.printStackTrace();
		} catch (IOException e) {
			succes = false;
			e.printStackTrace();
		}

		return succes;
	}

}
