// Stand-in for the maker's location result (mainlib map); the stand-in locator never produces one.
package com.calbedor.mainlib.common.map;

public class AHLocation {
}
