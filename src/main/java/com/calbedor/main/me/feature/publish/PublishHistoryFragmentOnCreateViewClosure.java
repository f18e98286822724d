/*
 * Carries one onCreateView call's receiver, arguments and join point in its state array, so that
 * AHUIInjector's around advice can run the fragment's inflation later through run.
 */
package com.calbedor.main.me.feature.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PublishHistoryFragmentOnCreateViewClosure extends AroundClosure {

    public PublishHistoryFragmentOnCreateViewClosure(Object[] args) {
        super(args);
    }


    @Override
    public Object run(Object[] args) {
        // Indexes 0 to 4 must match the order of the array built in
        // PublishHistoryFragment.onCreateView.
        Object[] state = this.state;
        PublishHistoryFragment fragment = (PublishHistoryFragment) state[0];
        LayoutInflater inflater = (LayoutInflater) state[1];
        ViewGroup container = (ViewGroup) state[2];
        Bundle savedInstanceState = (Bundle) state[3];
        JoinPoint point = (JoinPoint) state[4];
        return PublishHistoryFragment.onCreateViewAroundBody(fragment, inflater, container, savedInstanceState, point);
    }


}
