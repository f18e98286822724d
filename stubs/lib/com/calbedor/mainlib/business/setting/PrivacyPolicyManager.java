// Stand-in for the maker's privacy-policy manager (mainlib): the address of the current privacy policy page.
package com.calbedor.mainlib.business.setting;

public class PrivacyPolicyManager {
    private static final PrivacyPolicyManager INSTANCE = new PrivacyPolicyManager();

    public static PrivacyPolicyManager getInstance() { return INSTANCE; }

    public String getCurrentUri() { return "https://i.m.carportal.example/privacy"; }
}
