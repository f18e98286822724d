// Stand-in for the maker's image load failure reason.
package com.miravex.autohome.common.view.image.core.assist;

public class FailReason {
}
