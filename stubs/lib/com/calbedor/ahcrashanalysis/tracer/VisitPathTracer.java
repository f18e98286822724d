// Stand-in for the maker's crash-analysis visit path tracer aspect; it records nothing.
package com.calbedor.ahcrashanalysis.tracer;

import org.aspectj.lang.JoinPoint;

public class VisitPathTracer {
    private static final VisitPathTracer INSTANCE = new VisitPathTracer();

    public static VisitPathTracer aspectOf() { return INSTANCE; }

    public void onActivityCreateBefore(JoinPoint point) { }

    public void onActivityResumeBefore(JoinPoint point) { }

    public void onActivityDestroyBefore(JoinPoint point) { }

    public void onFragmentCreateBefore(JoinPoint point) { }

    public void onFragmentResumeBefore(JoinPoint point) { }
}
