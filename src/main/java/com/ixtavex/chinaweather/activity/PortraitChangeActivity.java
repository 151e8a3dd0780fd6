/*
 * Lets the user pick an avatar from a fixed grid of built-in drawables and save the choice. The
 * choice is tracked as a drawable id in selectedId and mapped to a string tag through two parallel
 * arrays. Saving a new, non-default portrait uploads its tag. Choosing the default entry, or
 * changing nothing, returns result code 25 with the id instead. The starting selection comes from
 * the imageTag extra.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;

public class PortraitChangeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView portraitGrid;
    private ImageView confirmButton;
    LayoutInflater inflater;
    private PortraitAdapter adapter;
    private int originalId;
    int selectedId;
    private String selectedTag = null;
    FrameLayout progressLayout;
    Handler handler = new PortraitChangeHandler(this);

    /**
     * Parallel to portraitTags: entry i here pairs with "local" + i there, and entry 0 is the
     * default that is never uploaded.
     */
    static int[] portraitIds = new int[] {
            R.drawable.profile_img_bg1,
            R.drawable.profile_img_1,
            R.drawable.profile_img_2,
            R.drawable.profile_img_3,
            R.drawable.profile_img_4,
            R.drawable.profile_img_5,
            R.drawable.profile_img_6,
            R.drawable.profile_img_7,
            R.drawable.profile_img_8
    };
    String[] portraitTags = new String[] {
            "local0",
            "local1",
            "local2",
            "local3",
            "local4",
            "local5",
            "local6",
            "local7",
            "local8"
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.save:
            // Maps the chosen drawable id back to its tag by position. For example, profile_img_3
            // sits at index 3, which gives "local3".
            for (int i = 0; i < portraitIds.length; i++) {
                if (selectedId == portraitIds[i]) {
                    selectedTag = portraitTags[i];
                }
            }
            // A changed, non-default choice is uploaded with the progress overlay shown, and
            // PortraitUploadTask takes the result from there.
            if (selectedId != portraitIds[0] && originalId != selectedId) {
                progressLayout.setVisibility(View.VISIBLE);
                PortraitUploadTask task = new PortraitUploadTask(this, this);
                task.execute(selectedTag);
            } else if (selectedId == portraitIds[0] && originalId != selectedId) {
                Intent data = new Intent();
                data.putExtra("new_picID", selectedId); // 修改过的图片配的ID
                setResult(25, data);
                finish();
            } else if (originalId == selectedId) {
                Intent data = new Intent();
                data.putExtra("new_picID", selectedId); // 修改过的图片配的ID
                setResult(25, data);
                finish();
            }
            break;
        default :
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.portrait_change_layout);

        // 获取用户以前的头像id
        Intent intent = getIntent();
        // Only tags starting with "l" are looked up in portraitTags, and any other or missing tag
        // starts from the default entry. A tag that starts with "l" but matches no entry leaves
        // selectedId at its initial 0.
        if (intent.getStringExtra("imageTag") != null && intent.getStringExtra("imageTag").startsWith("l")) {
            for (int i = 0; i < portraitTags.length; i++) {
                if (intent.getStringExtra("imageTag").equals(portraitTags[i])) {
                    selectedId = portraitIds[i];
                }
            }
        } else {
            selectedId = portraitIds[0];
        }
        // Remembered so that save can tell whether the selection changed.
        originalId = selectedId;

        progressLayout = (FrameLayout) findViewById(R.id.layout_progress);
        inflater = LayoutInflater.from(this);
        confirmButton = (ImageView) findViewById(R.id.save);
        portraitGrid = (GridView) findViewById(R.id.portrait_list);
        confirmButton.setOnClickListener(this);
        portraitGrid.setOnItemClickListener(this);
        // 显示当前头像
        adapter = new PortraitAdapter(this, selectedId);
        portraitGrid.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int oldId = 0;
        for (int i = 0; i < portraitIds.length; i++) {
            if (selectedId == portraitIds[i]) {
                oldId = i;
            }
        }
        if (portraitIds[position] == oldId) {
            return;
        } else {
            // Moves the selection to the tapped entry and redraws the grid so the adapter marks
            // it. Nothing is saved until the save button is tapped.
            selectedId = portraitIds[position];
            adapter.setSelectedIndex(selectedId);
            adapter.notifyDataSetChanged();
        }
    }

}
