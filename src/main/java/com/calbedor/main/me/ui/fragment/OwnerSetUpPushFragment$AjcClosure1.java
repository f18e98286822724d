/*
 * AspectJ around-closure that lets AHUIInjector's advice run OwnerSetUpPushFragment's view
 * creation: run ignores its argument and casts the state array stored at construction back into
 * onCreateView_aroundBody0's five parameters.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerSetUpPushFragment$AjcClosure1 extends AroundClosure {
    
    public OwnerSetUpPushFragment$AjcClosure1(Object[] state) {
      super(state);
    }
    
    public Object run(Object[] state) {
        Object[] state2 = super.state;
        return OwnerSetUpPushFragment.onCreateView_aroundBody0((OwnerSetUpPushFragment)state2[0], (LayoutInflater)state2[1], (ViewGroup)state2[2], (Bundle)state2[3], (JoinPoint)state2[4]);
    }
}
