/*
 * Wraps the body of OwnerBlackListFragment.onCreateView as an AspectJ around-closure, so the
 * around advice can run it.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerBlackListFragment$AjcClosure1 extends AroundClosure {
    public OwnerBlackListFragment$AjcClosure1(Object[] args) {
        super(args);
    }
    
    public Object run(Object[] args) {
    	Object[] state = super.state;
        // The state slots are read in the order the fragment packs them: fragment, inflater,
        // container, saved state, join point.
        return OwnerBlackListFragment.onCreateView_aroundBody0((OwnerBlackListFragment) state[0], (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }

}
