// Stand-in for the maker's image scale type.
package com.miravex.autohome.common.view.image.core.assist;

public enum ImageScaleType { IN_SAMPLE_POWER_OF_2 }
