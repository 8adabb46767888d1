/*
 * Downloads a PDF named in a JSON extra and shows it one page per horizontal swipe. The user can
 * draw by hand over the visible page, and each drawing is stamped into a fresh copy of the file as
 * an image. initData relies on the views found in initView, parses the extra, wires the buttons
 * and starts the download, after which originalPath, currentPath and editedPath all point at the
 * downloaded file. Each successful stamp writes a new timestamped file, deletes the previous
 * intermediate copy and sets modified. Submitting uploads editedPath and polls every two seconds
 * until the server reports status 2, then stores the returned URL in the PdfData and saves it
 * through PdfSaver, which finishes the activity.
 */
package com.selveno.bdpdf.activity;

import saver.PdfSaver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.toast.ToastUtil;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdfiles.entity.FileItem;
import com.selveno.bdfiles.entity.Files;
import com.selveno.bdpdf.R;
import com.selveno.bdpdf.entity.PdfData;
import com.selveno.bdpdf.view.CommonTitleView;
import com.selveno.bdpdf.view.PaintView;
import com.selveno.bdviews.dialog.MyAlertDialog;
import com.selveno.bdviews.loading.CenterLoadingDialog;
import com.selveno.bdviews.pop.BottomSelectWidowButtonStyle;
import com.github.barteksc.pdfviewer.PDFView;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import statusbar.StatusBarUtil;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import json.GsonManager;

import select.ItemSelectDialog;

import download.DownloadCallback;
import download.FileDownloader;

import files.upload.FileDetailLoader;
import files.upload.FileUploader;
import files.upload.UploadUtil;

import util.file.FileUtil;

public class PdfActivity extends NeedLoginActivity implements View.OnClickListener
{

    public CommonTitleView titleView;
    public PDFView pdfView;
    public PaintView paintView;
    public LinearLayout drawStartButton;
    public LinearLayout resetButton;
    public LinearLayout eraserButton;
    public TextView submitButton;
    public RelativeLayout loadingLayout;
    //pdf数据
    public PdfData pdfData;
    //pdf文件目录
    public String pdfDir;
    //当前页号
    public int currentPage = 0;

    //原始文件、当前pdf文件、保存后的pdf文件
    public String originalPath,currentPath,editedPath;
    //是否被编辑
    public boolean modified = false;

    public PdfSaver pdfSaver;
    /**
     * Built only in uploadPdf, while saveInfo and the saver callbacks call it without a null
     * check, so they depend on an upload having started first.
     */
    public CenterLoadingDialog loadingDialog;
    /**
     * Built on the first tap of the title's right button and reused after that.
     */
    public BottomSelectWidowButtonStyle bottomMenu;
    public FileDetailLoader fileChecker;
    /**
     * Created lazily by pollFileStatus; onDestroy clears its queue so no pending status check runs
     * after the activity is gone.
     */
    public Handler handler;


    @Override
    public void initData() {
        // Downloaded files and stamped copies both go in this subfolder.
        pdfDir = FileUtil.getDir(this) +"/pdfs";
        // The extra is the JSON string that launch put in. Its value is the download source and is
        // later replaced by the uploaded file's URL.
        pdfData = GsonManager.getInstance().getGson().fromJson(getIntent().getStringExtra("pdf"),PdfData.class);
        titleView.setTitle("圈批修改");
        titleView.showMoreButton();
        titleView.setCallback(new CommonTitleView.Callback() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onRightClick() {
                showSaveMenu();
            }
        });
        // The download is asynchronous, so the three paths stay null until it succeeds.
        loadPdfData();
        drawStartButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // A successful save is the normal end of a submit: the dialog closes and the activity
        // finishes. On an error the activity stays open.
        pdfSaver = new PdfSaver(this,new PdfSaver.SaveCallback() {
            @Override
            public void onSaved() {
                loadingDialog.updateMessage("保存完成");
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void error(int code, String msg) {
                loadingDialog.dismiss();
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
        setContentView(R.layout.acitvity_pdf);
        titleView = findViewById(R.id.title_view);
        pdfView = findViewById(R.id.pdf_view);
        paintView = findViewById(R.id.pdf_drawing_view);
        drawStartButton = findViewById(R.id.draw_start);
        eraserButton = findViewById(R.id.draw_eraser);
        resetButton = findViewById(R.id.draw_reset);
        submitButton = findViewById(R.id.submit);
        loadingLayout = findViewById(R.id.pdf_loading);
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onSetup() {
    }

    /**
     * PNG is lossless and keeps any alpha channel of the strokes bitmap, and the quality argument
     * of 100 has no effect for PNG.
     */
    public final byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Stamps the bitmap onto the visible page of currentPath as a new file, then makes that file
     * current. The view offsets are divided by zoom to get unzoomed view pixels, and ratio
     * converts those pixels to PDF points.
     */
    public final void saveSignature(Bitmap bitmap) {
        // A null bitmap leaves every path unchanged, and onClick relies on that.
        if (bitmap == null){
            return;
        }
        //缩放比例
        float zoom = pdfView.getZoom();
        //当前偏移页号
        int pageIndex = pdfView.getCurrentPage() ;
        //偏移与画布原点的距离
        float currentX = (pdfView.getCurrentXOffset()/zoom) + pageIndex * paintView.getWidth();
        // currentX, computed just above, adds one view width per earlier page to the horizontal
        // offset. For example, at zoom 1 with a view width of 1000, page index 2 and an xOffset of
        // -2000, currentX is -2000 + 2000 = 0, so the image lands at x 0. The y offset needs no
        // page term because pages run horizontally.
        float currentY = (pdfView.getCurrentYOffset()/zoom);
        int oneBasedPage = pdfView.getCurrentPage() + 1;
        // Each stamp gets a new timestamped name, so the file being read is never the file being
        // written.
        editedPath = pdfDir + "/"  + System.currentTimeMillis() +".pdf";
        PdfReader reader = null;
        FileOutputStream out = null;
        try {
            reader = new PdfReader(currentPath);
            out = new FileOutputStream(editedPath);
            // The stamper copies the reader's document to out. Pages are 1-based here, which is
            // why oneBasedPage is used.
            PdfStamper stamper = new PdfStamper(reader, out);
            // Over-content is drawn above the existing page content, so the strokes cover the page
            // instead of sitting behind it.
            PdfContentByte pageContentByte = stamper.getOverContent(oneBasedPage);
            // pageSize is in PDF points. The ratio below is view pixels per point at zoom 1; for
            // example, 1000 px over a 500 pt page gives 2.
            Rectangle pageSize = reader.getPageSize(oneBasedPage);
            //缩放系数
            float ratio = paintView.getWidth() / pageSize.getWidth();
            Image signature = Image.getInstance(bitmapToBytes(bitmap));
            signature.setAlignment(Image.MIDDLE);
            // A width of pageWidth/zoom covers the visible part of the page, and the height keeps
            // the bitmap's aspect ratio. For example, zoom 1, a 500 pt page and a 1000x1500 bitmap
            // give 500 x 750 pt.
            signature.scaleAbsolute(pageSize.getWidth()/zoom,
                    (bitmap.getHeight() * pageSize.getWidth())/(bitmap.getWidth() *zoom));
            // PDF y grows upward from the bottom of the page, so the position is measured down
            // from the page top. For example, zoom 1, view height 1500, yOffset 0, ratio 2 and
            // page height 800 give 800 - 750 = 50, so a 750 pt image spans 50 to 800, flush with
            // the top.
            signature.setAbsolutePosition(-currentX/ratio,
                    pageSize.getHeight() - ((paintView.getHeight()/zoom - currentY )/ ratio));
            pageContentByte.addImage(signature);
            // Closing the stamper writes the new PDF, and this must happen before the file is made
            // current and reloaded.
            stamper.close();
            // The downloaded original is kept for reset and the save menu, so only earlier stamped
            // copies are removed.
            if (!currentPath.equals(originalPath)){
                deleteLocalFile(currentPath);
            }
            currentPath = editedPath;
            // getPdf reopens at currentPage, so the view stays on the page that was just stamped.
            getPdf();
            modified = true;
        } catch (IOException | DocumentException e) {
            e.printStackTrace();
            // A failed stamp drops the partial file and leaves currentPath as it was, which is how
            // onClick knows to keep the strokes.
            deleteLocalFile(editedPath);
            editedPath = currentPath;
            ToastUtil.showToast("圈批保存失败");
        } finally {
            // Runs on both success and failure, and closes the reader and the stream even when the
            // stamper was never created.
            if (reader != null){
                reader.close();
            }
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads currentPath with one page per horizontal swipe and reopens at currentPage, so a reload
     * after a stamp or a reset stays on the same page. The page-change listener keeps currentPage
     * up to date.
     */
    private void getPdf(){
        pdfView.fromFile(new File(currentPath))
                .swipeHorizontal(true)
                .pageSnap(true)
                .autoSpacing(true)
                .pageFling(true)
                .defaultPage(currentPage)
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                        currentPage = page;
                    }
                })
                .enableAnnotationRendering(true)
                .load();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.draw_start){
            // Starting is one-way: a tap while already drawing does nothing, and the session ends
            // only through submit.
            if (!drawStartButton.isSelected()){
                startDrawing();
            }
        }else if (id == R.id.draw_eraser){
            paintView.toggleEraser();
        }else if (id == R.id.draw_reset){
            showResetDialog();
        }else if (id == R.id.submit){
            // While drawing, submit ends the session: the strokes are stamped and cleared and the
            // button text is restored; if stamping fails the strokes are kept. Only when not
            // drawing does it go on to upload.
            if (drawStartButton.isSelected()){
                Bitmap bitmap = paintView.getBitmap();
                String previousPath = currentPath;
                saveSignature(bitmap);
                // A null bitmap also gets past this check and ends the session, because
                // saveSignature returns before it touches currentPath.
                if (bitmap != null && TextUtils.equals(previousPath, currentPath)){
                    return;
                }
                paintView.clear();
                drawStartButton.setSelected(false);
                paintView.setDrawable(false);
                submitButton.setText("提交");
            }else {
                confirmSubmit();
            }
        }
    }

    /**
     * The selected state of drawStartButton is the drawing flag that onClick and confirmSubmit
     * read, and submit is relabelled as the action that ends drawing.
     */
    public final void startDrawing() {
        drawStartButton.setSelected(true);
        paintView.setDrawable(true);
        submitButton.setText("结束手签");
    }

    /**
     * Asks for confirmation only while a drawing session is open, because strokes not yet stamped
     * are not in the file. The negative button only closes the dialog.
     */
    public final void confirmSubmit() {
        if (drawStartButton.isSelected()){
            new MyAlertDialog.AlertBuilder(this)
                    .setTitle("提示")
                    .setMessage("最近一次修改还没有保存，是否继续？")
                    .setPositiveButton("提交", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadPdf();
                        }
                    })
                    .setNegativeButton("返回", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .create()
                    .show();
        }else {
            uploadPdf();
        }
    }

    /**
     * On confirm, reverts to the downloaded file: any intermediate copy is deleted and the
     * original is reloaded. The strokes are cleared, and modified is cleared so that submit exits
     * without uploading.
     */
    private void showResetDialog() {
        new MyAlertDialog.AlertBuilder(this)
                .setTitle("提示")
                .setMessage("重置后无法恢复，是否继续？")
                .setPositiveButton("重置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!currentPath.equals(originalPath)){
                            deleteLocalFile(currentPath);
                            currentPath = originalPath;
                            getPdf();
                        }
                        paintView.clear();
                        modified = false;
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .create().show();
    }

    @Override
    public void onDestroy() {
        if (handler != null){
            // Drops pending status polls so that fileChecker is not called after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        //删除临时生成文件
        deleteLocalFile(currentPath);
        deleteLocalFile(editedPath);
        deleteLocalFile(originalPath);
        super.onDestroy();
    }

    /**
     * Ignores null paths, missing files and directories, and does not check the boolean result of
     * delete.
     */
    public final void deleteLocalFile(String path){
        if (path != null){
            File file = new File(path);
            if (file.exists() && file.isFile()){
                file.delete();
            }
        }
    }

    /**
     * Only a stamped document is uploaded: a successful saveSignature sets modified and reset
     * clears it. Status 2 goes straight to saveInfo, and any other status starts polling.
     */
    public final void uploadPdf() {
        if (modified){
            loadingDialog = new CenterLoadingDialog.Builder(this).setMessage("正在上传pdf文件...").build();
            // After a successful stamp, editedPath equals currentPath.
            FileUploader.uploadFile(new File(editedPath), PdfActivity.this, new FileUploader.UploadCallback() {
                @Override
                public void callback(Files file) {
                    if (file.getStatus() == 2) {
                        saveInfo(file.getUrl());
                    } else {
                        pollFileStatus(file.getId(),file.getDivcol(),file.getUrl());
                    }
                }

                @Override
                public void error(int code, String msg) {
                    ToastUtil.showToast(msg);
                    hideLoadingView();
                }

                @Override
                public void finish() {
                    // Inside this callback, this is the upload callback, not the activity.
                    UploadUtil.attach(this);
                }
            });
        }else {
            ToastUtil.showToast("文件没有修改，直接退出编辑");
            finish();
        }
    }

    /**
     * Schedules one status check two seconds later, and each answer other than status 2 calls back
     * in to schedule the next one, so polling continues until status 2 or an error. The checker is
     * built once, so its error path saves the url captured on the first call and still completes
     * the submit.
     */
    public final void pollFileStatus(final String fileId, final String divcol, String url){
        if (handler == null){
            // A Handler made with no arguments binds to the calling thread's looper, so the
            // delayed checks run on that thread.
            handler = new Handler();
        }
        if (fileChecker == null){
            fileChecker = new FileDetailLoader(this, new FileDetailLoader.FileDetailCallback() {
                @Override
                public void onLoaded(FileItem file) {
                    if (file.getStatus() == 2){
                        saveInfo(file.getUrl());
                    }else {
                        pollFileStatus(file.getId(),file.getDivcol(),file.getUrl());
                    }
                }

                @Override
                public void error(int code, String msg) {
                    saveInfo(url);
                }
            });
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fileChecker.loadFile(fileId,divcol);
            }
        },2000);
    }

    /**
     * Replaces the PdfData value with the uploaded URL and passes it to PdfSaver, whose onSaved
     * closes the activity. It needs the loadingDialog built in uploadPdf.
     */
    public final void saveInfo(String url) {
        loadingDialog.updateMessage("正在保存信息...");
        pdfData.setValue(url);
        pdfSaver.save(pdfData);
    }

    public final void loadPdfData(){
        // Each callback posts its work to the main looper before it touches views or paths.
        FileDownloader.with(this).download(pdfData.getValue(), pdfDir, true, new DownloadCallback() {
            @Override
            public void onSuccess(final Object result) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                        // The result can be a File or a content Uri, and any other result leaves
                        // originalPath null.
                        if (result instanceof File){
                            originalPath = ((File) result).getPath();
                        }else if (result instanceof Uri){
                            originalPath = FileUtil.getPath(PdfActivity.this, (Uri) result);
                        }
                        // All three paths start at the download, so reset, the save menu and
                        // cleanup work before any stamp is made.
                        currentPath = originalPath;
                        editedPath = originalPath;
                        getPdf();
                    }
                });
            }

            @Override
            public void onStart(long length) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        showLoading();
                    }
                });
            }

            @Override
            public void onProgress(int length, long fileLength, long followingLength) {
            }

            @Override
            public void onFailure(final String msg) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                        ToastUtil.showToast(msg);
                    }
                });
            }
        });
    }

    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Item 0 saves the current, possibly stamped, file and item 1 saves the downloaded original.
     * The listener reads the paths at click time, so a reused menu still saves the latest file.
     */
    private void showSaveMenu() {
        List<String> items = new ArrayList<>();
        items.add("保存当前文件到手机");
        items.add("保存原文件到手机");
        if (bottomMenu == null){
            bottomMenu = new BottomSelectWidowButtonStyle(this,items);
            bottomMenu.setItemClickListener(new ItemSelectDialog.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    boolean result;
                    if (position == 0){
                        result = FileUtil.saveToPhone(PdfActivity.this,currentPath);
                    }else {
                        result = FileUtil.saveToPhone(PdfActivity.this,originalPath);
                    }
                    ToastUtil.showToast(result?"已保存":"保存失败");
                    bottomMenu.dismiss();
                }
            });
        }
        bottomMenu.show();
    }

    /**
     * pdf is the JSON form of a PdfData, which initData parses with Gson.
     */
    public static void launch(Context context, String pdf){
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("pdf",pdf);
        context.startActivity(intent);
    }
}
