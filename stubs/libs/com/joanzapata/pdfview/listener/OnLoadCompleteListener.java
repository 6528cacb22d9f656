// Stand-in for android-pdfview (com.joanzapata.pdfview, not served on Maven Central): told the page count once a file is loaded.
package com.joanzapata.pdfview.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
