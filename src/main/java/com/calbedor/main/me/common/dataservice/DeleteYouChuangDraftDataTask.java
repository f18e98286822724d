/*
 * Deletes the file paths carried by one PublishNewEntity on a background thread. doInBackground
 * copies the non-empty strings from the first entity's getPaths into mFilesList. It then deletes
 * each one that exists and publishes a percentage for each existing path.
 */
package com.calbedor.main.me.common.dataservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calbedor.main.me.bean.PublishNewEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteYouChuangDraftDataTask extends AsyncTask<PublishNewEntity, Integer, Void> {
    private static final String TAG = "DeleteDraftDataTask";

    private Context ctx;
    private List<String> mFilesList = new ArrayList<String>();
    private ProgressDialog progressDialog;

    /**
     * The constructor stores nothing, so ctx and progressDialog stay null.
     */
    public DeleteYouChuangDraftDataTask(Context _context) {
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // progressDialog is never assigned, so this guard turns every progress update into a
        // no-op.
        if (progressDialog != null) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    public Void doInBackground(PublishNewEntity... ps) {
        PublishNewEntity data = null;
        if (ps != null && ps.length > 0) {
            data = ps[0];
            // A null entity or null path list skips all work, and an empty list deletes nothing.
            List<String> paths = data != null ? data.getPaths() : null;
            if (data != null && paths != null) {
                int size = paths.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String string = paths.get(i);
                        if (!TextUtils.isEmpty(string)) {
                            mFilesList.add(string);
                        }
                    }
                }
                int fileCount = mFilesList.size();
                File file;
                for (int i = 0; i < fileCount; i++) {
                    file = new File(mFilesList.get(i));
                    if (file.exists()) {
                        // The percentage follows list position: with 2 paths, the first gives 50
                        // and the second gives 100.
                        publishProgress((int) ((i + 1) / (float) fileCount * 100));
                        file.delete();
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
