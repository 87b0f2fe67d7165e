/*
 * Forwards each broadcast it receives to a single listener and ignores the intent's contents.
 * Which broadcasts arrive depends on how the receiver is registered.
 */
package vn.net.zalnenor.base.utility.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes the store's "purchases updated" broadcast on to its listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither the context nor the intent is read. Every delivery becomes one bare callback.
        mListener.receivedBroadcast();
    }
}
