// Stand-in for the maker's network library (net): kind of a request failure.
package com.calbedor.net.error;

public enum EErrorType {
    NET_ERROR, NET_INVALID_DATA_ERROR
}
