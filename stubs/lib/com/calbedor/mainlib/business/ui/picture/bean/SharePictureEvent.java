// Stand-in for the maker's picture share event (mainlib).
package com.calbedor.mainlib.business.ui.picture.bean;

public class SharePictureEvent {
}
