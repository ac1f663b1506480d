/*
 * Bottom-sheet text input dialog with a title bar offering cancel and save, an EditText, an
 * optional length counter and a clear button. Each edit runs afterTextChanged, which recomputes
 * remaining from maxLength and redraws the counter. The save path in TitleBarSubmitListener reads
 * remaining, the text and the listener through the static accessors here. Call setMaxLength before
 * the user types, because maxLength starts at 0. The constructor schedules the keyboard 300 ms
 * later on the shared static handler, and the context must be an Activity because keyboard hiding
 * casts it.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.image2.DensityUtil;
import app.image2.KeyboardUtils;
import app.image2.SpannableUtils;

import com.quavatro.ingkee.base.ui.R;
import com.quavatro.ingkee.base.ui.view.GlobalTitleBar;

public class EditDialog extends Dialog implements View.OnClickListener, TextWatcher {
    public static final String TAG = "InputDialog";
    public Context context;
    /**
     * Shared by every instance and created in the static block, so it is bound to the looper of
     * the thread that first loads the class; the delayed keyboard show and the title-bar dismissal
     * are posted here.
     */
    public static Handler handler;
    public OnEditConfirmListener listener6;
    public GlobalTitleBar titleBar;
    public TextView leftCountView;
    public EditText editText;
    public ImageView clearButton;
    public View rootView;
    /**
     * Zero until setMaxLength is called; remaining is derived from it on each text change.
     */
    public int maxLength;
    /**
     * maxLength minus the current length, written only in afterTextChanged; a negative value makes
     * save show the too-many-words message instead of confirming.
     */
    public int remaining;
    public TextView tipView;
    public int minLines;
    public boolean counterVisible;
    /**
     * Set by applyCommentStyle; while true, afterTextChanged leaves the clear button's visibility
     * alone.
     */
    public boolean customLayout;

    public interface OnEditConfirmListener {
        /**
         * Receives the trimmed text, this dialog and remaining; the dialog stays open unless the
         * receiver dismisses it.
         */
        void onConfirm(String str, Dialog dialog, int i);
    }

    public EditDialog(Context context) {
        super(context, R.style.BottomShowDialog);
        this.customLayout = false;
        this.minLines = 1;
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_input);
        this.rootView = findViewById(R.id.root_view);
        this.titleBar = (GlobalTitleBar) findViewById(R.id.titlebar);
        this.titleBar.setStyle(5);
        // Cancel goes through TitleBarCancelListener, which posts the dismissal to the handler
        // instead of dismissing during the click.
        this.titleBar.setOnCancelClick(new TitleBarCancelListener(this));
        String submitText = getContext().getResources().getString(R.string.global_save);
        this.titleBar.setSubTitle(submitText);
        this.titleBar.getRightSubTitle().getPaint().setFakeBoldText(true);
        this.titleBar.getRightSubTitle().setTextColor(Color.parseColor(""));
        // Save runs TitleBarSubmitListener, which checks remaining before calling listener6.
        this.titleBar.setOnSubTitleClick(new TitleBarSubmitListener(this));
        this.editText = (EditText) findViewById(R.id.edit);
        // Registers this dialog as its own TextWatcher so that every edit reaches
        // afterTextChanged.
        this.editText.addTextChangedListener(this);
        this.leftCountView = (TextView) findViewById(R.id.txt_leftcount);
        this.tipView = (TextView) findViewById(R.id.txt_tip);
        this.clearButton = (ImageView) findViewById(R.id.del);
        this.clearButton.setOnClickListener(this);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.inke_color_5)));
        }
        // ShowKeyboardRunnable fetches the EditText through getEditText when it runs, 300 ms after
        // construction.
        handler.postDelayed(new ShowKeyboardRunnable(this), 300L);
    }

    static {
        handler = new Handler();
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * These static accessors let the helper listener and runnable classes read this dialog's
     * state.
     */
    public static Context getContext2(EditDialog dialog) {
        return dialog.context;
    }

    public static int getMaxLength(EditDialog dialog) {
        return dialog.maxLength;
    }

    public static View getRootView(EditDialog dialog) {
        return dialog.rootView;
    }

    public static OnEditConfirmListener getListener(EditDialog dialog) {
        return dialog.listener6;
    }

    public static EditText getEditText(EditDialog dialog) {
        return dialog.editText;
    }

    public static int getRemaining(EditDialog dialog) {
        return dialog.remaining;
    }

    public void setCounterVisible(boolean counterVisible) {
        this.counterVisible = counterVisible;
    }

    /**
     * Switches to a fixed three-line layout with dp padding converted to pixels and shows the
     * title-bar divider. Setting customLayout hides the clear button for good.
     */
    public void applyCommentStyle() {
        this.editText.setHint("\u586b\u5199\u4e2a\u4eba\u7b80\u4ecb\u66f4\u5bb9\u6613\u6216\u5f97\u522b\u4eba\u5173\u6ce8\u54e6\uff5e");
        this.editText.setHintTextColor(Color.parseColor(""));
        this.editText.setMaxLines(3);
        this.editText.setLines(3);
        int counterBottom = DensityUtil.dp2px(getContext(), 13.0F);
        int editTop = DensityUtil.dp2px(getContext(), 27.0F);
        int bottom = DensityUtil.dp2px(getContext(), 47.0F);
        int padding = DensityUtil.dp2px(getContext(), 29.0F);
        this.editText.setPadding(padding, editTop, padding, bottom);
        this.leftCountView.setPadding(0, 0, padding, counterBottom);
        this.clearButton.setVisibility(View.GONE);
        findViewById(R.id.titlebar_line).setVisibility(View.VISIBLE);
        this.customLayout = true;
    }

    /**
     * Null becomes empty text, and the cursor moves to the end. A LengthFilter from setMaxLength
     * can truncate the text below content.length(); setSelection then throws, and the catch prints
     * the error and continues. An explicit null array, e.g. setText("abc", (Object[]) null),
     * selects all text instead. A plain setText("abc") passes an empty array and leaves the cursor
     * at the end.
     */
    public void setText(String content, Object... args) {
        if (content == null) {
            content = "";
        }
        this.editText.setText(content);
        try {
            this.editText.setSelection(content.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (args == null) {
            this.editText.setSelection(0, content.length());
        }
    }

    public void setTitleText(String content) {
        this.titleBar.setTitle(content);
    }

    /**
     * An empty or null tip hides the view with INVISIBLE, so its space stays reserved.
     */
    public void setTipText(String tip) {
        if (TextUtils.isEmpty(tip)) {
            this.tipView.setVisibility(View.INVISIBLE);
            return;
        }
        this.tipView.setVisibility(0);
        this.tipView.setText(tip);
    }

    public void setOnEditListener(OnEditConfirmListener listener) {
        this.listener6 = listener;
    }

    public void setSubTitle(String subTitle) {
        this.titleBar.setSubTitle(subTitle);
    }

    /**
     * Shows maxLength in the counter until the first edit. It replaces any filters on the EditText
     * with one LengthFilter, so typing cannot pass the limit.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        this.leftCountView.setText(String.valueOf(this.maxLength));
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(this.maxLength);
        this.editText.setFilters(filters);
    }

    /**
     * counterVisible is read only here, so setCounterVisible must be called first. Otherwise the
     * counter is hidden with GONE when minLines is 1 or less.
     */
    public void setMinLines(int minLines) {
        this.minLines = minLines;
        this.editText.setMinLines(minLines);
        if (this.counterVisible) {
            this.leftCountView.setVisibility(0);
        } else {
            this.leftCountView.setVisibility(minLines <= 1 ? View.GONE : 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: maxLength 20 and 5 characters give remaining 15 and a counter built from "5"
        // and "20".
        this.remaining = this.maxLength - s.length();
        ForegroundColorSpan lengthSpan = new ForegroundColorSpan(Color.parseColor(""));
        ForegroundColorSpan maxLengthSpan = new ForegroundColorSpan(Color.parseColor(""));
        SpannableUtils.SpanEntry[] spanEntries = new SpannableUtils.SpanEntry[2];
        spanEntries[0] = SpannableUtils.SpanEntry.create("" + s.length(), lengthSpan);
        spanEntries[1] = SpannableUtils.SpanEntry.create("" + this.maxLength, maxLengthSpan);
        SpannableUtils.setSpannable(this.leftCountView, spanEntries);
        // Unless applyCommentStyle has run, the clear button's visibility follows whether any text
        // is present; clearing through the del button re-enters here and hides it again.
        if (!this.customLayout) {
            int i;
            ImageView imageView = this.clearButton;
            if (s.toString().length() > 0) {
                i = 0;
            } else {
                i = 8;
            }
            imageView.setVisibility(i);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, so the root view's window token still
        // refers to the live window.
        hideKeyboard();
        super.dismiss();
    }

    public void hideKeyboard() {
        if (this.rootView != null) {
            // Casts context to Activity; any other kind of context throws ClassCastException.
            KeyboardUtils.hideKeyboardWithToken((Activity) this.context, this.rootView.getWindowToken());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back posts the dismissal rather than dismissing inside the click.
        if (id == R.id.back) {
            handler.post(new DismissDialogRunnable(this));
        } else if (id == R.id.rbtn) {
            // Same checks and call order as TitleBarSubmitListener. Remaining comes from the
            // untrimmed length: "  hi " with maxLength 10 confirms "hi" with remaining 5.
            if (this.remaining < 0) {
                DialogUtils.showMessage(this.context, getContext().getResources().getString(R.string.edit_toomany_words_prefix, new Object[]{String.valueOf(this.maxLength)}));
                return;
            }
            KeyboardUtils.hideKeyboardWithToken((Activity) this.context, this.rootView.getWindowToken());
            if (this.listener6 != null && this.editText.getText() != null) {
                this.listener6.onConfirm(this.editText.getText().toString().trim(), this, this.remaining);
            }
        } else if (id == R.id.del) {
            // Empty text triggers afterTextChanged, which resets remaining to maxLength.
            this.editText.setText("");
        }
    }
}
