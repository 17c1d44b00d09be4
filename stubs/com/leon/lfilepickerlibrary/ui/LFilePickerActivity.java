// Stand-in for LFilePicker's picker screen (com.leon.lfilepickerlibrary): a list of folders and files built in code; a tapped file's path is returned under Constant.RESULT_INFO.
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_FILE_FILTER = "fileFilter";

    private final File root = Environment.getExternalStorageDirectory();
    private final List<File> files = new ArrayList<>();
    private String[] fileFilter;
    private File current;
    private TextView tv_path;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileFilter = getIntent().getStringArrayExtra(EXTRA_FILE_FILTER);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tv_path = new TextView(this);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    show(file);
                } else {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(file.getAbsolutePath());
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, paths));
                    finish();
                }
            }
        });
        layout.addView(tv_path);
        layout.addView(listView);
        setContentView(layout);
        show(root);
    }

    /**
     * 列出目录：文件夹在前，文件只列出符合扩展名的
     */
    private void show(File dir) {
        current = dir;
        tv_path.setText(dir.getAbsolutePath());
        files.clear();
        File[] list = dir.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File file : list) {
                if (file.isDirectory()) {
                    files.add(file);
                }
            }
            for (File file : list) {
                if (file.isFile() && accept(file.getName())) {
                    files.add(file);
                }
            }
        }
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    private boolean accept(String name) {
        if (fileFilter == null) {
            return true;
        }
        for (String suffix : fileFilter) {
            if (name.toLowerCase().endsWith(suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    // 返回键回到上一级目录，在根目录时关闭
    @Override
    public void onBackPressed() {
        if (current.equals(root)) {
            super.onBackPressed();
        } else {
            show(current.getParentFile());
        }
    }
}
