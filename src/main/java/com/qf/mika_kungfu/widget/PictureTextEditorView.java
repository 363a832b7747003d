/*
 * An EditText that takes emoji: an emoji resource id becomes a bracketed text token carrying an
 * ImageSpan, inserted at the cursor, so the field shows a picture while its text keeps the token.
 * getmContentList reads the text back into a shared list split on the opening bracket. Touch
 * handling takes focus on a press and drops it after a long vertical drag.
 */
package com.qf.mika_kungfu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.eb.baselibrary.util.DisplayUtil;
import com.qf.mika_kungfu.util.EmoUtil;

import java.util.ArrayList;
import java.util.List;

public class PictureTextEditorView extends EditText{
    private final String TAG = "PictureTextEditorView";
    private Context mContext;

    private String mNewLineTag = "\n";

    /**
     * One list is reused by every getmContentList call, which clears and refills it.
     */
    private List<String> mContentList;

    List<String> listEmo = new ArrayList<>();

    public PictureTextEditorView(Context context) {
        super(context);
        init(context);
    }

    public PictureTextEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PictureTextEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mContentList = getmContentList();
        insertData();
    }

    private void insertData() {

    }

    private SpannableString insertBitmap(int resId, Bitmap bitmap ) {
        Editable text = getEditableText();
        String placeholderStr = "";
        int selectionStart = getSelectionStart();// 获取光标所在位置
        SpannableString placeholderSpanStr = new SpannableString(placeholderStr);// 插入表情的占位符
        text.insert(selectionStart, placeholderSpanStr);
        // getmContentList later splits the text on this opening bracket.
        String pictureStr = "[" + EmoUtil.resources2StringName(resId) + "]";

        SpannableString pictureSpanStr = new SpannableString(pictureStr);// 插入图片的路径
        ImageSpan imageSpan = new ImageSpan(mContext, bitmap);
        // The bounds fix the on-screen size at 18dp square, whatever size the bitmap was decoded
        // at.
        imageSpan.getDrawable().setBounds(0, 0, DisplayUtil.dip2px(getContext(),18), DisplayUtil.dip2px(getContext(),18));
        pictureSpanStr.setSpan(imageSpan, 0, pictureStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将选择的图片追加到
        if (selectionStart >= 0 && selectionStart < text.length()) {
            text.insert(selectionStart, pictureSpanStr);
        } else {
            text.append(pictureSpanStr);
        }
        // 将表情的占位符追加到
        text.insert(selectionStart, placeholderSpanStr);
        return pictureSpanStr;
    }

    public List<String> getmContentList() {
        if(mContentList == null)
            mContentList = new ArrayList<>();
        String content = getText().toString().replaceAll(mNewLineTag,"");
        if(content.length()>0 && EmoUtil.hasEmo(content)){
            // If hasEmo accepts "ab[smile]cd", it splits into "ab" and "smile]cd", so each token
            // name starts a segment.
            String [] conT = content.split("\\[");
            mContentList.clear();
            for(String sp:conT){
                mContentList.add(sp);
            }
        }else {
            // Empty text gives one element, the empty string.
            mContentList.clear();
            mContentList.add(content);
        }

        return mContentList;
    }

    float oldY = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                oldY = event.getY();
                requestFocus();
                break;
            case MotionEvent.ACTION_MOVE:
                float newY = event.getY();
                // More than 20 pixels of vertical travel since the press clears focus; super still
                // gets every event.
                if(Math.abs(oldY - newY)>20){
                    clearFocus();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void insertBitmap(int resId){
        // The bitmap is decoded at 34dp square, then drawn at 18dp by the private overload, whose
        // return value is dropped.
        Bitmap bitmap = EmoUtil.getSmallBitmap(resId,DisplayUtil.dip2px(getContext(),34),DisplayUtil.dip2px(getContext(),34));
        insertBitmap(resId, bitmap);
    }


}
