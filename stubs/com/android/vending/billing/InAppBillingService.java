/*
 * Stand-in for the store's in-app billing service (version 3), which this machine lacks: the
 * binder BillingManager reaches through "com.android.vending.billing.InAppBillingService.BIND".
 * It answers unpaid: it owns nothing, holds no signing key (owned items come unsigned), and its
 * buy intent opens PurchaseActivity, which ends cancelled. Only a test's own call gives it an
 * owned item (addOwnedItem) or makes its purchase screen answer with a purchase
 * (answerWithPurchase).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

import app.common.BillingService;

public class InAppBillingService extends BillingService.BillingServiceStub {
    private final Context context;
    private final ArrayList<String> ownedSkus = new ArrayList<String>();
    private boolean answerWithPurchase;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    public void addOwnedItem(String sku) {
        ownedSkus.add(sku);
    }

    public void answerWithPurchase() {
        answerWithPurchase = true;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (String sku : ownedSkus) {
            data.add(purchaseData(sku, ""));
            signatures.add("");
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(ownedSkus));
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Intent screen = new Intent(context, PurchaseActivity.class)
                .putExtra("productId", sku)
                .putExtra("developerPayload", developerPayload)
                .putExtra("answerWithPurchase", answerWithPurchase);
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", 0);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    /** The purchase's JSON: product, the developer payload given with the request, a new order id. */
    public static String purchaseData(String productId, String developerPayload) {
        try {
            return new JSONObject().put("productId", productId).put("developerPayload", developerPayload)
                    .put("orderId", UUID.randomUUID().toString()).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
