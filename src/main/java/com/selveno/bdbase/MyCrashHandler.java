/*
 * Handles uncaught exceptions for the app. When ConnectorData reports debug mode, it logs the
 * thread name, message and full stack trace, then writes device and app details plus the trace to
 * a text file in the app's external "crashLog" directory on a background thread. In every case it
 * then starts a thread that runs its own Looper to show a Toast, quits that Looper after 3000 ms
 * and calls ActivityStack's exitApp. The constructor sets the directory and context that these
 * later steps read.
 */
package com.selveno.bdbase;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.selveno.bdconnector.data.ConnectorData;

import utils.AppUtil;
import util.DeviceUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import app.state.ActivityStack;

/**
 * @desc : Thread.UncaughtExceptionHandler
 */

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    public final String logTag = MyCrashHandler.class.getName();
    //存放到本地的崩溃日志路径
    public File crashLogDir;
    public String logBasePath = "";
    public Context appContext;

    public MyCrashHandler(Application application) {
        // App-specific external directory named "crashLog"; it is not created here but on first
        // save in saveCrashLog.
        crashLogDir = application.getExternalFilesDir("crashLog");
        logBasePath += "/bdrm/android/" + AppUtil.getAppVersion(application);
        // The application context is kept so the later Toast and exitApp calls do not depend on
        // any activity.
        appContext = application.getApplicationContext();
    }

    /**
     *
     * 获取设备信息
     */
    private String getDeviceInfo() {
        // Each entry ends with CRLF, so the saved file starts with one header line per field
        // before the stack trace.
        StringBuffer deviceInfo = new StringBuffer();
        deviceInfo.append("DeviceBoand: ").append(DeviceUtil.getDeviceBrand()).append("\r\n");
        deviceInfo.append("SystemModel: ").append(DeviceUtil.getSystemModel()).append("\r\n");
        deviceInfo.append("SystemVersion: ").append(DeviceUtil.getSystemVersion()).append("\r\n");
        deviceInfo.append("AppName: ").append(AppUtil.getAppName(appContext)).append("\r\n");
        deviceInfo.append("AppVersionCode: ").append(AppUtil.getAppVersionCode(appContext)).append("\r\n");
        deviceInfo.append("AppVersion: ").append(AppUtil.getAppVersion(appContext)).append("\r\n");
        return deviceInfo.toString();
    }

    /**
     * 获取 printStackTrace字符串
     * */
    public final String getStackTraceString(Throwable throwable) {
        // printStackTrace writes into this in-memory writer; if that throws, the catch returns the
        // empty string, which saveCrashLog then skips.
        StringWriter writer = new StringWriter();
        PrintWriter pw = null;
        String error = "";
        try {
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
        } catch (Exception e) {
            return error;
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
        error = writer.toString();
        return error;
    }

    /**
     * 保存崩溃信息
     */
    public final void saveCrashLog(String crashInfo) {
        // Null or empty text writes no file.
        if (TextUtils.isEmpty(crashInfo))
            return;

        if (crashLogDir.exists()) {
            writeToFile(crashInfo, crashLogDir);
        } else {
            // If the directory cannot be created, the log is dropped without any message.
            if(crashLogDir.mkdirs()){
                writeToFile(crashInfo, crashLogDir);
            }
        }
    }

    /**
     * 写入到本地
     */
    public final void writeToFile(final String crashInfo,final File dir){
        // The write runs on a new thread so the crash path is not blocked by file I/O.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    InputStream textIS = new ByteArrayInputStream(crashInfo.getBytes());
                    fos = new FileOutputStream(new File(dir, System.currentTimeMillis()+".txt"));
                    byte[] tempBytes = new byte[1024];
                    int tempReadLen;
                    // Copies the text bytes in 1024-byte chunks until read returns -1; getBytes
                    // uses the platform default charset.
                    while ((tempReadLen = textIS.read(tempBytes)) != -1) {
                        fos.write(tempBytes, 0, tempReadLen);
                    }
                    fos.flush();
                    Log.e(logTag,"写入本地文件成功："+dir.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }catch (IOException e) {
                    e.printStackTrace();
                } finally{
                    if(fos != null){
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Logging and file saving happen only in debug mode; the Toast and exit below run
        // regardless.
        if(ConnectorData.isDebug(appContext)){
            Log.e(logTag, "Thread = " + thread.getName() + "\nThrowable = "  + throwable.getMessage());

            String error = getStackTraceString(throwable);

            Log.e(logTag, error);

            saveCrashLog(getDeviceInfo()+error);
        }

        // A Toast needs a thread with a Looper, so a new thread prepares one rather than relying
        // on the crashing thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(appContext.getApplicationContext(), "程序发生了点小意外，即将关闭... ", Toast.LENGTH_SHORT).show();
                // Quitting the Looper after 3000 ms makes Looper.loop return, so exitApp runs only
                // after the Toast has had time to show.
                new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                }, 3000L);
                Looper.loop();
                ActivityStack.getInstance().exitApp(appContext.getApplicationContext());
            }
        }).start();
    }
}
