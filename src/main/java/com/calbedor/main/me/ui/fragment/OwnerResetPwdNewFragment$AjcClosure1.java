/*
 * Packs an OwnerResetPwdNewFragment onCreateView call for AspectJ around advice. The state array
 * must hold the fragment in slot 0 and the inflater, container and bundle in slots 1 to 3; run
 * casts these and calls onCreateView with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original onCreateView body of OwnerResetPwdNewFragment for the around advice.
 */
public class OwnerResetPwdNewFragment$AjcClosure1 extends AroundClosure { public OwnerResetPwdNewFragment$AjcClosure1(Object[] args) { super(args); }

public Object run(Object[] args) { Object[] state = this.state;
        return ((OwnerResetPwdNewFragment) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
