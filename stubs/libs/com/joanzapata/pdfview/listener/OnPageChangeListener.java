// Stand-in for android-pdfview (com.joanzapata.pdfview, not served on Maven Central): told the 1-based page shown and the page count.
package com.joanzapata.pdfview.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
