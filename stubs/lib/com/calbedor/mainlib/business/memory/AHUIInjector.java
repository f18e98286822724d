// Stand-in for the maker's memory-watch aspect; it records nothing.
package com.calbedor.mainlib.business.memory;

import org.aspectj.lang.JoinPoint;

public class AHUIInjector {
    private static final AHUIInjector INSTANCE = new AHUIInjector();

    public static AHUIInjector aspectOf() { return INSTANCE; }

    public void onOtherActivityOnCreateBefore(JoinPoint point) { }
}
