/* Stands in for the Play Store's in-app billing service: it answers unpaid (the buy screen comes back cancelled) until a test's own setPaid(true). */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers billing calls from static state shared by all instances: BuyActivity adds a purchase to
 * owned only while paid is set, consumePurchase moves its sku to consumed, and claimConsumed takes
 * each one once. Purchases are signed with an RSA key made for each run, which publicKey gives to
 * the app.
 */
public final class BillingStandIn extends IInAppBillingService.Stub {
    private static final KeyPair KEYS = newKeys();
    private static volatile boolean paid;
    private static int purchaseCount;
    /** Bought and not consumed: purchase token -> purchase data. */
    private static final Map<String, String> owned = new LinkedHashMap<>();
    /** Skus of consumed purchases the game server has not yet counted for an order. */
    private static final List<String> consumed = new ArrayList<>();

    private final Application application;

    private BillingStandIn(Application application) {
        this.application = application;
    }

    /** Registers the service for the billing bind intent, as the Play Store does on a device. */
    public static void install(Application application) {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                new BillingStandIn(application));
    }

    /** Paid makes the next purchase go through; the one after answers unpaid again. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** The key the app checks purchase signatures with (X.509, Base64), as the Play Console gives it. */
    static String publicKey() {
        return Base64.getEncoder().encodeToString(KEYS.getPublic().getEncoded());
    }

    /** True once for each consumed purchase of the sku: the game server's check that an order was paid. */
    static synchronized boolean claimConsumed(String sku) {
        return consumed.remove(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent buy = new Intent(application, BuyActivity.class)
                .putExtra("sku", sku).putExtra("developerPayload", developerPayload);
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(application, 0, buy, PendingIntent.FLAG_UPDATE_CURRENT));
        return reply;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> purchases = new ArrayList<>(owned.values());
        ArrayList<String> signatures = new ArrayList<>();
        for (String purchase : purchases) {
            signatures.add(sign(purchase));
        }
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", 0);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        String purchase = owned.remove(purchaseToken);
        if (purchase == null) {
            return 8;
        }
        try {
            consumed.add(new JSONObject(purchase).getString("productId"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return 0;
    }

    private static synchronized String buy(String packageName, String sku, String developerPayload) {
        purchaseCount++;
        String token = "token-" + purchaseCount;
        try {
            String purchase = new JSONObject().put("orderId", "GPA.0000-" + purchaseCount).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("developerPayload", developerPayload).put("purchaseToken", token).toString();
            owned.put(token, purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sign(String data) {
        try {
            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(KEYS.getPrivate());
            signer.update(data.getBytes("UTF-8"));
            return Base64.getEncoder().encodeToString(signer.sign());
        } catch (GeneralSecurityException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static KeyPair newKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Play Store's buy screen: the player pays only when the test has set paid. */
    public static class BuyActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent reply = new Intent();
            String sku = getIntent().getStringExtra("sku");
            if (paid) {
                paid = false;
                String purchase = buy(getPackageName(), sku, getIntent().getStringExtra("developerPayload"));
                reply.putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", purchase)
                        .putExtra("INAPP_DATA_SIGNATURE", sign(purchase));
                setResult(RESULT_OK, reply);
            } else {
                reply.putExtra("RESPONSE_CODE", 1);
                setResult(RESULT_CANCELED, reply);
            }
            System.out.println("billing: " + sku + (reply.getIntExtra("RESPONSE_CODE", 1) == 0 ? " bought" : " not paid, buy screen cancelled"));
            finish();
        }
    }
}
