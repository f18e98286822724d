package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the onCreateView arguments through the around-advice so the original body can run.
 */
public class OnCreateViewClosure extends AroundClosure {

    public OnCreateViewClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        // State order must match the array built in onCreateView: fragment, inflater, container,
        // saved state, then join point.
        Object[] state = this.state;
        OwnerPhotoAlbumFragment fragment = (OwnerPhotoAlbumFragment) state[0];
        LayoutInflater layoutInflater = (LayoutInflater) state[1];
        ViewGroup viewGroup = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint joinPoint = (JoinPoint) state[4];
        return OwnerPhotoAlbumFragment.onCreateViewAroundBody(fragment, layoutInflater, viewGroup,
                savedInstanceState, joinPoint);
    }
}
