/*
 * Fishing shop: unpacks the fishing and base packs, then returns 58.
 */
package melbedor.livewp;

public class shop_fishing extends shop_weapon {
	public shop_fishing() {
		super(R.layout.fishinginfo, 58, "fishing", "base");
	}

	@Override
	String product() {
		return "fishing";
	}
}
