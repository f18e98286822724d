// Stand-in for the maker's A/B testing SDK (abtest): plain; no variable has a test version.
package com.calbedor.abtest;

public class AHABTesting {
    private static final AHABTesting INSTANCE = new AHABTesting();

    public static AHABTesting get() {
        return INSTANCE;
    }

    public String getTestVersionWithVariableSync(String variable) {
        return "";
    }
}
