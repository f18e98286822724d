// Stand-in for the maker's base activity of newer screens (mainlib); it adds nothing to BaseFragmentActivity.
package com.calbedor.mainlib.core;

public class AHBaseActivity extends BaseFragmentActivity {
}
