package melbedor.livewp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import billing.BillingService;

/**
 * The weapons pack's shop, and the logic of the other shops, which pass their page, result code
 * and packs. When the product is bought its packs (a pack comes with the base pack, as
 * LiveWPSettings.onActivityResult assumes) are downloaded and unpacked off the main thread; the
 * code comes back only when every pack was unpacked.
 */
public class shop_weapon extends Activity {
	private final int layout, code;
	private final String[] packs;
	private Context context = this;
	private Dialog dial;

	public shop_weapon() {
		this(R.layout.weaponsinfo, 55, "weapons", "base");
	}

	shop_weapon(int layout, int code, String... packs) {
		this.layout = layout;
		this.code = code;
		this.packs = packs;
	}

	/** The billing product this shop sells. */
	String product() {
		return getString(R.string.weapons);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(layout);

		dial = new Dialog(this);
		dial.setContentView(R.layout.dowloaddialog);

		ImageView button1 = (ImageView) findViewById(R.id.getIt);
		button1.setOnClickListener(buy);
	}

	private View.OnClickListener buy = new View.OnClickListener() {
		public void onClick(View v) {
			if (!BillingService.isPurchased(product())) {
				((TextView) findViewById(R.id.description)).setText(
						getString(R.string.billing_not_supported_title) + ": "
						+ getString(R.string.billing_not_supported_message));
				return;
			}
			dial.show();
			new Thread(getPack).start();
		}
	};

	private Runnable getPack = new Runnable() {
		public void run() {
			boolean unpacked = true;
			for (String pack : packs)
				unpacked &= weaponsInfo.unZipPack(context, pack);
			final boolean all = unpacked;
			runOnUiThread(new Runnable() {
				public void run() {
					dial.dismiss();
					if (all) {
						setResult(code, new Intent());
						finish();
					}
				}
			});
		}
	};
}
