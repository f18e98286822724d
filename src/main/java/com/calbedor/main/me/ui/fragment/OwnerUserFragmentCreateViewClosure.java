/*
 * Carries a fragment's view-creation arguments into around-advice. run reads the fragment,
 * inflater, container, saved state and join point back from the five-slot state array in that
 * order. It passes all five to OwnerUserFragment.onCreateView_aroundBody0 and returns its View.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerUserFragmentCreateViewClosure extends AroundClosure {
	public OwnerUserFragmentCreateViewClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		{
			OwnerUserFragment fragment = (OwnerUserFragment) state[0];
			android.view.LayoutInflater inflater = (LayoutInflater) state[1];
			android.view.ViewGroup container = (ViewGroup) state[2];
			android.os.Bundle savedInstanceState = (Bundle) state[3];
			org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[4];
			return OwnerUserFragment.onCreateView_aroundBody0(fragment, inflater,
					container, savedInstanceState, thisJoinPoint);
		}
	}
}
