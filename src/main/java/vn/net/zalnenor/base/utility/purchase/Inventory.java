package vn.net.zalnenor.base.utility.purchase;

import java.util.Map;

/**
 * The items owned, as the billing service listed them (item id to payload).
 */
public class Inventory {
    private final Map<String, String> mOwned;

    public Inventory(Map<String, String> owned) {
        mOwned = owned;
    }

    /** The purchase of the item, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        // Uses containsKey rather than a null check, so an owned item with a null payload still
        // gives a Purchase.
        return mOwned.containsKey(sku) ? new Purchase(sku, mOwned.get(sku)) : null;
    }
}
