/*
 * Holds the fragment, inflater, container, bundle and join point for onCreateView in an AspectJ
 * AroundClosure, so that an around advice can later run the real view-building body.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerOtherInfoNewDynamicFragment$AjcClosure1 extends AroundClosure {

    public OwnerOtherInfoNewDynamicFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] ignore) {
        Object[] state = super.state;
        // The slots are read in the same order the fragment packs them; the array passed to run is
        // ignored.
        return OwnerOtherInfoNewDynamicFragment.onCreateView_aroundBody(
            (OwnerOtherInfoNewDynamicFragment)state[0],
            (LayoutInflater)state[1],
            (ViewGroup)state[2],
            (Bundle)state[3],
            (JoinPoint)state[4]);
    }
}
