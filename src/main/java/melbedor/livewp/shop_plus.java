/*
 * Base-pack shop: unpacks only the base pack, then returns 57.
 */
package melbedor.livewp;

public class shop_plus extends shop_weapon {
	public shop_plus() {
		super(R.layout.plusinfo, 57, "base");
	}

	@Override
	String product() {
		return getString(R.string.basepack);
	}
}
