// Stand-in for the maker's picture picker (mainlib): lists the device's pictures (newest first); a tap returns the
// pictures already chosen ("bundle_select_images") plus the tapped one, at most maxSelectNum, as "selected_image_list".
package com.calbedor.mainlib.business.ui.selectimg.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SelectDirectoryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<String> paths = new ArrayList<String>();
        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) paths.add(c.getString(0));
            c.close();
        }
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> selected = getIntent().getStringArrayListExtra("bundle_select_images");
                if (selected == null) selected = new ArrayList<String>();
                if (!selected.contains(paths.get(position))) selected.add(paths.get(position));
                int max = getIntent().getIntExtra("maxSelectNum", 1);
                while (selected.size() > max) selected.remove(0);
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_image_list", selected));
                finish();
            }
        });
        setContentView(list);
    }
}
