/*
 * Text field for chat input that shows emoji placeholders as images and keeps the text within a
 * length limit. The limit starts at 1024 and is replaced at construction by the view's own length
 * filter when one exists; reserveLength is the room one placeholder needs. insertEmoji adds one
 * placeholder or plain string. Paste is intercepted so that clipped text is cut short without
 * splitting a placeholder, then re-parsed into image spans. Size changes are reported through a
 * Handler shared by all instances.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.talk.TalkResourceIds;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.EmojiParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持表情，限制长度的EditText
 */
public class EmojiEditText extends EditText {
    // Text编辑框的最大可输入长度
    private int maxLength = 1024;
    // 保留给表情预留的字符数
    private int reserveLength = 5;

    /**
     * After the normal size handling, posts message 30102 to the shared handler if one was set
     * through setSendHandler; every instance posts to the same handler.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (sendHandler != null) {
            sendHandler.sendEmptyMessage(30102);
        }
    }

    private Context context;
    // 尺寸变化时通知的Handler
    private static Handler sendHandler = null;

    /**
     * Obtained once in the constructor and read on every paste.
     */
    private ClipboardManager clipboard;

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 获取剪切板
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // This replaces the default of 1024 with the mMax of the view's LengthFilter. It stays at
        // the default when no such filter exists or reflection fails.
        maxLength = readMaxLengthFilter();
    }

    /**
     * 插入表情
     */
    public final void insertEmoji(String facialString) {
        // 判断长度
        if ((maxLength - getText().toString().length()) < reserveLength) {
            CommonUtils.showGlobalToast(getContext().getString(R.string.talk_text_content_too_long));
            return;
        }
        // A known placeholder is found by its index in placeholderTexts, and the same index picks
        // its drawable from noIds, so both arrays must line up.
        String[] nameTexts = TalkResourceIds.placeholderTexts;
        int[] ids = TalkResourceIds.noIds;
        int index = -1;
        for (int i = 0, length = nameTexts.length; i < length; i++) {
            if (facialString.equals(nameTexts[i])) {
                index = i;
                break;
            }
        }
        int startIndex = getSelectionStart();
        if (-1 != index) {
            if ((getText().length() + 5) > 100) {
                return;
            }
            // insert changes the field's own Editable and returns it, so the placeholder text is
            // already in the field before the span is attached.
            Spannable builder = getText().insert(startIndex, facialString);
            Drawable drawable = getResources().getDrawable(ids[index]);
            // The image is square, sized to the text size plus two density-scaled pixels and
            // converted through FileUtil.toPx.
            drawable.setBounds(0, 0, FileUtil.toPx(getTextSize() + (2 * context.getResources().getDisplayMetrics().density)),
                    FileUtil.toPx(getTextSize() + (2 * context.getResources().getDisplayMetrics().density)));
            ImageSpan imageSpan = new ImageSpan(drawable, 1);
            try {
                // A text whose encoded form exceeds 2048 bytes returns before the span is set. An
                // unsupported charset only prints the trace and carries on.
                byte[] bytes = builder.toString().getBytes("UNICODE");
                if (bytes.length > 2048)
                    return;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            try {
                // The span covers exactly the placeholder characters, and the caret is then put
                // right after them.
                builder.setSpan(imageSpan, startIndex, startIndex + facialString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置显示内容
                setText(builder);
                setSelection(startIndex + facialString.length());
            } catch (Exception e) {
            }
        } else {
            // A string that is not a known placeholder is appended at the end rather than at the
            // caret, and the caret moves to the end.
            String message = getText() + facialString;
            setText(message);
            setSelection(message.length());
        }
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // 拦截粘贴功能
        if (id == android.R.id.paste) {
            String curText = getText().toString();
            String source = clipboard.getText().toString();
            // begin is where the pasted text goes, length is the clip's size, and left is the room
            // still free under maxLength.
            int begin = getSelectionEnd(), length = source.length(), left = maxLength - curText.length();
            if (left < length) {
                // Placeholders are five characters, '~:' plus two more and '~', matching
                // reserveLength. Matches starting before left - 4 are skipped, and the first one
                // starting no later than left + 4 moves the cut to its start. Example: maxLength
                // 1024 with 1020 chars typed gives left 4. For the clip "ab~:xy~cd", the match at
                // 2 is not below 0 and is at most 8, so left becomes 2 and only "ab" is pasted.
                Pattern pattern = Pattern.compile("~:.{2}~");
                Matcher matcher = pattern.matcher(source);
                while (matcher.find()) {
                    if (matcher.start() < left - (reserveLength - 1)) continue;
                    if (matcher.start() <= left + (reserveLength - 1)) {
                        left = matcher.start();
                    }
                    break;
                }
                source = source.substring(0, left);
            }
            StringBuffer buffer = new StringBuffer().append(curText.substring(0, begin)).append(source).append(curText.substring(begin));
            // The whole text is rebuilt and parsed again so that placeholders, old and pasted, all
            // become image spans.
            CharSequence text = EmojiParser.parse(context, buffer.toString(), 0, getTextSize());
            setText(text);
            if (text != null) {
                // Keeps the caret after the pasted part by counting back the length of the text
                // that followed it; e.g. 30 parsed chars with 5 after the caret puts it at 25.
                setSelection(text.length() - (curText.length() - begin));
            }
            // length still holds the full clip size, so this warns whenever the clip was cut.
            if (length > left) {
                CommonUtils.showGlobalToast(getContext().getString(R.string.talk_text_content_too_long));
            }
            // Returning true marks the paste as handled, so the default paste does not also run.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Static, so one handler serves every EmojiEditText and stays set until replaced.
     */
    public static void setSendHandler(Handler sendHandler) {
        EmojiEditText.sendHandler = sendHandler;
    }

    /**
     * Reads the private mMax field of the framework LengthFilter. Returns the current maxLength if
     * no such filter or field is found.
     */
    private int readMaxLengthFilter() {
        int result = maxLength;
        try {
            // When several length filters exist, the last one's mMax is kept.
            for (InputFilter filter : getFilters()) {
                Class<?> filterClass = filter.getClass();
                if (filterClass.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] declaredFields = filterClass.getDeclaredFields();
                    for (Field field : declaredFields) {
                        if (field.getName().equals("mMax")) {
                            field.setAccessible(true);
                            result = (Integer) field.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
