/*
 * Downloads a PDF from the link in the launching intent, shows it in an embedded viewer, and lets
 * the user open a copy in another app. onCreate binds the views, reads the link and title, creates
 * a PdfManager and starts the download. The download callback stores the file in pdfFile, displays
 * it and sets RESULT_OK. The action bar button opens a dialog whose OK copies pdfFile to external
 * storage and sends an ACTION_VIEW intent, so it only works after a successful download.
 * currentPage is shared by the viewer's page-change callback and the left/right key handling.
 */
package com.zaltefen.education.store.practice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltefen.education.R;
import com.zaltefen.global.baseclass.BaseActivity;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PDFViewActivity extends BaseActivity implements View.OnKeyListener, OnPageChangeListener {

    private String pdfLink;
    private PdfManager pdfManager;

    @BindView(R.id.pdfview)
    PDFView pdfview;

    /**
     * Page the D-pad handler steps from; it starts at 1 and the handler keeps it between 1 and the
     * page count.
     */
    int currentPage = 1;

    /**
     * Set by a successful download and cleared on error; the open dialog checks it for null before
     * exporting.
     */
    private File pdfFile = null;

    /**
     * Must run before loadPdf, because it fills pdfLink; it also sets up the action bar with the
     * share icon that onActionBarClick reacts to.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();
        pdfLink = intent.getStringExtra("EXTRA_LINK");
        String title = intent.getStringExtra("EXTRA_TITLE");
        setupActionBar(title, com.conicle.cimb.prod.R.drawable.share_new);
    }

    /**
     * The extra keys must match those read in loadIntentExtras; the activity is started for a
     * result with request code 10000.
     */
    public static void start(Activity activity, String link, String title) {
        Intent intent = new Intent(activity, PDFViewActivity.class);
        intent.putExtra("EXTRA_TITLE", title);
        intent.putExtra("EXTRA_LINK", link);
        activity.startActivityForResult(intent, 10000);
    }

    /**
     * PdfManager calls back asynchronously; on error only a toast is shown and the viewer stays
     * empty.
     */
    private void loadPdf(String url) {
        pdfManager.downloadPdf(url, new PdfManager.PdfManagerListener() {
            @Override
            public void onDownloaded(File file) {
                pdfFile = file;
                showPdf(file);
                setResult(RESULT_OK);
            }

            @Override
            public void onDownloadError(String url, String message) {
                toast(message);
                pdfFile = null;
            }
        });
    }

    /**
     * Cancel only closes the dialog; OK exports the downloaded file and asks another app to open
     * it.
     */
    private void showOpenDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(com.conicle.cimb.prod.R.string.app_name)
                .setMessage(getString(com.conicle.cimb.prod.R.string.alert_open_document))
                .setPositiveButton(getString(com.conicle.cimb.prod.R.string.alert_button_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (pdfFile != null) {
                            try {
                                // The copy is needed because PdfManager saves into the app-private
                                // files folder, which other apps cannot read.
                                File file = exportToPdfDir(pdfFile);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(file), "application/pdf");
                                // Keeps the external viewer out of the back stack once the user
                                // leaves it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                startActivity(intent);
                            } catch (IOException e) {
                                toast(e.toString());
                            }
                        } else {
                            // Reached when the download failed or has not finished yet.
                            toast(com.conicle.cimb.prod.R.string.toast_invalide_pdf);
                        }
                    }
                })
                .setNegativeButton(getString(com.conicle.cimb.prod.R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * A null file is ignored; registering this activity for page changes keeps currentPage in step
     * with swipes.
     */
    private void showPdf(File file) {
        if (file != null) {
            pdfview.fromFile(file)
                    .enableSwipe(true)
                    .showMinimap(false)
                    .onPageChange(this)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                        }
                    })
                    .load();
            // onKey returns false, so key events still reach onKeyUp.
            pdfview.setOnKeyListener(this);
        }
    }

    // Copies the file into <external storage>/pdf so that other apps can open it.
    public File exportToPdfDir(File file) throws IOException {
        String pdfFilepath = Environment.getExternalStorageDirectory().toString() + "/pdf";
        File dir = new File(pdfFilepath);
        dir.mkdirs();
        // The source file's name is kept, so exporting a file with the same name overwrites the
        // earlier copy.
        File outputFile = new File(dir, file.getName());
        FileChannel src = new FileInputStream(file).getChannel();
        FileChannel dst = null;
        try {
            dst = new FileOutputStream(outputFile).getChannel();
            // Copies the byte range from offset 0 to the source size in one transferTo call.
            src.transferTo(0, src.size(), dst);
        } finally {
            if (src != null)
                src.close();
            if (dst != null)
                dst.close();
        }
        return outputFile;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Right moves forward and left moves back one page, bounded by 1 and getPageCount; for
        // example, on page 3 of 3, right does nothing. The key is then still passed to the
        // superclass.
        if (pdfview != null) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && currentPage < pdfview.getPageCount()) {
                currentPage += 1;
                pdfview.jumpTo(currentPage);
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && currentPage > 1) {
                currentPage -= 1;
                pdfview.jumpTo(currentPage);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPageChanged(int i, int i1) {
        // Syncs the counter after swipes, so the next key press moves from the page actually
        // shown.
        currentPage = i;
    }

    @Override
    public void onActionBarClick(View view) {
        super.onActionBarClick(view);
        showOpenDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.conicle.cimb.prod.R.layout.activity_pdfview);
        // Binding must happen before loadPdf so that pdfview is set when the download callback
        // calls showPdf.
        ButterKnife.bind(this);
        loadIntentExtras();
        pdfManager = new PdfManager(this);
        loadPdf(pdfLink);
        sendPage("pdf");
    }

    @Override
    protected void onDestroy() {
        // RESULT_OK is set here whether or not the download succeeded.
        setResult(RESULT_OK);
        super.onDestroy();
    }
}
