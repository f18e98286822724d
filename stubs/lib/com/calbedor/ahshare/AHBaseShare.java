// Stand-in for the maker's share SDK: nothing is shared, so no result comes back to handle.
package com.calbedor.ahshare;

import android.app.Activity;
import android.content.Intent;

public class AHBaseShare {
    public AHBaseShare(Activity activity) { }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
}
