/*
 * Builds dialogs from one shared helper. Wait, confirm and input dialogs are created but not
 * shown, while the static grid methods build and show a dialog themselves. All input variants go
 * through createEditDialog and differ only in title, hint, starting text and keyboard type. The
 * grid dialogs highlight the current choice and close after a pick.
 */
package com.cynotor.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.cynotor.R;
import android.graphics.Color;

/**
 * 对话框工具：等待框、确认框、输入框、网格选择框。
 * create* 方法只创建对话框，由调用者 show()；showGridChoiceDialog* 自己显示。
 */
public class DialogHelper {
    /**
     * Created eagerly when the class loads; the helper holds no state, so one instance serves
     * everyone.
     */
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

    public Dialog createWaitDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // Must be called before setContentView; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Touching outside does not close the dialog, but the back key still cancels it because it
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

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
        // AlertDialog buttons close the dialog after their listener runs, so a null listener just
        // closes it.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.core_ok, okListener)
                .setNegativeButton(R.string.core_cancel, cancelListener)
                .create();
    }

    public Dialog createInputDialog(Context context, int titleId, InputCompleteListener listener) {
        // Sets a title but no hint and no starting text.
        return createEditDialog(context, context.getString(titleId), null, null,
                InputType.TYPE_CLASS_TEXT, listener);
    }

    public Dialog createInputDialog(Context context, String hint, InputCompleteListener listener) {
        // The same string serves as both the title and the field hint.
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
        // inputType goes straight to EditText.setInputType, so it decides the keyboard shown.
        return createEditDialog(context, context.getString(titleId), null, null, inputType, listener);
    }

    /**
     * 只能输入数字（可带小数点）
     */
    public Dialog createNumberInputDialog(Context context, String hint, String text,
                                          InputCompleteListener listener) {
        // The decimal flag allows one decimal point, as in "12.5".
        return createEditDialog(context, hint, hint, text,
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, listener);
    }

    /**
     * 带标题和提示文字的数字输入框
     */
    public Dialog createNumberTitleInputDialog(Context context, int titleId, int hintId,
                                               InputCompleteListener listener) {
        // No decimal flag, so only whole numbers can be typed here.
        return createEditDialog(context, context.getString(titleId), context.getString(hintId), null,
                InputType.TYPE_CLASS_NUMBER, listener);
    }

    private Dialog createEditDialog(Context context, String title, String hint, String text,
                                    int inputType, final InputCompleteListener listener) {
        final EditText editText = new EditText(context);
        editText.setInputType(inputType);
        editText.setHint(hint);
        editText.setText(text);
        FrameLayout container = new FrameLayout(context);
        // Converts 20dp to pixels: at density 2.0 this gives 40px left and right and 20px on top.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        container.setPadding(padding, padding / 2, padding, 0);
        container.addView(editText);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(container)
                .setPositiveButton(R.string.core_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = editText.getText().toString().trim();
                        // Input that is empty or only whitespace, such as "   ", trims to nothing,
                        // so the dialog closes without calling the listener.
                        if (input.length() > 0) {
                            // The listener must not be null once any non-blank text is confirmed.
                            listener.onInputCompleteListener(input);
                        }
                    }
                })
                .setNegativeButton(R.string.core_cancel, null)
                .create();
    }

    /**
     * 三列网格选择框，selected 与某项文字相同时该项高亮；点选后回调并关闭
     */
    public static Dialog showGridChoiceDialog(Context context, int titleId, String[] items,
                                              String selected, AdapterView.OnItemClickListener listener) {
        // Three columns, for short item labels.
        return showGrid(context, titleId, items, selected, 3, listener);
    }

    /**
     * 两列网格选择框（选项文字较长时用），其余同 showGridChoiceDialog
     */
    public static Dialog showGridChoiceDialog2(Context context, int titleId, String[] items,
                                               String selected, AdapterView.OnItemClickListener listener) {
        return showGrid(context, titleId, items, selected, 2, listener);
    }

    /**
     * Shared by both grid variants; only the column count differs.
     */
    private static Dialog showGrid(Context context, int titleId, final String[] items, final String selected,
                                   int columns, final AdapterView.OnItemClickListener listener) {
        GridView gridView = new GridView(context);
        gridView.setNumColumns(columns);
        gridView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The color is set for every cell, including non-selected ones, because recycled
                // views would otherwise keep an old highlight. A null selected matches no item.
                view.setBackgroundColor(items[position].equals(selected) ? 0xFF3A8EE6 : Color.TRANSPARENT);
                return view;
            }
        });
        // The dialog is shown before the click listener is attached, because the listener needs
        // this dialog reference to close it.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setView(gridView)
                .setNegativeButton(R.string.core_cancel, null)
                .show();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before the dismiss, so it still sees the open dialog.
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
