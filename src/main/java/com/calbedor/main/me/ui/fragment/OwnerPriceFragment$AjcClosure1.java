/*
 * Lets AHUIInjector's around advice run OwnerPriceFragment.onCreateView_aroundBody0 when it
 * chooses: the constructor keeps the state array, and run ignores its own argument and casts slots
 * 0 to 4 back to fragment, inflater, container, bundle and join point.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original onCreateView body of OwnerPriceFragment for the around advice.
 */
public class OwnerPriceFragment$AjcClosure1 extends AroundClosure { public OwnerPriceFragment$AjcClosure1(Object[] args) { super(args); }

public Object run(Object[] args) { Object[] state = this.state;
        return OwnerPriceFragment.onCreateView_aroundBody0((OwnerPriceFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
