/*
 * Wraps a fragment's view-creation arguments so around-advice can run them later. The five-slot
 * state array holds the fragment, inflater, container, saved state and join point. run casts them
 * back and calls the fragment's onCreateView with the middle three.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerSetUpBindStateFixedFragmentCreateViewClosure extends AroundClosure {
	public OwnerSetUpBindStateFixedFragmentCreateViewClosure(Object[] state) {
		super(state);
	}

	public Object run(Object[] args) {
		Object[] state = super.state;
		{
			OwnerSetUpBindStateFixedFragment fragment = (OwnerSetUpBindStateFixedFragment) state[0];
			android.view.LayoutInflater inflater = (LayoutInflater) state[1];
			android.view.ViewGroup container = (ViewGroup) state[2];
			android.os.Bundle savedInstanceState = (Bundle) state[3];
			org.aspectj.lang.JoinPoint thisJoinPoint = (JoinPoint) state[4];
			return fragment.onCreateView(
					inflater, container, savedInstanceState);
		}
	}
}
