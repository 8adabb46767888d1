/*
 * Debug logging with a tag built from the call site. log writes only when debugEnabled is true and
 * the message is non-null, and the prefix comes from the static tag.
 */
package log;

import android.text.TextUtils;
import android.util.Log;

public abstract class Logger {

    public static String tag = "log";
    public static boolean debugEnabled = true;

    public static void log(String msg) {
        if (debugEnabled && msg!=null){
            Log.d(getCallerTag(), msg);
        }
    }

    // 生成“类名.方法名(L:行号)”格式的调用位置标签
    public static String getCallerTag(){
        // Index 0 is getCallerTag, index 1 is log, and index 2 is the code that called log. A
        // direct call to getCallerTag reports its caller's caller instead.
        StackTraceElement element = new Throwable().getStackTrace()[2];
        String fullClassName = element.getClassName();
        //去掉包名
        String className = fullClassName.substring(fullClassName.lastIndexOf(".") + 1);
        String rawTag = String.format("%s.%s(L:%d)",
                className,
                element.getMethodName(),
                element.getLineNumber());
        // For example, with tag "log" a call in MainActivity.onCreate gives
        // "log:MainActivity.onCreate(L:42)"; with an empty tag the prefix is dropped.
        return TextUtils.isEmpty(tag)?rawTag:tag+":"+rawTag;
    }

    public static void setIsDebug(boolean isDebug){
        debugEnabled=isDebug;
    }
}
