/*
 * Stand-in for Google Analytics v2's Tracker: no network. Each hit is kept in order as a map of
 * its fields.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    /**
     * Only this stub has the public hits list; nothing here clears it, so every hit sent stays in
     * it.
     */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    public void sendEvent(String category, String action, String label, Long value) {
        Map<String, String> hit = hit("event");
        hit.put("category", category);
        hit.put("action", action);
        hit.put("label", label);
        hit.put("value", String.valueOf(value));
    }

    public void sendView(String appScreen) {
        hit("appview").put("description", appScreen);
    }

    public void sendTransaction(Transaction transaction) {
        Map<String, String> hit = hit("transaction");
        hit.put("transactionId", transaction.transactionId);
        hit.put("totalCostInMicros", String.valueOf(transaction.totalCostInMicros));
        hit.put("currencyCode", transaction.currencyCode);
        for (Transaction.Item item : transaction.items) {
            Map<String, String> itemHit = hit("item");
            itemHit.put("transactionId", transaction.transactionId);
            itemHit.put("sku", item.sku);
            itemHit.put("name", item.name);
            itemHit.put("priceInMicros", String.valueOf(item.priceInMicros));
            itemHit.put("quantity", String.valueOf(item.quantity));
        }
    }

    private Map<String, String> hit(String hitType) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("hitType", hitType);
        hits.add(hit);
        return hit;
    }
}
