// Stand-in for the maker's image upload callback (mainlib).
package com.calbedor.mainlib.business.ui.selectimg.IF;

public interface IimageDoLoadListener {
}
