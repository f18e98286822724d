/*
 * Deletes the local media files of a list of draft entities on a background thread, with a
 * horizontal progress dialog shown as soon as the task is built. doInBackground reads only the
 * first list passed, collects non-empty paths per entity according to its type, then deletes each
 * path that exists while publishing a percentage. onPostExecute empties the list and dismisses the
 * dialog.
 */
package com.calbedor.main.me.common.dataservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

import com.calbedor.mainlib.business.ui.selectimg.bean.PublishEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteDraftDataTask extends AsyncTask<List<PublishEntity>, Integer, Void> {
    private static final String TAG = "DeleteDraftDataTask";

    private Context ctx;
    private List<String> mFilesList = new ArrayList<String>();
    private ProgressDialog progressDialog;

    public DeleteDraftDataTask(Context _context) {
        this.ctx = _context;
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("正在删除...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.setMax(100);
        // Showing here puts the dialog up before execute is even called; a failure to show is
        // printed and construction continues.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // No null check appears here; the constructor assigns the dialog before any update can
        // arrive.
        progressDialog.setProgress(values[0]);
    }

    @Override
    public Void doInBackground(List<PublishEntity>... ps) {
        List<PublishEntity> lsd = null;
        if (ps != null && ps.length > 0) {
            // Only the first argument is used, so any further lists are ignored.
            lsd = ps[0];
        }
        if (lsd != null) {
            int size = lsd.size();
            if (size > 0) {
                PublishEntity entity;
                for (int i = 0; i < size; i++) {
                    entity = lsd.get(i);
                    int type = entity.getType();
                    String smallImg;
                    String img;
                    String posterURL;
                    String videoDir;
                    switch (type) {
		                // Type 1 contributes the small image path and the full image path.
		                case 1:
                            smallImg = entity.getSmallImg();
                            if (!TextUtils.isEmpty(smallImg)) {
                                mFilesList.add(smallImg);
                            }
                            img = entity.getImage();
                            if (!TextUtils.isEmpty(img)) {
                                mFilesList.add(img);
                            }
                            break;
		                // Type 3 adds the poster and the video dir on top of the two image paths;
		                // any other type contributes nothing.
		                case 3:
                            smallImg = entity.getSmallImg();
                            if (!TextUtils.isEmpty(smallImg)) {
                                mFilesList.add(smallImg);
                            }
                            img = entity.getImage();
                            if (!TextUtils.isEmpty(img)) {
                                mFilesList.add(img);
                            }

                            posterURL = entity.getPosterURL();
                            if (!TextUtils.isEmpty(posterURL)) {
                                mFilesList.add(posterURL);
                            }
                            videoDir = entity.getVideoDir();
                            if (!TextUtils.isEmpty(videoDir)) {
                                // videoDir is added as one path and later deleted as a single
                                // File, so its contents are not listed.
                                mFilesList.add(videoDir);
                            }
                            break;
		                default:
                            break;
                    }
                }
                int fileCount = mFilesList.size();
                File file;
                for (int i = 0; i < fileCount; i++) {
                    file = new File(mFilesList.get(i));
                    if (file.exists()) {
                        // With 5 paths, the third gives 3/5*100 = 60. A path listed twice exists
                        // only for its first entry, so the repeat publishes nothing.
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
        if (mFilesList != null) {
            mFilesList.clear();
            mFilesList = null;
            // The dismiss sits inside the null check, so it runs only while the list is still set,
            // which holds on this task's single execution.
            progressDialog.dismiss();
        }
        super.onPostExecute(result);
    }
}
