/*
 * Girlish shop: unpacks the girlish and base packs, then returns 56.
 */
package melbedor.livewp;

public class shop_girlish extends shop_weapon {
	public shop_girlish() {
		super(R.layout.girlishinfo, 56, "girlish", "base");
	}

	@Override
	String product() {
		return "girlish";
	}
}
