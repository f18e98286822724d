/*
 * Runs the friends-list fragment's real onCreateView body on behalf of the injector's around
 * advice, using the fragment, inflater, container, bundle and join point captured in the state
 * array.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerFriendsListFragmentViewClosure extends AroundClosure {

    public OwnerFriendsListFragmentViewClosure(Object[] state) {
        super(state);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        // The args parameter is ignored; the index order must match the array built in
        // OwnerFriendsListFragment.onCreateView.
        Object[] state = this.state;
        return OwnerFriendsListFragment.onCreateView_aroundBody0((OwnerFriendsListFragment) state[0],
            (LayoutInflater) state[1], (ViewGroup) state[2], (Bundle) state[3], (JoinPoint) state[4]);
    }

}
