/*
 * Stand-in for the store's purchase screen, opened through InAppBillingService's buy intent. It
 * takes no payment and ends RESULT_CANCELED, unless a test made its service answer with a
 * purchase: then it ends RESULT_OK with INAPP_PURCHASE_DATA for the product and the payload it
 * was given.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PurchaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request.getBooleanExtra("answerWithPurchase", false)) {
            // Play's result also carries RESPONSE_CODE and INAPP_DATA_SIGNATURE; this one doesn't.
            setResult(RESULT_OK, new Intent().putExtra("INAPP_PURCHASE_DATA", InAppBillingService.purchaseData(
                    request.getStringExtra("productId"), request.getStringExtra("developerPayload"))));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
