/* Stand-in for the Play in-app billing helper (com.google.android.trivialdrive.util), a billing service
 * that is not rebuilt here: it sets up, finds nothing owned and answers every purchase unpaid. */
package com.google.android.trivialdrive.util;

import java.util.HashMap;
import java.util.Map;

/** What the user owns, by sku. */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(String sku) {
        // Never filled: always null.
        return purchases.get(sku);
    }
}
