/*
 * Wraps this fragment's view-creation arguments for around-advice. run reads the fragment,
 * inflater, container, saved state and join point from the five-slot state array in that order. It
 * passes all five to OwnerVideoFragment.onCreateViewBody and returns the view built there.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerVideoFragmentCreateViewClosure extends AroundClosure {
	public OwnerVideoFragmentCreateViewClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		{
			OwnerVideoFragment fragment = (OwnerVideoFragment) state[0];
			android.view.LayoutInflater inflater = (LayoutInflater) state[1];
			android.view.ViewGroup container = (ViewGroup) state[2];
			android.os.Bundle savedInstanceState = (Bundle) state[3];
			org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[4];
			return OwnerVideoFragment.onCreateViewBody(fragment, inflater,
					container, savedInstanceState, thisJoinPoint);
		}
	}
}
