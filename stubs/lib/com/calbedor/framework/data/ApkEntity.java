// Stand-in for the maker's installed plug-in record (framework).
package com.calbedor.framework.data;

public class ApkEntity {
    private final String packageName;
    private final String version;

    public ApkEntity(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersion() {
        return version;
    }

    public SkinEntity getSkin() {
        return null;
    }
}
