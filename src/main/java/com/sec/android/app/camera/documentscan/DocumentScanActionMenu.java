/*
 * Acts as a ConstraintLayout that inflates its own content and forwards clicks on the view in
 * binding.a to a document-scan listener. The binding is replaced each time the layout is inflated.
 */
package com.sec.android.app.camera.documentscan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import u4.i_2;

public class DocumentScanActionMenu extends ConstraintLayout {
    public i_2 binding;

    public interface DocumentScanEventListener {
        void onDocumentScanClicked();
    }

    public DocumentScanActionMenu(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflateLayout();
    }

    public final void inflateLayout() {
        // attachToRoot is true, so the inflated views become children of this layout.
        binding = i_2.c(LayoutInflater.from(getContext()), this, true);
    }

    public void refreshLayout() {
        // Old children are removed first to avoid duplicates. Clickable state and the click
        // listener were set on the old views, so they must be applied again after a refresh.
        removeAllViews();
        inflateLayout();
    }

    public void setViewClickable(boolean clickable) {
        binding.a.setClickable(clickable);
    }

    public void setDocumentScanEventListener(DocumentScanEventListener listener) {
        // The listener is captured by the lambda, and the clicked view is passed along but not
        // used.
        binding.a.setOnClickListener(v -> notifyEventListener(listener, v));
    }

    public static void notifyEventListener(DocumentScanEventListener listener, View v) {
        listener.onDocumentScanClicked();
    }
}
