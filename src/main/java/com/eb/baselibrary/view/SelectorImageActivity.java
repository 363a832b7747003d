/*
 * Launches the system content picker once from onCreate and answers its own caller from
 * onActivityResult. Multi-select is requested only when the limit is above 1. Picked URIs come
 * from ClipData for several picks or from getData for one. Each is copied to a cache file, and
 * readable copies up to the limit are returned as absolute paths. Every outcome, whether
 * cancelled, empty or successful, ends with finish.
 */
package com.eb.baselibrary.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eb.baselibrary.util.SelectorImageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible go-between for SelectorImageUtil: runs the system picker (ACTION_GET_CONTENT,
 * image/*), copies the picked images into the cache folder and returns their paths in
 * "select_result", so callers can show and upload them as files.
 */
public class SelectorImageActivity extends Activity {
    public static final String EXTRA_MAX = "max";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the picker started by the first onCreate is still pending, so launching
        // it again would open a second one.
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // A missing extra defaults to 1, which gives a single-pick request.
        if (getIntent().getIntExtra(EXTRA_MAX, 1) > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Clamped to at least 1, so an extra of 0 or less still lets one image through.
        int max = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        // The loop stops once max paths are collected: with max 3 and five picks, only the first
        // three readable images are copied, and unreadable ones do not count toward the limit.
        for (int i = 0; i < uris.size() && paths.size() < max; i++) {
            String path = copyToCache(uris.get(i), i);
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(SelectorImageUtil.EXTRA_RESULT, paths);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Copies the image to the cache folder; a file:// uri is used as it is. Null when unreadable.
     */
    private String copyToCache(Uri uri, int index) {
        // A file URI already names a local path, so it is returned without a copy.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The index keeps names distinct within one result, since copies in the same batch can
        // share a millisecond.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
