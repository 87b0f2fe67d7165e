package vn.net.zalnenor.base.utility.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.BillingService;

/**
 * In-app billing through the billing service (here its stand-in, BillingService). Results come
 * back on the main thread, one async call at a time. The purchase flow has no store screen to
 * start: the service's answer is posted to handleActivityResult with the flow's request code, the
 * same method the screens call from onActivityResult, which then calls the purchase listener.
 * The stand-in service signs nothing, so the public key is not used.
 */
public class IabHelper {
    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    /** Thrown when an async call starts while another one runs. */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Every result is posted to the main looper, so listeners run on the main thread and only
     * after the starting call has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog;
    /**
     * Name of the running async call, or null when none runs. It allows one call at a time.
     */
    private String mAsyncOperation;
    /**
     * Set by disposeWhenFinished during an async call; flagEndAsync then disposes.
     */
    private boolean mDisposeAfterAsync;
    private int mRequestCode;
    /**
     * Not null only while a purchase flow is pending; handleActivityResult clears it.
     */
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Setup is not flagged as an async call, so it cannot collide with one. It always reports OK.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("Setup");
        mHandler.post(() -> listener.onIabSetupFinished(new IabResult(BillingService.RESULT_OK, "Setup done")));
    }

    public void launchPurchaseFlow(Activity act, String sku, final int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload)
            throws IabAsyncInProgressException {
        // Flagged first, so a second call throws before it overwrites the pending request code and
        // listener.
        flagStartAsync("launchPurchaseFlow");
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        final Intent data = BillingService.buy(sku, payload);
        // Maps the service's answer onto the codes onActivityResult would get. A missing response
        // code reads as -1, which means RESULT_CANCELED.
        final int resultCode = data.getIntExtra(BillingService.RESPONSE_CODE, -1) == BillingService.RESULT_OK
                ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        mHandler.post(() -> handleActivityResult(requestCode, resultCode, data));
    }

    /** Finishes the pending purchase flow; false for any other request code. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false for another request code, or when no flow is pending (for example after
        // dispose). The pending flow stays as it is.
        if (mPurchaseListener == null || requestCode != mRequestCode)
            return false;
        // The listener is cleared and the async flag ended before the listener runs. The listener
        // can then start the next call, such as queryInventoryAsync, without
        // IabAsyncInProgressException.
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        // A missing code reads as -1, which fails the check below.
        int response = data.getIntExtra(BillingService.RESPONSE_CODE, -1);
        if (resultCode == Activity.RESULT_OK && response == BillingService.RESULT_OK)
            listener.onIabPurchaseFinished(new IabResult(response, "Purchase done"),
                    new Purchase(data.getStringExtra(BillingService.ITEM_ID), data.getStringExtra(BillingService.PAYLOAD)));
        else
            listener.onIabPurchaseFinished(new IabResult(response, "Item not bought"), null);
        return true;
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        flagStartAsync("queryInventory");
        mHandler.post(() -> {
            Inventory inventory = new Inventory(BillingService.getPurchases());
            // Ended before the listener runs, so the listener may start another async call.
            flagEndAsync();
            listener.onQueryInventoryFinished(new IabResult(BillingService.RESULT_OK, "Inventory read"), inventory);
        });
    }

    /** Releases the helper now, or when the running async call has finished. */
    public void disposeWhenFinished() {
        // Disposing is put off while a call runs; flagEndAsync finishes it.
        if (mAsyncOperation != null)
            mDisposeAfterAsync = true;
        else
            dispose();
    }

    private void dispose() {
        mPurchaseListener = null;
        // Drops results that were posted but not yet delivered, so their listeners are never
        // called.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void flagStartAsync(String operation) throws IabAsyncInProgressException {
        // Example message: "Can't start queryInventory: launchPurchaseFlow is running".
        if (mAsyncOperation != null)
            throw new IabAsyncInProgressException("Can't start " + operation + ": " + mAsyncOperation + " is running");
        mAsyncOperation = operation;
        logDebug(operation);
    }

    private void flagEndAsync() {
        mAsyncOperation = null;
        if (mDisposeAfterAsync)
            dispose();
    }

    private void logDebug(String msg) {
        if (mDebugLog)
            Log.d("IabHelper", msg);
    }
}
