/*
 * AspectJ around-closure that unpacks a fragment, inflater, container and saved state from its
 * stored state and calls OwnerCheckMobileFragment's onCreateView with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerCheckMobileFragment$AjcClosure1 extends AroundClosure {
    public OwnerCheckMobileFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    public Object run(Object[] args) {
        Object[] state = super.state;
        return ((OwnerCheckMobileFragment) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }

}
