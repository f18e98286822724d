/*
 * Around-closure for OwnerForumFragment. run casts the fragment, inflater, container and saved
 * state from positions 0 to 3 of its state array and returns the fragment's onCreateView result.
 */
package com.calbedor.main.me.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OwnerForumFragmentCreateViewClosure extends AroundClosure
{
    public OwnerForumFragmentCreateViewClosure(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        OwnerForumFragment object = (OwnerForumFragment)state[0];
        return object.onCreateView((LayoutInflater)state[1], (ViewGroup)state[2], (Bundle)state[3]);
    }
}
