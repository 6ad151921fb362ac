// Stand-in for the app store's in-app billing: the store is not rebuilt here.
package com.obrinor.chessm.util;

public class Purchase {
    private final String itemType;
    private final String originalJson;
    private final String signature;

    public Purchase(String itemType, String jsonPurchaseInfo, String signature) {
        this.itemType = itemType;
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }
}
