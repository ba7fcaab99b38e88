// Stands in for the store's in-app billing service: every product answers unpaid, unless a
// test's own call to buy() has marked it bought.
package billing;

import java.util.HashSet;
import java.util.Set;

public class BillingService {
	private static final Set<String> bought = new HashSet<String>();

	/** Only tests call this. */
	public static void buy(String product) {
		bought.add(product);
	}

	public static boolean isPurchased(String product) {
		return bought.contains(product);
	}
}
