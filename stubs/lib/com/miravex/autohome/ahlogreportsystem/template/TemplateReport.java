// Stand-in for the maker's template log report (ahlogreportsystem): plain; reports are only logged.
package com.miravex.autohome.ahlogreportsystem.template;

import android.util.Log;

public class TemplateReport {
    public static void generalTempReportLog(int type, int subType, String message, String data) {
        Log.d("TemplateReport", type + "/" + subType + " " + message + " " + data);
    }
}
