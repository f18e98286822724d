// Stand-in for the maker's base activity with its own enter / exit animations (mainlib); no animations are played.
package com.calbedor.mainlib.core;

public class BaseCustomAnimFragmentActivity extends BaseFragmentActivity {
}
