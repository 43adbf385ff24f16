/* Stand-in for the Play in-app billing helper (com.google.android.trivialdrive.util), a billing service
 * that is not rebuilt here: it sets up, finds nothing owned and answers every purchase unpaid. */
package com.google.android.trivialdrive.util;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    /**
     * Takes fields, not purchase JSON.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
