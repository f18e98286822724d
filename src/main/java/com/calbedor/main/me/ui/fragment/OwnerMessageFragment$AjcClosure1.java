/*
 * AspectJ around-closure for OwnerMessageFragment: it stores the intercepted view-creation
 * arguments and, when the advice proceeds, passes them back to that fragment's onCreateView.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerMessageFragment$AjcClosure1 extends AroundClosure {
    public OwnerMessageFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // Unpacks the fragment, inflater, container and saved state from the first four state
        // slots, in that order.
        return ((OwnerMessageFragment) state[0]).onCreateView((LayoutInflater) state[1],
                (ViewGroup) state[2], (Bundle) state[3]);
    }
}
