/*
 * Wraps the body of OwnerPostsFragment.onCreateView as an AspectJ around closure: run unpacks the
 * fragment, inflater, container, saved state and join point from the state array by index and
 * calls createViewBody with them.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreateViewClosure extends AroundClosure {

    public CreateViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = super.state;
        return OwnerPostsFragment.createViewBody(
                (OwnerPostsFragment) state[0],
                (LayoutInflater) state[1],
                (ViewGroup) state[2],
                (Bundle) state[3],
                (JoinPoint) state[4]
        );
    }
}
