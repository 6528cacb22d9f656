// Stand-in for android-pdfview (com.joanzapata.pdfview, not served on Maven Central): shows a word instead of pages and loads one page.
package com.joanzapata.pdfview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class PDFView extends TextView {

    private int pageCount;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("PDF");
        setGravity(Gravity.CENTER);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public int getPageCount() {
        return pageCount;
    }

    public void jumpTo(int page) {
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    public class Configurator {

        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        public void load() {
            // One page whatever the file holds, since fromFile ignores its file; the library
            // parses the PDF and reports its real page count.
            pageCount = 1;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            jumpTo(1);
        }
    }
}
