// Stand-in for the maker's share / sign-in SDK platforms.
package com.calbedor.ahshare;

public enum SHARE_MEDIA { SINA, QQ, WEIXIN }
