/*
 * Stand-in for Google Analytics v2's Transaction and its Item, with the builders the app calls.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;

public class Transaction {
    final String transactionId;
    final long totalCostInMicros;
    String currencyCode;
    final List<Item> items = new ArrayList<Item>();

    private Transaction(String transactionId, long totalCostInMicros) {
        this.transactionId = transactionId;
        this.totalCostInMicros = totalCostInMicros;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public static class Builder {
        private final Transaction transaction;

        /**
         * This stub accepts any transactionId; the library's builder throws
         * IllegalArgumentException for a null or empty one.
         */
        public Builder(String transactionId, long totalCostInMicros) {
            transaction = new Transaction(transactionId, totalCostInMicros);
        }

        public Builder setCurrencyCode(String currencyCode) {
            transaction.currencyCode = currencyCode;
            return this;
        }

        public Transaction build() {
            return transaction;
        }
    }

    public static class Item {
        final String sku;
        final String name;
        final long priceInMicros;
        final long quantity;

        private Item(String sku, String name, long priceInMicros, long quantity) {
            this.sku = sku;
            this.name = name;
            this.priceInMicros = priceInMicros;
            this.quantity = quantity;
        }

        public static class Builder {
            private final Item item;

            /**
             * This stub accepts any sku and name; the library's item builder throws
             * IllegalArgumentException when either is null or empty.
             */
            public Builder(String sku, String name, long priceInMicros, long quantity) {
                item = new Item(sku, name, priceInMicros, quantity);
            }

            public Item build() {
                return item;
            }
        }
    }
}
