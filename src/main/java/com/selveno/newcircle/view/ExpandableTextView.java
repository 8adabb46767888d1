/*
 * Shows long text folded to a set number of lines with a clickable label that expands it, and
 * shows the full text with a label that folds it again. The full text lives in originalText.
 * updateText is the single render path: it measures the width inside padding and counts wrapped
 * lines with StaticLayout. It then picks plain, collapsed or expanded text and installs a
 * ClickableLinkMovementMethod, so label taps flip expanded while other taps reach
 * onItemClickListener. The updating flag lets the widget's own setText calls pass without
 * overwriting originalText. Rendering needs a known width, so onSizeChanged triggers it after
 * layout and every setter calls refresh.
 */
package com.selveno.newcircle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selveno.newcircle.R;

/**
 * ExpandableTextView 是一个支持展开/收起功能的文本控件。
 * <p>
 * 功能：
 * - 超过指定行数自动折叠，显示「...全文」
 * - 点击「全文」展开，在原文后显示「收起」
 * - 文本未超限不显示展开操作
 * <p>
 * 使用示例：
 * <pre>
 * // 布局文件中使用：
 * &lt;com.selveno.newcircle.view.ExpandableTextView
 *       android:layout_width="match_parent"
 *       android:layout_height="wrap_content"
 *       app:etv_maxCollapsedLines="3"
 *       app:etv_actionColor="#007DE3"
 *       app:etv_actionTextCollapsed="全文"
 *       app:etv_actionTextExpanded="收起" /&gt;
 *
 * // 代码中使用：
 * ExpandableTextView tv = findViewById(R.id.my_expand_tv);
 * tv.setOriginalText("这是很长的文本内容...");
 * </pre>
 */
public class ExpandableTextView extends TextView {

    /**
     * 折叠时最大显示行数
     */
    public int maxCollapsedLines;

    /** 「全文」按钮的前景色 */
    public int actionColor;

    /** 展开状态下显示的操作文字 */
    public String actionTextExpanded;

    /** 折叠状态下显示的操作文字 */
    public String actionTextCollapsed;

    /** 文本被截断时显示的省略符（如 "..."）*/
    public String ellipsisText;

    /** 原始未截断的文本内容 */
    public String originalText;

    /** 当前是否处于展开状态 */
    public boolean expanded = false;

    /** 文本是否超出折叠行数限制（需要折叠）*/
    public boolean collapsible = false;

    /**
     * Fed from the movement method's content-tap callback, which is always installed; with a null
     * listener, taps outside the action label are still consumed on finger-up but do nothing.
     */
    public OnItemClickListener onItemClickListener;

    /** 防重入标志，刷新显示文本时不覆盖 originalText */
    public boolean updating = false;

    // ====================== 构造方法 ======================

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If the superclass constructor already routed XML text through the overridden setText,
        // originalText keeps it, since that field has no initialiser to reset it afterwards.
        initAttributes(context, attrs);
        initMovementMethod();
    }

    // ====================== 初始化 ======================

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Defaults when an attribute is absent: 3 collapsed lines, "全文", "收起", "..." and opaque
        // blue 0xFF0000FF.
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_etv_maxCollapsedLines, 3);
        actionTextCollapsed = typedArray.getString(R.styleable.ExpandableTextView_etv_actionTextCollapsed);
        if (actionTextCollapsed == null) actionTextCollapsed = "全文";
        actionTextExpanded = typedArray.getString(R.styleable.ExpandableTextView_etv_actionTextExpanded);
        if (actionTextExpanded == null) actionTextExpanded = "收起";
        ellipsisText = typedArray.getString(R.styleable.ExpandableTextView_etv_ellipsisText);
        if (ellipsisText == null) ellipsisText = "...";
        actionColor = typedArray.getColor(R.styleable.ExpandableTextView_etv_actionColor, 0xFF0000FF);
        typedArray.recycle();
    }

    /**
     * 设置 MovementMethod 以支持 ClickableSpan 点击事件，并关闭自动省略。
     */
    public final void initMovementMethod() {
        // The view truncates text itself, so TextView's own ellipsizing is switched off to avoid a
        // second cut.
        setEllipsize(null);
        ClickableLinkMovementMethod method = new ClickableLinkMovementMethod();
        method.setOnTextContentClickListener(new ClickableLinkMovementMethod.OnTextContentClickListener() {
            @Override
            public void onTextContentClick() {
                if (ExpandableTextView.this.onItemClickListener != null) {
                    ExpandableTextView.this.onItemClickListener.onItemClick();
                }
            }
        });
        setMovementMethod(method);
        setHighlightColor(0x00000000);   // 不显示点击高亮背景
    }

    // ====================== 核心文本处理 ======================

    /**
     * 检查文本在指定宽度下是否超过 maxLines 行。
     *
     * @param text     要检查的文本
     * @param width    可用宽度（像素）
     * @param maxLines 最大行数
     * @return true 如果文本超过 maxLines 行
     */
    public final boolean exceedsLines(String text, int width, int maxLines) {
        // Null or empty text counts as fitting, so it never makes the view collapsible.
        if (text == null || text.isEmpty()) return false;

        TextPaint paint = getPaint();
        // Lays the text out with this view's paint at the given width, with no extra line spacing
        // and no font padding, only to count the wrapped lines.
        StaticLayout layout = new StaticLayout(
                text, paint, width,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f, false);
        // Strictly greater: text that fills exactly maxLines lines is not collapsible.
        return layout.getLineCount() > maxLines;
    }

    /**
     * 构建折叠状态的显示文本（二分查找截断）。
     * <p>
     * 算法：
     * 1. 从原始文本开始，使用二分查找找到不超过 maxCollapsedLines 行的最大前缀
     * 2. 在截断位置插入省略符 ellipsisText
     * 3. 在末尾追加 actionTextCollapsed（如"全文"），作为可点击的 ClickableSpan
     *
     * @param width 可用宽度
     * @return SpannableStringBuilder 包含截断文本 + ellipsis + 可点击的 actionText
     */
    public final SpannableStringBuilder buildCollapsedText(int width) {
        // 预留空间：ellipsis + actionText
        String suffix = ellipsisText + actionTextCollapsed;
        // Passing the suffix makes the prefix leave room for the ellipsis and label on the last
        // allowed line. This method is only reached when the full text overflows, so truncation
        // does happen.
        String truncated = truncateText(originalText, width, maxCollapsedLines, suffix);

        SpannableStringBuilder ssb = new SpannableStringBuilder(truncated);
        ssb.append(ellipsisText);

        // 在省略符后追加可点击的「全文」
        int actionStart = ssb.length();
        ssb.append(actionTextCollapsed);
        int actionEnd = ssb.length();

        // The span covers only the label, not the ellipsis: for the prefix "abcdef" with "..." and
        // "全文", the label runs from offset 9 to 11.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // setExpanded re-renders through refresh, so the next updateText builds the
                // expanded form.
                setExpanded(true);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);   // 不显示下划线
            }
        }, actionStart, actionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置「全文」文字颜色
        ssb.setSpan(new ForegroundColorSpan(actionColor), actionStart, actionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * 构建展开状态的显示文本。
     * 在原始文本末尾追加 actionTextExpanded（如"收起"），作为可点击的 ClickableSpan。
     *
     * @return SpannableStringBuilder 包含完整文本 + 可点击的 actionText
     */
    public final SpannableStringBuilder buildExpandedText() {
        // originalText is non-null here because updateText returns early when it is null.
        SpannableStringBuilder ssb = new SpannableStringBuilder(originalText);
        ssb.append(" ");                           // 空格分隔原文和"收起"

        int actionStart = ssb.length();
        ssb.append(actionTextExpanded);
        int actionEnd = ssb.length();

        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                setExpanded(false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, actionStart, actionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(actionColor), actionStart, actionEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * 使用二分查找找到文本的最大前缀，使得该前缀 + suffix 不超过 maxLines 行。
     *
     * @param text     原始文本
     * @param width    可用宽度
     * @param maxLines 最大行数
     * @param suffix   后缀（省略符 + actionText）
     * @return 截断后的文本
     */
    public final String truncateText(String text, int width, int maxLines, String suffix) {
        // Null and empty text both give "", and text that already fits is returned whole.
        if (text == null) return "";

        int len = text.length();
        if (len == 0) return "";

        // 先快速检查：如果完整文本不超过 maxLines 行，直接返回
        if (!exceedsLines(text, width, maxLines)) {
            return text;
        }

        // 二分查找：找到最大前缀长度，使得 prefix + suffix 不超过 maxLines 行
        int lo = 0;
        int hi = len;
        int bestLen = 0;

        // Binary search over prefix lengths 0..len finds the boundary as long as longer prefixes
        // never wrap to fewer lines; bestLen holds the longest length seen to fit. Example with
        // len 100, where a 40-character prefix plus suffix fits and 41 does not: mid 50 fails, 24
        // fits, 37 fits, 43 fails, 40 fits and 41 fails. The loop ends with bestLen 40 after seven
        // layouts.
        while (lo <= hi) {
            int mid = (lo + hi) / 2;
            String candidate = text.substring(0, mid) + suffix;
            if (!exceedsLines(candidate, width, maxLines)) {
                bestLen = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }

        // 确保至少保留 1 个字符
        if (bestLen <= 0 && len > 0) bestLen = 1;

        // If even the suffix alone overflows, bestLen stays 0 and is raised to 1, so the collapsed
        // text can then run past maxCollapsedLines.
        return text.substring(0, bestLen);
    }

    // ====================== 布局尺寸变化监听 ======================

    /**
     * 当 View 宽度变化时重新检查是否需要折叠。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes matter because line wrapping depends on width; height changes caused
        // by a re-render do not start another one.
        if (w > 0 && w != oldw) {
            updateText();
        }
    }

    // ====================== 文本刷新 ======================

    /**
     * 重新刷新显示文本（配置变更后调用）。
     */
    public final void refresh() {
        updateText();
    }

    /**
     * 根据最新参数更新显示文本。
     * 这是控件的核心渲染方法：
     * 1. 计算可用宽度
     * 2. 判断文本是否超出折叠行数
     * 3. 根据展开/折叠状态构建 SpannableStringBuilder
     * 4. 设置到 TextView 并重新配置 MovementMethod
     */
    public final void updateText() {
        // updating blocks re-entry while a render is in progress, and nothing renders until some
        // text has been set.
        if (updating || originalText == null) return;

        // 获取可用宽度 = 控件宽度 - 自身Padding；尚未布局时由 onSizeChanged 再次刷新
        if (getWidth() <= 0) return;
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        // Reached when the view has a width but its horizontal padding uses all of it; the method
        // re-posts itself to the view's message queue and tries again later.
        if (availableWidth <= 0) {
            // 宽度无效，延迟重试
            post(this::updateText);
            return;
        }

        // Set before setText below, so the overridden setText shows the built text without
        // replacing originalText with it.
        updating = true;

        // 检查文本是否超过折叠行数
        collapsible = exceedsLines(originalText, availableWidth, maxCollapsedLines);

        // collapsible is recomputed on every render, since a new width, text or line limit can
        // change it.
        CharSequence displayText;
        if (!collapsible) {
            // 文本未超限，直接显示原文，无需处理
            displayText = originalText;
        } else if (expanded) {
            // 展开状态：显示完整文本 + "收起"
            displayText = buildExpandedText();
        } else {
            // 折叠状态：显示截断文本 + "全文"
            displayText = buildCollapsedText(availableWidth);
        }

        // SPANNABLE keeps the spans attached, so the movement method can find the ClickableSpan
        // under a tap.
        setText(displayText, BufferType.SPANNABLE);
        // 重新设置 MovementMethod
        ClickableLinkMovementMethod method = new ClickableLinkMovementMethod();
        // Installs a fresh movement method after each render, with the same content-tap callback
        // as initMovementMethod.
        method.setOnTextContentClickListener(new ClickableLinkMovementMethod.OnTextContentClickListener() {
            @Override
            public void onTextContentClick() {
                if (ExpandableTextView.this.onItemClickListener != null) {
                    ExpandableTextView.this.onItemClickListener.onItemClick();
                }
            }
        });
        setMovementMethod(method);
        updating = false;
    }

    // ====================== 公共API ======================

    /** 设置折叠时最大显示行数 */
    public void setMaxCollapsedLines(int lines) {
        // Like the other setters, this re-renders at once if the view already has a width;
        // otherwise the value is used once onSizeChanged fires.
        this.maxCollapsedLines = lines;
        refresh();
    }

    /**
     * 设置「全文」按钮颜色
     */
    public void setActionColor(int color) {
        this.actionColor = color;
        refresh();
    }

    /**
     * 设置原始文本，并恢复为折叠状态。
     */
    public void setOriginalText(String text) {
        // Null is stored as "", and any expanded state is dropped, so new text starts collapsed.
        this.originalText = text != null ? text : "";
        this.expanded = false;
        refresh();
    }

    /**
     * 程序控制展开/收起状态
     *
     * @param expanded true 展开 false 折叠
     */
    public void setExpanded(boolean expanded) {
        // Returning early avoids a re-render when the state is unchanged.
        if (this.expanded == expanded) return;
        this.expanded = expanded;
        refresh();
    }


    /**
     * 外部调用 setText 时同步更新 originalText。
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // A call from outside replaces originalText but only shows it raw: expanded is not reset,
        // and no folded form is built until the next updateText, e.g. from a width change or a
        // setter.
        if (!updating) {
            originalText = text != null ? text.toString() : "";
        }
        super.setText(text, type);
    }


    /**
     * 点击事件回调接口
     */
    public interface OnItemClickListener {
        void onItemClick();
    }


    /**
     * 设置点击事件
     * @param listener 文本内容区域的点击回调
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Takes effect for later taps because the movement method's callback reads this field at
        // tap time.
        this.onItemClickListener = listener;
    }


}
