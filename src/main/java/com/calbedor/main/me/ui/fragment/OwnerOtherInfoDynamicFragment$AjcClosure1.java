/*
 * An AspectJ around-closure that unpacks the saved fragment, inflater, container, saved state and
 * join point when the around advice proceeds, and then runs the fragment's real view-creation
 * body.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerOtherInfoDynamicFragment$AjcClosure1 extends AroundClosure {
    public OwnerOtherInfoDynamicFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object v = null;
        Object[] state = super.state;
        // The slot order must match the args array that onCreateView builds, or these casts fail.
        v = OwnerOtherInfoDynamicFragment.onCreateViewBody((OwnerOtherInfoDynamicFragment) state[0],(LayoutInflater)state[1],(ViewGroup) state[2],(Bundle) state[3], (JoinPoint) state[4]);
        return v;
    }
}
