// Stand-in for the maker's network library (net): where a servant's answer came from.
package com.calbedor.net.core;

public enum EDataFrom {
    FromCache, FromNet
}
