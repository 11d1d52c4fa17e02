/*
 * Stand-in for MediaPicker's Gallery (com.coursion.freakycoder.mediapicker.galleries): lists the media files found
 * in external storage (extra "mode": 2 images only, 3 videos only, else both; extra "title" as its title) and
 * returns the one tapped as a one-item ArrayList<String> "result" with RESULT_OK.
 */
package com.coursion.freakycoder.mediapicker.galleries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class Gallery extends Activity {
    private static final String IMAGES = ".jpg .jpeg .png .gif .webp";
    private static final String VIDEOS = ".mp4 .3gp .mkv .webm";
    private final ArrayList<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        int mode = getIntent().getIntExtra("mode", 1);
        collect(Environment.getExternalStorageDirectory(), mode == 2 ? IMAGES : mode == 3 ? VIDEOS : IMAGES + " " + VIDEOS);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> result = new ArrayList<>();
                result.add(paths.get(position));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", result));
                finish();
            }
        });
        setContentView(list);
    }

    private void collect(File dir, String extensions) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, extensions);
            } else if (name.lastIndexOf('.') >= 0 && (" " + extensions + " ").contains(" " + name.substring(name.lastIndexOf('.')) + " ")) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
