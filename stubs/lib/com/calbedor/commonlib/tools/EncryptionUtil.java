// Stand-in for the maker's hash helper (commonlib): lower-case hex MD5.
package com.calbedor.commonlib.tools;

import com.calbedor.commontools.java.MD5Utils;

public class EncryptionUtil {
    public static String md5s(String text) { return MD5Utils.md5(text); }
}
