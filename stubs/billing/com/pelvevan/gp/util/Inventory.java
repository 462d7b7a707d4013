// Stand-in for the app store's in-app billing service: the purchases owned, by SKU. The store
// stand-in sells nothing, so it stays empty.
package com.pelvevan.gp.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
	Map<String, Purchase> purchases = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku)
	{
		return purchases.get(sku);
	}
}
