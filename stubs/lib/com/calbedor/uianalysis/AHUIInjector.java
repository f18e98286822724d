// Stand-in for the maker's UI analysis aspect: its advice records nothing and proceeds.
package com.calbedor.uianalysis;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

public class AHUIInjector {
    private static final AHUIInjector INSTANCE = new AHUIInjector();

    public static AHUIInjector aspectOf() { return INSTANCE; }

    /** Runs the fragment's own onCreateView body held by the closure and returns its view. */
    public View aroundAllFragmentCreateView(ProceedingJoinPoint point) {
        try {
            return (View) point.proceed();
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void onOtherActivityOnCreateBefore(JoinPoint point) { }
}
