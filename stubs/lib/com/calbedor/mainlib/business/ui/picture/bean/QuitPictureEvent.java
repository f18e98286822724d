// Stand-in for the maker's picture quit event (mainlib).
package com.calbedor.mainlib.business.ui.picture.bean;

public class QuitPictureEvent {
}
