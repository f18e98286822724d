/*
 * Hands out one shared Gson, created on first use by the nested holder class.
 */
package com.calbedor.main.me.feature;

import com.google.gson.Gson;

public class GsonUtils {

    private static class Holder {
        private static final Gson INSTANCE = new Gson();
    }

    public static Gson getInstance() {
        return Holder.INSTANCE;
    }
}
