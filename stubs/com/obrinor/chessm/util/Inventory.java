// Stand-in for the app store's in-app billing: the store is not rebuilt here. Its inventory is
// always empty: the stand-in store sells nothing.
package com.obrinor.chessm.util;

public class Inventory {

    public boolean hasPurchase(String sku) {
        return false;
    }
}
