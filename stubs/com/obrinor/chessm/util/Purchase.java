// Stand-in for the app store's in-app billing: the store is not rebuilt here.
package com.obrinor.chessm.util;

public class Purchase {
    /** Nothing reads a purchase's data back here, so it is not kept. */
    public Purchase(String itemType, String jsonPurchaseInfo, String signature) {
    }
}
