/*
 * AspectJ around-closure for OwnerUserInfoFragment's onCreateView: run unpacks the stored state
 * array as fragment, inflater, container, bundle and join point, and passes them to
 * onCreateView_aroundBody0.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerUserInfoFragment$AjcClosure1 extends AroundClosure {
    
    public OwnerUserInfoFragment$AjcClosure1(Object[] state) {
      super(state);
    }
    
    public Object run(Object[] state) {
        Object[] state2 = super.state;
        return OwnerUserInfoFragment.onCreateView_aroundBody0((OwnerUserInfoFragment)state2[0], (LayoutInflater)state2[1], (ViewGroup)state2[2], (Bundle)state2[3], (JoinPoint)state2[4]);
    }
}
