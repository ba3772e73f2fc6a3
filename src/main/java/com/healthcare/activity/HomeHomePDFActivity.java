/*
 * Displays a PDF kept as b.pdf in the FileUtils.SDPATH folder, opening it at once when it exists
 * and otherwise downloading it under a loading dialog. DownloadCompleteReceiver checks each
 * completion broadcast against the stored DownloadID. On a match, a background thread waits three
 * seconds and posts message 1 to the handler, which loads the file and closes the dialog. The file
 * field carries the path from the receiver to the handler, and onPageChanged keeps bookPage and
 * the page counter current.
 */
package com.healthcare.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.healthcare.jiankangguanli.R;
import com.healthcare.util.DownloadUtils;
import com.healthcare.util.FileUtils;
import com.healthcare.views.DialogLoading;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;

public class HomeHomePDFActivity extends BaseActivity implements OnPageChangeListener {

    /**
     * The same name is used as the download target and when looking the file up, so the two stay
     * in step.
     */
    public static final String PDF_NAME = "b.pdf";
    public static final String BOOKID = "bookId";

    private PDFView pdfView;
    /**
     * Starts at 1 and is passed to defaultPage on every load. onPageChanged overwrites it with the
     * last page reported.
     */
    private int bookPage = 1;
    private TextView pdf_tv_num;
    private DialogLoading dialog;
    private String downLoadStr = "http://reports.example/PhysicalExaminationReport/002.pdf";
    /**
     * Holds the id returned when the download is queued. The completion receiver ignores
     * broadcasts carrying any other id.
     */
    private long DownloadID;
    private File file;

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (TextUtils.equals(intent.getAction(), "com.healthcare.pdf.download_success")) {
                    String path = FileUtils.SDPATH;
                    file = new File(path, PDF_NAME);
                    if (file.exists()) {
                        System.out.println("存在");
                        LoadPdf(file);
                    } else {
                        System.out.println("不存在");
                    }
                }
            }
        }
    };

    /**
     * Built with no Looper argument while the activity is constructed, so messages run on the main
     * thread, where LoadPdf and the dialog can touch views. Only what == 1 is handled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        LoadPdf(file);
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void initActivity() {
        setContentView(R.layout.activity_pdf);
        // Registration comes before initView because initView may queue the download, and its
        // completion broadcast has to find a receiver.
        RegisterBroadCast();
        initView();
    }

    private void RegisterBroadCast() {
        // The field now refers to a DownloadCompleteReceiver, and onDestroy unregisters this same
        // object.
        receiver = new DownloadCompleteReceiver();
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in RegisterBroadCast.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private void initView() {
        initTitleOne("健康档案", true, 0);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        pdf_tv_num = (TextView) findViewById(R.id.pdf_tv_num);
        dialog = new DialogLoading(this);
        // 加载本地pdf
        if (FileUtils.isFileExist("")) {
            System.out.println("存在文件夹");
            String path = FileUtils.SDPATH;
            // This local shadows the field. Only the receivers assign the field that the handler
            // reads.
            File file = new File(path, PDF_NAME);
            if (file.exists()) {
                System.out.println("存在文件,打开");
                LoadPdf(file);
            } else {
                System.out.println("不存在文件,下载文件");
                dialog.show("文件正在下载...");
                // Keeping the returned id here is what lets DownloadCompleteReceiver recognise
                // this download's completion.
                DownloadID = DownloadUtils.UpDateApk(this, downLoadStr, PDF_NAME, "健康助手",
                        "正在下载文件", 2);
            }
        } else {
            System.out.println("不存在文件夹,创建文件夹");
            // A download starts here only when external storage is mounted and the folder can be
            // made. Otherwise the dialog is never shown.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                if (new File(FileUtils.SDPATH).mkdirs()) {
                    dialog.show("文件正在下载...");
                    DownloadID = DownloadUtils.UpDateApk(this, downLoadStr, PDF_NAME, "健康助手",
                            "正在下载文件", 2);
                }
            }
        }
    }

    //加载pdf
    private void LoadPdf(File file) {
        // Each load opens at bookPage and reports page moves back to this activity through
        // onPageChanged.
        pdfView.fromFile(file)
                .defaultPage(bookPage)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        bookPage = page;
        // Shows the page over the total; for example, page 3 of 10 reads "3/10".
        pdf_tv_num.setText(page + "/" + pageCount);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * pdf下载完成
     */
    public class DownloadCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // A broadcast without the extra yields -1. Only a broadcast whose id equals
                // DownloadID goes further.
                long myDwonloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (DownloadID == myDwonloadID) {
                    dialog.dismiss();
                    // The same dialog is closed and reopened so that its text changes from
                    // downloading to opening.
                    dialog.show("正在打开文件...");
                    String path = FileUtils.SDPATH;
                    file = new File(path, PDF_NAME);
                    if (file.exists()) {
                        // The three-second wait runs on a new thread so the main thread is not
                        // blocked, and the handler then loads the file on the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(3 * 1000);
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    } else {
                        // If the file is absent after the download, the dialog closes and nothing
                        // is loaded.
                        System.out.println("不存在");
                        dialog.dismiss();
                    }
                }
            }
        }
    }
}
