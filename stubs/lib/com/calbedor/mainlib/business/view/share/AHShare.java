// Stand-in for the maker's share entry (mainlib): nothing is shared, so no result comes back to handle.
package com.calbedor.mainlib.business.view.share;

import android.app.Activity;
import android.content.Intent;

public class AHShare {
    public AHShare(Activity activity) { }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
