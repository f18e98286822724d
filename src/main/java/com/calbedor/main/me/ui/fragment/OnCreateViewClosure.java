/*
 * Runs the real onCreateView body of one of three fragments as the around-closure handed to an
 * AspectJ around advice. The caller packs a five-slot state array (fragment, inflater, container,
 * saved bundle, join point). run unpacks that array by position and picks the static body method
 * by the fragment's runtime type.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnCreateViewClosure extends AroundClosure {

    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    /**
     * The args parameter is ignored; everything comes from the state captured at construction. A
     * state[0] that is neither of the first two types is cast to OwnerFriendsFragment.
     */
    @Override public Object run(Object[] args) {
        if (this.state[0] instanceof OwnerMessageSystemFragment) {
	     Object[] savedState = this.state;
	     OwnerMessageSystemFragment fragment = (OwnerMessageSystemFragment)savedState[0];
	    LayoutInflater inflater = (LayoutInflater)this.state[1];
	    ViewGroup container = (ViewGroup)this.state[2];
	     Bundle savedInstanceState = (Bundle)this.state[3];
	     JoinPoint joinPoint = (JoinPoint)this.state[4];
	    return OwnerMessageSystemFragment.onCreateViewBody(fragment, inflater, container, savedInstanceState, joinPoint);
        }
        if (this.state[0] instanceof OwnerPhotoAlbumFragment) {
        Object[] state = this.state;
        OwnerPhotoAlbumFragment fragment = (OwnerPhotoAlbumFragment) state[0];
        LayoutInflater layoutInflater = (LayoutInflater) state[1];
        ViewGroup viewGroup = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return OwnerPhotoAlbumFragment.onCreateViewAroundBody(fragment, layoutInflater, viewGroup,
                savedInstanceState, joinPoint);
        }
        Object[] state = this.state;
        return OwnerFriendsFragment.onCreateViewAroundBody((OwnerFriendsFragment)state[0], (LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3], (JoinPoint)state[4]);
    }
}
