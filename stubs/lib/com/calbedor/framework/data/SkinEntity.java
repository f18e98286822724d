// Stand-in for the maker's night-skin package record of a plug-in (framework).
package com.calbedor.framework.data;

public class SkinEntity {
    public String getPackageName() {
        return null;
    }

    public String getVersion() {
        return null;
    }
}
