/*
 * AspectJ around-closure for OwnerHistoryTopicFixedFragment.onCreateView: it keeps the intercepted
 * call's arguments and, when the advice proceeds, runs the fragment's original view-creation body
 * with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerHistoryTopicFixedFragment$AjcClosure1 extends AroundClosure {
    public OwnerHistoryTopicFixedFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = super.state;
        // The state array holds, in order, the fragment, inflater, container, saved state and join
        // point, matching the array that onCreateView builds before it wraps the call.
        return OwnerHistoryTopicFixedFragment.onCreateView_aroundBody0((OwnerHistoryTopicFixedFragment) state[0],
                (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }
}
