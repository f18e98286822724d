// Stand-in for the maker's network library (net): screens a response body before it is parsed.
package com.calbedor.net.datachecker;

public interface IDataChecker {
    CheckerResult checkData(String data);
}
