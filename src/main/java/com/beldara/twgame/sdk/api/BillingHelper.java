package com.beldara.twgame.sdk.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the Play Store's in-app billing service (API 3): setup, owned purchases, the buy flow
 * and consumption. Purchases are checked against the app's public key before they count.
 */
public class BillingHelper {
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";

    public interface OnSetupFinishedListener {
        void onSetupFinished(IabResult result);
    }

    public interface OnInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(GooglePayReceipt receipt, IabResult result);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, GooglePayReceipt receipt);
    }

    public static class IabException extends Exception {
        public IabException(String message) {
            super(message);
        }
    }

    private final Context context;
    private final String publicKey;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLogging;

    private IInAppBillingService service;
    private ServiceConnection serviceConnection;

    private int purchaseRequestCode;
    private OnPurchaseFinishedListener purchaseListener;

    public BillingHelper(Context context, String publicKey) {
        this.context = context.getApplicationContext();
        this.publicKey = publicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLogging = enable;
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        serviceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                IabResult result;
                try {
                    int response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
                    result = new IabResult(response, "setup");
                } catch (RemoteException e) {
                    result = new IabResult(IabResult.IABHELPER_REMOTE_EXCEPTION, "setup: " + e);
                }
                log(result);
                listener.onSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        if (!context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceConnection = null;
            listener.onSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "billing service unavailable"));
        }
    }

    public void queryInventoryAsync(final OnInventoryFinishedListener listener) throws IabException {
        checkSetup();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Inventory inventory = new Inventory();
                IabResult result;
                try {
                    Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
                    int response = owned.getInt(RESPONSE_CODE);
                    if (response == IabResult.BILLING_RESPONSE_RESULT_OK) {
                        List<String> purchases = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                        List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                        for (int i = 0; i < purchases.size(); i++) {
                            if (verify(purchases.get(i), signatures.get(i))) {
                                inventory.addPurchase(new GooglePayReceipt(purchases.get(i)));
                            }
                        }
                    }
                    result = new IabResult(response, "inventory");
                } catch (RemoteException e) {
                    result = new IabResult(IabResult.IABHELPER_REMOTE_EXCEPTION, "inventory: " + e);
                } catch (JSONException e) {
                    result = new IabResult(IabResult.IABHELPER_BAD_RESPONSE, "inventory: " + e);
                }
                final IabResult inventoryResult = result;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        log(inventoryResult);
                        listener.onQueryInventoryFinished(inventoryResult, inventory);
                    }
                });
            }
        }).start();
    }

    public void consumeAsync(final GooglePayReceipt receipt, final OnConsumeFinishedListener listener) throws IabException {
        checkSetup();
        new Thread(new Runnable() {

            @Override
            public void run() {
                IabResult result;
                try {
                    int response = service.consumePurchase(API_VERSION, context.getPackageName(), receipt.getToken());
                    result = new IabResult(response, "consume " + receipt.getSku());
                } catch (RemoteException e) {
                    result = new IabResult(IabResult.IABHELPER_REMOTE_EXCEPTION, "consume: " + e);
                }
                final IabResult consumeResult = result;
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        log(consumeResult);
                        listener.onConsumeFinished(receipt, consumeResult);
                    }
                });
            }
        }).start();
    }

    /** The Play Store's buy screen is started through the fragment, whose onActivityResult gets its result. */
    public void launchPurchaseFlow(Fragment fragment, String sku, int requestCode, OnPurchaseFinishedListener listener,
                                   String extraData) throws IabException {
        checkSetup();
        try {
            Bundle buyIntent = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntent.getInt(RESPONSE_CODE);
            if (response != IabResult.BILLING_RESPONSE_RESULT_OK) {
                listener.onPurchaseFinished(new IabResult(response, "buy intent"), null);
                return;
            }
            purchaseRequestCode = requestCode;
            purchaseListener = listener;
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            fragment.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0, null);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            purchaseListener = null;
            throw new IabException("launch purchase: " + e);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        OnPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;

        IabResult result;
        GooglePayReceipt receipt = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new IabResult(IabResult.IABHELPER_USER_CANCELLED, "purchase canceled");
        } else if (data == null || data.getIntExtra(RESPONSE_CODE, 0) != IabResult.BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(data == null ? IabResult.IABHELPER_BAD_RESPONSE : data.getIntExtra(RESPONSE_CODE, 0), "purchase");
        } else {
            String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            if (!verify(purchaseData, data.getStringExtra("INAPP_DATA_SIGNATURE"))) {
                result = new IabResult(IabResult.IABHELPER_VERIFICATION_FAILED, "purchase signature");
            } else {
                try {
                    receipt = new GooglePayReceipt(purchaseData);
                    result = new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "purchase " + receipt.getSku());
                } catch (JSONException e) {
                    result = new IabResult(IabResult.IABHELPER_BAD_RESPONSE, "purchase: " + e);
                }
            }
        }
        log(result);
        listener.onPurchaseFinished(result, receipt);
        return true;
    }

    public void dispose() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    private void checkSetup() throws IabException {
        if (service == null) {
            throw new IabException("billing not set up");
        }
    }

    /** The purchase data must carry the Play Store's SHA1withRSA signature for the app's public key. */
    private boolean verify(String purchaseData, String signature) {
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signature) || TextUtils.isEmpty(publicKey)) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
            verifier.update(purchaseData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Logger.info("purchase signature: " + e);
            return false;
        }
    }

    private void log(IabResult result) {
        if (debugLogging) {
            Logger.info(result.toString());
        }
    }
}
