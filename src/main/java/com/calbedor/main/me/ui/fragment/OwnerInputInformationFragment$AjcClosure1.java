/*
 * AspectJ around-closure for OwnerInputInformationFragment: it holds the intercepted onCreateView
 * arguments and, when the advice proceeds, calls onCreateView on the stored fragment with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerInputInformationFragment$AjcClosure1 extends AroundClosure {
    public OwnerInputInformationFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The state array is expected to hold the fragment, the inflater, the container and the
        // saved state in its first four slots.
        return ((OwnerInputInformationFragment) state[0]).onCreateView(
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
