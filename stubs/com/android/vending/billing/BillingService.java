package com.android.vending.billing;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service, which these machines lack. It answers unpaid:
 * nothing is owned and every purchase ends unpaid. Only a test's own call to setPaid(true) makes
 * it answer paid: a purchase then succeeds and the item is owned with the payload sent.
 */
public class BillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String PAYLOAD = "PAYLOAD";
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;

    private static boolean sPaid;
    // Owned items: item id to the payload sent with its purchase.
    private static final Map<String, String> sOwned = new HashMap<>();

    /** For tests only. false (the default) also forgets what was bought. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
        if (!paid)
            sOwned.clear();
    }

    /** The result a purchase screen returns: the response code and, when paid, the item bought. */
    public static Intent buy(String itemId, String payload) {
        Intent result = new Intent();
        if (!sPaid)
            return result.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        sOwned.put(itemId, payload);
        return result.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(ITEM_ID, itemId).putExtra(PAYLOAD, payload);
    }

    /** The owned items with their payloads. */
    public static Map<String, String> getPurchases() {
        return new HashMap<>(sOwned);
    }
}
