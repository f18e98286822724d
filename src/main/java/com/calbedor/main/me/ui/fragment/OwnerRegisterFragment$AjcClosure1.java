/*
 * Holds an OwnerRegisterFragment onCreateView call for AspectJ around advice. run ignores its
 * argument and passes the constructor's state array to onCreateView: the fragment in slot 0, then
 * inflater, container and bundle in slots 1 to 3.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the original onCreateView body of OwnerRegisterFragment for the around advice.
 */
public class OwnerRegisterFragment$AjcClosure1 extends AroundClosure { public OwnerRegisterFragment$AjcClosure1(Object[] args) { super(args); }

public Object run(Object[] args) { Object[] state = this.state;
        return ((OwnerRegisterFragment) state[0]).onCreateView((LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3]);
    }
}
