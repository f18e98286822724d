/*
 * An around closure for OwnerGuestFragment that replays the captured onCreateView arguments when
 * the advice proceeds; state holds the fragment, inflater, container and bundle in that order.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerGuestFragmentViewClosure extends AroundClosure {

    public OwnerGuestFragmentViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        // It calls the fragment's public onCreateView directly and ignores the args parameter.
        return ((OwnerGuestFragment) state[0]).onCreateView((LayoutInflater) state[1],
            (ViewGroup) state[2], (Bundle) state[3]);
    }
}
