package com.cynotor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynotor.R;

/**
 * 对话框工具：等待框、确认框、输入框、网格选择框。
 * create* 方法只创建对话框，由调用者 show()；showGridChoiceDialog* 自己显示。
 */
public class DialogHelper {

    private static final String LOGTAG = "DialogHelper";

    private static DialogHelper ourInstance = new DialogHelper();

    public static DialogHelper getInstance() {
        return ourInstance;
    }

    private DialogHelper() {
    }

    /**
     * 输入完成的回调，只在点确定且内容非空时调用，传入去掉首尾空白的文字
     */
    public interface InputCompleteListener {
        void onInputCompleteListener(String text);
    }

    // ---------------- 等待框 ----------------

    public Dialog createWaitDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText(R.string.core_wait);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(padding, 0, 0, 0);
        layout.addView(tv);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 显示对话框；所属的 Activity 已结束时不显示
     */
    public static void showSafe(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            Logger.loge(LOGTAG, "show dialog failed: " + e.getMessage());
        }
    }

    /**
     * 关闭对话框；窗口已不在时忽略
     */
    public static void dismissSafe(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.loge(LOGTAG, "dismiss dialog failed: " + e.getMessage());
        }
    }

    // ---------------- 确认框 ----------------

    /**
     * 确定执行 okListener，取消只关闭
     */
    public Dialog createChoiceDialog(Context context, String message,
                                     DialogInterface.OnClickListener okListener) {
        return createChoiceDialog(context, message, okListener, null);
    }

    /**
     * 确定执行 okListener，取消执行 cancelListener（为 null 时只关闭）
     */
    public Dialog createChoiceDialog(Context context, String message,
                                     DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.core_ok, okListener);
        builder.setNegativeButton(R.string.core_cancel, cancelListener);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---------------- 输入框 ----------------

    public Dialog createInputDialog(Context context, int titleId, InputCompleteListener listener) {
        return createEditDialog(context, context.getString(titleId), null, null,
                InputType.TYPE_CLASS_TEXT, listener);
    }

    public Dialog createInputDialog(Context context, String hint, InputCompleteListener listener) {
        return createEditDialog(context, hint, hint, null, InputType.TYPE_CLASS_TEXT, listener);
    }

    public Dialog createInputDialog(Context context, String hint, String text,
                                    InputCompleteListener listener) {
        return createEditDialog(context, hint, hint, text, InputType.TYPE_CLASS_TEXT, listener);
    }

    /**
     * inputType 为 android.text.InputType 的取值，如 TYPE_CLASS_PHONE
     */
    public Dialog createTypeInputDialog(Context context, int titleId, int inputType,
                                        InputCompleteListener listener) {
        return createEditDialog(context, context.getString(titleId), null, null, inputType, listener);
    }

    /**
     * 只能输入数字（可带小数点）
     */
    public Dialog createNumberInputDialog(Context context, String hint, String text,
                                          InputCompleteListener listener) {
        return createEditDialog(context, hint, hint, text,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, listener);
    }

    /**
     * 带标题和提示文字的数字输入框
     */
    public Dialog createNumberTitleInputDialog(Context context, int titleId, int hintId,
                                               InputCompleteListener listener) {
        return createEditDialog(context, context.getString(titleId), context.getString(hintId), null,
                InputType.TYPE_CLASS_NUMBER, listener);
    }

    private Dialog createEditDialog(final Context context, String title, String hint, String text,
                                    int inputType, final InputCompleteListener listener) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        if (hint != null) {
            editText.setHint(hint);
        }
        if (Util.isValidStr(text)) {
            editText.setText(text);
            editText.setSelection(editText.getText().length());
        }
        FrameLayout container = new FrameLayout(context);
        int padding = dp(context, 20);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(Util.isValidStr(title) ? title : context.getString(R.string.core_input_title));
        builder.setView(container);
        builder.setPositiveButton(R.string.core_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = editText.getText().toString().trim();
                if (input.length() == 0) {
                    Util.hint(context, R.string.core_input_empty);
                    return;
                }
                if (listener != null) {
                    listener.onInputCompleteListener(input);
                }
            }
        });
        builder.setNegativeButton(R.string.core_cancel, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    // ---------------- 网格选择框 ----------------

    /**
     * 三列网格选择框，selected 与某项文字相同时该项高亮；点选后回调并关闭
     */
    public static Dialog showGridChoiceDialog(Context context, int titleId, String[] items,
                                              String selected, AdapterView.OnItemClickListener listener) {
        return showGrid(context, titleId, items, selected, 3, listener);
    }

    /**
     * 两列网格选择框（选项文字较长时用），其余同 showGridChoiceDialog
     */
    public static Dialog showGridChoiceDialog2(Context context, int titleId, String[] items,
                                               String selected, AdapterView.OnItemClickListener listener) {
        return showGrid(context, titleId, items, selected, 2, listener);
    }

    private static Dialog showGrid(final Context context, int titleId, final String[] items,
                                   final String selected, int columns,
                                   final AdapterView.OnItemClickListener listener) {
        final int padding = dp(context, 10);
        GridView gridView = new GridView(context);
        gridView.setNumColumns(columns);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding);
        gridView.setPadding(padding * 2, padding, padding * 2, padding);
        gridView.setAdapter(new ArrayAdapter<String>(context, 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView
                        : new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setPadding(padding / 2, padding, padding / 2, padding);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                String item = getItem(position);
                tv.setText(item);
                boolean isSelected = item != null && item.equals(selected);
                tv.setTextColor(isSelected ? Color.WHITE : Color.DKGRAY);
                tv.setBackgroundColor(isSelected ? 0xFF3A8EE6 : 0xFFEEEEEE);
                return tv;
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titleId);
        builder.setView(gridView);
        builder.setNegativeButton(R.string.core_cancel, null);
        final AlertDialog dialog = builder.create();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
