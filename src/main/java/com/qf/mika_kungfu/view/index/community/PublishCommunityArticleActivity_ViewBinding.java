/*
 * Wires the views of PublishCommunityArticleActivity marked with @BindView to its fields, finding
 * each by id and casting it to the field's type. unbind clears those fields again, and it can run
 * only once per binding.
 */
package com.qf.mika_kungfu.view.index.community;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qf.mika_kungfu.R;
import com.qf.mika_kungfu.widget.BottomButtonView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class PublishCommunityArticleActivity_ViewBinding implements Unbinder {
    private PublishCommunityArticleActivity target;

    public PublishCommunityArticleActivity_ViewBinding(PublishCommunityArticleActivity target) {
        // Uses the window's decor view as the root, so every bound id is looked up in the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PublishCommunityArticleActivity_ViewBinding(PublishCommunityArticleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout change that drops one of these ids fails here rather than later.
        target.recyclerViewImg = Utils.findRequiredViewAsType(source, R.id.recyclerViewImg, "field 'recyclerViewImg'", RecyclerView.class);
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", BottomButtonView.class);
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
        target.tvAddSign = Utils.findRequiredViewAsType(source, R.id.tvAddSign, "field 'tvAddSign'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvStore, "field 'tvStore'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishCommunityArticleActivity target = this.target;
        // A second unbind call throws instead of silently clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binding no longer holds the
        // activity.
        this.target = null;

        target.recyclerViewImg = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvPublish = null;
        target.flowLayout = null;
        target.tvAddSign = null;
        target.tvLocation = null;
        target.tvStore = null;
    }
}
