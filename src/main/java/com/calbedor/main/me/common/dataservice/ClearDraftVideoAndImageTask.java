/*
 * Deletes the files sitting directly inside four publish-related save directories on a background
 * thread, while a horizontal progress dialog tracks the share removed. doInBackground first
 * gathers absolute paths from each directory into mFilesList through addDeleteFileList, then walks
 * that list and publishes a percentage before each delete. onProgressUpdate shows the dialog on
 * the first percentage, so it never appears when no listed file exists. onPostExecute drops the
 * list and closes the dialog if it is showing.
 */
package com.calbedor.main.me.common.dataservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomProgressDialog;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.utils.DiskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 清空缓存地视频数据
 */
public class ClearDraftVideoAndImageTask extends AsyncTask<String, Integer, Void> {
    private static final String TAG = "DeleteDraftDataTask";

    private Context ctx;
    private AHCustomProgressDialog ahCustomProgressDialog;
    private List<String> mFilesList = new ArrayList<String>();
    private ProgressDialog progressDialog;

    public ClearDraftVideoAndImageTask(Context _context) {
        this.ctx = _context;
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("正在清空...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setMax(100);
        // The message view may not be found at this point, so the text size is set only when the
        // lookup returns a view.
        TextView msg = (TextView) progressDialog.findViewById(android.R.id.message);
        if (msg != null) {
            msg.setTextSize(16);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressDialog != null) {
            try {
                // The dialog is shown lazily on the first update rather than at construction; any
                // exception from showing or updating is logged and swallowed.
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                progressDialog.setProgress(values[0]);
            } catch (Exception e) {
                LogUtil.e("DeleteDraftDataTask", e.getMessage());
            }
        }
    }

    @Override
    public Void doInBackground(String... ps) {
        File sDCARDPublishPhoto = DiskUtil.SaveDir.getSDCARDPublishPhoto();//图片
        File sDCARDPublishRawPhoto = DiskUtil.SaveDir.getSDCARDPublishRawPhoto();//原图
        File sDCARDPublishVideoPic = DiskUtil.SaveDir.getSDCARDPublishVideoPic();
        File sDCARDPublishVideo = DiskUtil.SaveDir.getSDCARDPublishVideo();
        // Any one known directory is enough to proceed, because addDeleteFileList skips a null or
        // non-directory argument on its own.
        if (sDCARDPublishPhoto != null ||  sDCARDPublishVideoPic != null || sDCARDPublishVideo != null || sDCARDPublishRawPhoto != null) {
            mFilesList.clear();
            addDeleteFileList(sDCARDPublishRawPhoto);
            addDeleteFileList(sDCARDPublishPhoto);
            addDeleteFileList(sDCARDPublishVideoPic);
            addDeleteFileList(sDCARDPublishVideo);
            int fileCount = mFilesList.size();
            File file;
            for (int i = 0; i < fileCount; i++) {
                file = new File(mFilesList.get(i));
                if (file.exists()) {
                    // The percentage follows list position, not files removed: with 4 paths, i = 0
                    // gives 1/4*100 = 25 and i = 3 gives 100. Paths that no longer exist publish
                    // nothing, so the bar can jump.
                    publishProgress((int) ((i + 1) / (float) fileCount * 100));
                    file.delete();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (mFilesList != null) {
            mFilesList.clear();
            mFilesList = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }

    /**
     * Appends the absolute path of each direct entry of pathdir, without walking nested entries. A
     * null or non-directory argument, or a listing that returns null, adds nothing.
     */
    private void addDeleteFileList(File pathdir) {
        File destDir = pathdir;
        if (destDir != null && destDir.isDirectory()) {
            String[] children = destDir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    // get filename
                    String filename = children[i];
                    final File f = new File(destDir, filename);
                    String filePath = f.getAbsolutePath();
                    mFilesList.add(filePath);
                }
            }
        }
    }

}
