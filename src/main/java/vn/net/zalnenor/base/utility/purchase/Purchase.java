package vn.net.zalnenor.base.utility.purchase;

/**
 * An owned item and the developer payload sent with its purchase.
 */
public class Purchase {
    private final String mSku;
    private final String mDeveloperPayload;

    /**
     * Either value may be null: handleActivityResult passes the intent extras unchecked.
     */
    public Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
