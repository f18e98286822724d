// Stand-in for the maker's location callback (mainlib map).
package com.calbedor.mainlib.common.map;

public interface ILocationOKListener {
    void onComplete(AHLocation location);

    void onError(AHLocation location);
}
