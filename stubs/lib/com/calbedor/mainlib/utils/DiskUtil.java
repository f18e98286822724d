// Stand-in for the maker's disk helper (mainlib): the app's storage folders, under its files dir.
package com.calbedor.mainlib.utils;

import android.content.Context;

import com.calbedor.framework.core.PluginContext;

import java.io.File;

public class DiskUtil {
    public static boolean sdCardHaveSpace() {
        return SaveDir.getSDCARD().getUsableSpace() > 0;
    }

    public static class SaveDir {
        private static File dir(String name) {
            Context c = PluginContext.getInstance().getContext();
            File base = c.getExternalFilesDir(null);
            File f = new File(base != null ? base : c.getFilesDir(), name);
            f.mkdirs();
            return f;
        }

        public static File getSDCARD() { return dir("autohome"); }
        public static File getSDCARDApks() { return dir("autohome/apks"); }
        public static File getSDCARDFeedbackPhoto() { return dir("autohome/feedback"); }
        public static File getSDCARDPublishPhoto() { return dir("autohome/publish"); }
        public static File getSDCARDPublishRawPhoto() { return dir("autohome/publishraw"); }
        public static File getSDCARDPublishVideo() { return dir("autohome/publishvideo"); }
        public static File getSDCARDPublishVideoPic() { return dir("autohome/publishvideopic"); }
        public static File getSDCARDVcloudCache() { return dir("autohome/cache"); }
        public static File getSDCARDVcloudImg() { return dir("autohome/img"); }

        public static File getROOTVcloudCache() {
            File f = new File(PluginContext.getInstance().getContext().getCacheDir(), "vcloud");
            f.mkdirs();
            return f;
        }
    }
}
