/*
 * Builds a translated copy of the strings.xml asset using GoogleTranslateUtil. start reads the
 * asset into old, pulls out each resource name and text, and queues the texts in listZhCNAll.
 * getTransTh sends them in batches of up to 50, appends the results to listThAll, and calls itself
 * from each success callback until nothing is left. setData pairs source and translated texts by
 * index, swaps them into old, and save writes the result to the folder from getSavedDir. The
 * fields carry state across these asynchronous steps, so one run must finish before start is
 * called again.
 */
package com.qf.mika_kungfu.util;

import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.eb.baselibrary.util.AppManager;
import com.eb.baselibrary.util.GoogleTranslateUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslateUtil {
    /**
     * Source texts in the order the map's keys were iterated. Index i here must line up with index
     * i of listThAll.
     */
    List<String> listZhCNAll = new ArrayList<String>();

    List<String> listThAll = new ArrayList<String>();

    public void start() {
        old = getFileString("strings.xml");
        Log.e("xing", " getFileString = " + old);

        Map<String, String> map = new HashMap<>();
        String key = "";
        String value = "";
        boolean inKey = false;
        boolean inValue = false;
        // Scans one character at a time with one character of look-behind and look-ahead, so the
        // first and last characters are never examined. For <string name="ok">OK</string>: the
        // quote after = opens the key, the quote before > closes it, the > after a quote opens the
        // value, and the < before / closes it, giving ok → OK. Any attribute written as ="..."
        // also restarts the key, so the key holds the last such attribute before the text.
        for (int i = 1; i < old.length() - 1; i++) {
            char previous = old.charAt(i - 1);
            char current = old.charAt(i);
            char next = old.charAt(i + 1);
            if (current == '\"' && previous == '=') {//key 的开头
                inKey = true;
                key = "";
            } else if (current == '\"' && next == '>') {///key 结束
                inKey = false;
            } else if (current == '>' && previous == '\"') {//value的开头
                inValue = true;
                value = "";
            } else if (current == '<' && next == '/') {//value结束
                // A later entry with the same key replaces an earlier one, so only one text per
                // key is queued.
                map.put(key, value);
                inValue = false;
            } else {
                if (inKey) {
                    key = key + current;
                }
                if (inValue) {
                    value = value + current;
                }
            }
        }
        listZhCNAll.clear();
        listThAll.clear();
        Set<String> strings = map.keySet();
        Iterator<String> iterator = strings.iterator();
        while (iterator.hasNext()) {
            key = iterator.next();
            Log.e("getFileString", "key " + key + " " + map.get(key));
            listZhCNAll.add(map.get(key));
        }
        // Resetting start makes batching begin from the first text on every run.
        start = 0;
        getTransTh();
    }

    int start = 0;

    private void getTransTh() {
        List<String> list = new ArrayList<>();
        // Takes at most 50 texts from start onward. For 120 texts the batches are 50, 50 and 20,
        // and the fourth call finds none and moves on to setData.
        for (int i = start; i < listZhCNAll.size(); i++) {
            if (list.size() < 50) {
                list.add(listZhCNAll.get(i));
            }
        }
        if (list.size() == 0) {
            Log.e("xing", "翻译完成 ");
            setData();
            return;
        }

        // Advanced before the request, so the next call resumes after this batch.
        start = start + list.size();

        Log.e("xing", "请求翻译 "+list.size());
        GoogleTranslateUtil.translate2Vi(list, new GoogleTranslateUtil.GoogleTranslateCallBack() {
            @Override
            public void onSuccess(GoogleTranslateUtil.GoogleTranslateBean bean) {
                List<GoogleTranslateUtil.GoogleTranslateBean.DataBean.TranslationsBean> components = bean.data.translations;
                Log.e("xing", "请求翻译成功 "+components.size());
                for (int i = 0; i < components.size(); i++) {
                    listThAll.add(components.get(i).translatedText);
                }
                // The chain continues only from success. A failure stops it, setData never runs,
                // and no file is written.
                getTransTh();
            }

            @Override
            public void onFail(String msg) {
                Log.e("xing", "请求翻译onFail " + msg);
            }
        });
    }

    String old = "";

    private void setData() {
        Map<String, String> translated = new HashMap<>();
        for (int i = 0; i < listZhCNAll.size(); i++) {
            String s = listZhCNAll.get(i);
            // Assumes every batch returned one translation per input, in order; otherwise the
            // pairs shift or get(i) runs past the end.
            String replace2 = listThAll.get(i);
            translated.put(s, replace2);
        }
        // Each element value is replaced once, in a single pass, so keys, markup and text that
        // is already translated are left as they are.
        Matcher matcher = Pattern.compile("\">(.*?)</").matcher(old);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String replace2 = translated.get(matcher.group(1));
            if (replace2 == null) {
                replace2 = matcher.group(1);
            }
            // quoteReplacement stops a $ or backslash in a translation from being read as a group
            // reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement("\">" + replace2 + "</"));
        }
        matcher.appendTail(result);
        old = result.toString();
        save("string骑手vi.xml", old);
    }

    private void save(String fileName, String content) {
        Log.e("xing", "save翻译 " + fileName);
        String dir = getSavedDir(null).getPath();
        File saveFile = new File(dir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(saveFile);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
            Toast.makeText(AppManager.getAppManager().currentActivity(), "保存成功", Toast.LENGTH_LONG).show();
            Log.e("xing", " 完成 fileName = " + fileName);
            Log.e("xing", " 完成 saveFile = " + saveFile.getPath());

        } catch (FileNotFoundException e) {
            Log.e("xing", " FileNotFoundException e = " + e.getMessage());
            Toast.makeText(AppManager.getAppManager().currentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("xing", " IOException e = " + e.getMessage());
            Toast.makeText(AppManager.getAppManager().currentActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            Log.e("xing", "=================================================================================================");

        }
    }

    /**
     * On API 29 (Q) and later, the folder sits in the app's own external files directory. Earlier
     * versions use a folder at the root of shared external storage.
     */
    public File getSavedDir(String subDirName) {
        File parentDir = null;
        //区分android版本，因为android 10 以前，外部存储是可以共享的，但是android 10 文件存储特性发生变化，所以要区分
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            parentDir = new File(AppManager.getAppManager().currentActivity().getApplicationContext().getExternalFilesDir(null), "stringXml");
        } else {
            parentDir = new File(Environment.getExternalStorageDirectory(), "russia");
        }
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        if (subDirName == null) {
            return parentDir;
        } else {
            File file = new File(parentDir, subDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    private String getFileString(String aFileName) {
        StringBuilder text = new StringBuilder();
        // Uses the current activity's application, so an activity must be in front when start
        // runs.
        AssetManager assets = AppManager.getAppManager().currentActivity().getApplication().getAssets();
        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(assets.open(aFileName), "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined with no separator, so the scan in start sees one continuous
                // string. An IOException returns whatever was read, possibly an empty string; that
                // yields no texts, and the first batch is empty, so it goes straight to setData.
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
