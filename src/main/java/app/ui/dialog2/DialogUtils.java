/*
 * Static helpers that build, configure and show the module's dialogs and tip popups in one call.
 * Most dialog helpers return early on a null context, create a fresh TipDialog, TwoButtonDialog,
 * TwoButtonDialog2 or EditDialog, set texts, listeners and cancel rules, then call show inside a
 * try/catch that only prints the stack trace, so a failed show never reaches the caller. The
 * EditDialog helpers have no null check and no try/catch. Popup helpers create a TipPopup from a
 * layout and place it above, below or at an offset from an anchor view. Helpers that return their
 * dialog or popup let the caller close it later, for example through dismissDialog.
 */
package app.ui.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.ColorInt;

import app.ui.dialog.ConsumeBackKeyListener;
import app.ui.dialog.OpenWeixinListener;
import app.ui.effect.TipPopup;
import com.quavatro.ingkee.base.ui.R;

/**
 * Dialog helper methods.
 */
public class DialogUtils {

    /**
     * One shared instance, attached as the key listener by the TipDialog overload of
     * showThreeButtonDialog; showFullDialog creates its own instance instead.
     */
    public static final DialogInterface.OnKeyListener backKeyListener = new ConsumeBackKeyListener();

    /** Message dialog whose confirm text color and content gravity can be set. */
    private static class StyledDialog extends TipDialog {
        public StyledDialog(Context context, ConsumeBackKeyListener listener) {
            this(context);
        }

        public StyledDialog(Context context) {
            super(context);
        }

        /**
         * Passes argb straight to the confirm button's setTextColor with no sentinel check, unlike
         * TwoButtonDialog's color setters, which skip -1.
         */
        public static void applyTextColor(StyledDialog dlg, int argb) {
            dlg.setViewTextColor(argb);
        }

        /**
         * Sets the gravity of TipDialog's content text view, such as a left or centered alignment
         * for a long message.
         */
        public static void applyGravity(StyledDialog dlg, int gravity) {
            dlg.setViewGravity(gravity);
        }

        private void setViewTextColor(int color) {
            // Reaches the confirm button held by TipDialog, so it must run after the
            // superclass constructor has inflated the layout.
            super.confirmButton.setTextColor(color);
        }

        /**
         * Like setViewTextColor, this needs TipDialog's contentView, which is bound during the
         * superclass constructor.
         */
        private void setViewGravity(int gravity) {
            super.contentView.setGravity(gravity);
        }
    }

    /**
     * Single-button tip whose listener fires on confirm; unlike showConfirmDialog nothing is
     * returned, so the caller cannot close it from code.
     */
    public static void showConfirm(Context ctx, String text, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setContentText(text);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No listener is attached and the button text is left as TipDialog sets it, so confirming runs
     * only TipDialog's own handling.
     */
    public static void showMessage(Context ctx, String message){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setContentText(message);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showMessage, but the button text is read from R.string.confirm through ctx, which is
     * known to be non-null here.
     */
    public static void showMessageWithConfirmText(Context ctx, String message){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setContentText(message);
        dialog.setConfirmText(ctx.getResources().getString(R.string.confirm));
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is returned even when show threw, so a non-null result does not prove it is on
     * screen; null comes back only for a null ctx. dismissDialog is a matching way to close it,
     * since it checks isShowing first.
     */
    public static TipDialog showConfirmDialog(Context ctx, String text, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return null;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setContentText(text);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Title and content in a TipDialog; a TwoButtonDialog2 overload has the same name and
     * parameters, and the listener's static type decides which one runs.
     */
    public static void showTitledConfirm(Context ctx, String text, String text2, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(text2);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title and line are hidden, and both cancel routes are turned off: setCancelable(false)
     * blocks the back key and setCanceledOnTouchOutside(false) blocks outside taps, leaving the
     * button or code as the way to close it.
     */
    public static void showTitledCancelable(Context ctx, String text, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.hideTitleAndLine();
        dialog.setContentText(text);
        dialog.setConfirmText(btnText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same layout as showTitledCancelable, but the cancel rules are left as TipDialog sets them,
     * so back and outside taps follow its defaults.
     */
    public static void showTitledDialog(Context ctx, String text, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.hideTitleAndLine();
        dialog.setContentText(text);
        dialog.setConfirmText(btnText);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titled TipDialog with custom button text and default cancel rules; this overload returns
     * nothing, while the TwoButtonDialog2 overload of the same name returns its dialog.
     */
    public static void showThreeButtonDialogReturn(Context ctx, String text, String message, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(message);
        dialog.setConfirmText(btnText);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside taps are blocked and key events, back included, go first to the shared
     * backKeyListener; the TwoButtonDialog2 overload with the same name builds a different dialog
     * and returns it.
     */
    public static void showThreeButtonDialog(Context ctx, String text, String message, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(message);
        dialog.setConfirmText(btnText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnConfirmListener(l);
        dialog.setOnKeyListener(backKeyListener);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the TipDialog showThreeButtonDialog but without the key listener, so the back key keeps
     * TipDialog's default handling while outside taps stay blocked.
     */
    public static void showThreeButtonDialogCancel(Context ctx, String text, String message, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(message);
        dialog.setConfirmText(btnText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StyledDialog is used so the button color and content gravity can be set; both are applied
     * after setConfirmText and setContentText. The title is set either way, and hideLine true
     * additionally calls hideLine.
     */
    public static void showStyledDialog(Context ctx, String text,
                                        boolean hideLine, int msgGravity, String message,
                                        String btnText, int btnTextColor, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        StyledDialog dialog = new StyledDialog(ctx, null);
        dialog.setTitleText(text);
        if(hideLine){
            dialog.hideLine();
        }
        dialog.setContentText(message);
        dialog.setConfirmText(btnText);
        StyledDialog.applyTextColor(dialog, btnTextColor);
        StyledDialog.applyGravity(dialog, msgGravity);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with cancelable true, so the dialog also gets the overlay window type that
     * showTwoButtonDialogCancelable sets.
     */
    public static void showTwoButtonDialog(Context ctx, String title, String content, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        showTwoButtonDialogCancelable(ctx, title, content, true, leftText, rightText, l);
    }

    public static void showTwoButtonDialogCancelable(Context ctx, String title, String content, boolean cancelable, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null){
            return;
        }
        // Use appropriate alert window type.
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        // Runs before show, because a window's type takes effect when the window is added; this is
        // the only helper here that changes the window type.
        dialog.setOverlayWindowType();
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnBtnClickListener(l);
        dialog.setCloseVisible(false);
        // cancelable only controls outside taps here; back-key cancel stays as BaseDialog sets it.
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After hideTitle, the title argument becomes the content text and content becomes the cancel
     * button text. The dialog is returned, null only when ctx is null.
     */
    public static TwoButtonDialog2 showThreeButtonDialog(Context ctx, String title, String content, String confirmText, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null){
            return null;
        }
        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.hideTitle();
        dialog.setContentText(title);
        dialog.setCancelText(content);
        dialog.setConfirmText(confirmText);
        dialog.setOnBtnClickListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    public static void showOptionalTitleDialog(Context ctx, String text, boolean hideLine, String message, String btnText, TipDialog.OnTipConfirmListener l){
        if(ctx == null){
            return;
        }
        TipDialog dialog = new TipDialog(ctx);
        dialog.setTitleText(text);
        if(hideLine){
            dialog.hideLine();
        }
        dialog.setContentText(message);
        dialog.setConfirmText(btnText);
        dialog.setOnConfirmListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The popup is built from popup_tip and shown above the anchor for the given duration. create
     * runs outside the try, so its exceptions reach the caller, and the popup is returned even if
     * showAbove failed; the other popup helpers share this shape.
     */
    public static TipPopup showPopupTip(Activity ctx, View anchor, String text, int duration, boolean showArrow, int direction){
        TipPopup pop = TipPopup.create(ctx, R.layout.popup_tip, showArrow, direction);
        pop.setDuration(duration);
        try {
            pop.showAbove(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * Same arguments as showTwoButtonDialog, but routed through showTwoButtonDialogOptional, so
     * the window type is not changed.
     */
    public static void showTwoButtonDialogWithTitle(Context ctx, String title, String content, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        showTwoButtonDialogOptional(ctx, title, content, true, leftText, rightText, l);
    }

    /**
     * The title and line are hidden; text becomes the content and message becomes the button text,
     * and the color goes through TipDialog's own setConfirmTextColor.
     */
    public static void showColoredDialog(Context ctx, String text, String message, @ColorInt int btnTextColor, TipDialog.OnTipConfirmListener l) {
        if (ctx == null) {
            return;
        }

        TipDialog dialog = new TipDialog(ctx);
        dialog.hideTitleAndLine();
        dialog.setContentText(text);
        dialog.setConfirmText(message);
        dialog.setConfirmTextColor(btnTextColor);
        dialog.setOnConfirmListener(l);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TwoButtonDialog2 counterpart of the TipDialog overload: the title is hidden, message becomes
     * the cancel button text and outside taps are blocked; the listener's type selects this
     * overload.
     */
    public static void showThreeButtonDialogCancel(Context ctx, String text, String message, String btnText, TwoButtonDialog2.OnTwoButtonClickListener l) {
        if (ctx == null) {
            return;
        }

        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.hideTitle();
        dialog.setContentText(text);
        dialog.setCancelText(message);
        dialog.setConfirmText(btnText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnBtnClickListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel and confirm texts are left as TwoButtonDialog2 sets them; showGlobalTip reaches this
     * overload.
     */
    public static void showTitledConfirm(Context ctx, String text, String text2, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null){
            return;
        }
        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(text2);
        dialog.setOnBtnClickListener(l);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This five-argument form uses popup_tip and shows above the anchor with no duration set; the
     * overload that takes a layout id shows below instead.
     */
    public static TipPopup showDownPopupTipDefault(Activity ctx, View anchor, String text, boolean showArrow, int direction){
        TipPopup pop = TipPopup.create(ctx, R.layout.popup_tip, showArrow, direction);
        try {
            pop.showAbove(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * leftText goes to the cancel button and rightText to the confirm button; the overload taking
     * TwoButtonDialog.TwoButtonListener builds a TwoButtonDialog instead.
     */
    public static void showThreeButtonAction(Context ctx, String text, String message, String leftText, String rightText, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null) return;

        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(message);
        dialog.setCancelText(leftText);
        dialog.setConfirmText(rightText);
        dialog.setOnBtnClickListener(l);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No null check and no try/catch, so any exception from building or showing reaches the
     * caller. maxLines is passed to setMinLines, and applyCommentStyle runs last, after all text
     * and the listener are set.
     */
    public static void showEditDialog(Context ctx, String title, int maxInputCount, String content, String hint, int maxLines, EditDialog.OnEditConfirmListener l){
        EditDialog mEditDialog = new EditDialog(ctx);
        mEditDialog.setTitleText(title);
        mEditDialog.setMaxLength(maxInputCount);
        mEditDialog.setMinLines(maxLines);
        mEditDialog.setText(content);
        mEditDialog.setTipText(hint);
        mEditDialog.setOnEditListener(l);
        mEditDialog.applyCommentStyle();
        mEditDialog.show();
    }

    /**
     * The close icon and outside-tap cancel are left at their defaults, unlike
     * showTwoButtonDialogOptional. TwoButtonDialog does not dismiss on button clicks, so the
     * listener has to do it.
     */
    public static void showThreeButtonAction(Context ctx,String text, String message, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null) return;
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        dialog.setTitleText(text);
        dialog.setContentText(message);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnBtnClickListener(l);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The title comes from R.string.global_tip, and a new OpenWeixinListener built with ctx
     * handles the buttons.
     */
    public static void showGlobalTip(Context ctx, String tip){
        if(ctx == null){
            return;
        }
        // Routes through the TwoButtonDialog2 overload of showTitledConfirm because the handler's
        // type picks that overload.
        showTitledConfirm(ctx, ctx.getResources().getString(R.string.global_tip), tip, new OpenWeixinListener(ctx));
    }

    /**
     * Standard TwoButtonDialog setup: the close icon is hidden, cancelable governs only outside
     * taps, and the window type is not changed.
     */
    public static void showTwoButtonDialogOptional(Context ctx, String title, String content, boolean cancelable, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null){
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnBtnClickListener(l);
        dialog.setCloseVisible(false);
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * drawID is passed to create as the layout id; the popup shows above the anchor with no
     * duration set.
     */
    public static TipPopup showPopupTipWithLayout(Activity ctx, int drawID, View anchor, String text, boolean showArrow, int direction){
        TipPopup pop = TipPopup.create(ctx, drawID, showArrow, direction);
        try {
            pop.showAbove(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * Uses popup_down_tip and shows below the anchor with no duration set.
     */
    public static TipPopup showBelowPopupTip(Activity ctx, View anchor, String text, boolean showArrow, int direction){
        TipPopup pop = TipPopup.create(ctx, R.layout.popup_down_tip, showArrow, direction);
        try {
            pop.showBelow(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * The caller's layout is shown below the anchor, whereas the five-argument overload uses
     * popup_tip above it.
     */
    public static TipPopup showDownPopupTipDefault(Activity ctx, View anchor, String text, boolean showArrow, int direction, int layoutId){
        TipPopup pop = TipPopup.create(ctx, layoutId, showArrow, direction);
        try {
            pop.showBelow(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * A fixed 3000 is passed with offset to showAboveOffset, and setDuration is not called.
     */
    public static TipPopup showTimedPopupTip(Activity ctx, View anchor, String text, boolean showArrow, int direction, int layoutId, int offset){
        TipPopup pop = TipPopup.create(ctx, layoutId, showArrow, direction);
        try {
            pop.showAboveOffset(anchor, text, 3000, offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * Colors go through TwoButtonDialog's setters, which skip -1, so passing -1 keeps that
     * button's layout color while any other int is applied.
     */
    public static void showTwoButtonDialogColored(Context ctx, String title, String content, boolean cancelable, String leftText, String rightText, @ColorInt int leftTextColor, @ColorInt int rightTextColor, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null){
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setLeftTextColor(leftTextColor);
        dialog.setRightTextColor(rightTextColor);
        dialog.setOnBtnClickListener(l);
        dialog.setCloseVisible(false);
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes are in dp and are ignored when zero or negative, so titleSize 0 keeps the layout size
     * while 18 sets 18dp.
     */
    public  static void showSizedTwoButtonDialog(Context ctx, float titleSize, float msgSize, String title, String content, boolean cancelable, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null){
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        dialog.setTitleTextSize(titleSize);
        dialog.setTitleText(title);
        dialog.setContentTextSize(msgSize);
        dialog.setContentText(content);
        dialog.setLeftText(leftText);
        dialog.setRightText(rightText);
        dialog.setOnBtnClickListener(l);
        dialog.setCloseVisible(false);
        dialog.setCanceledOnTouchOutside(cancelable);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the popup_down_tip layout with the given duration but shows above the anchor, unlike
     * showBelowPopupTip.
     */
    public static TipPopup showDownPopupTip(Activity ctx, View anchor, String text, int duration, boolean showArrow, int direction){
        TipPopup pop = TipPopup.create(ctx, R.layout.popup_down_tip, showArrow, direction);
        pop.setDuration(duration);
        try {
            pop.showAbove(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * createWithDuration receives resId before the layout id; the popup shows below the anchor.
     */
    public static TipPopup showDownPopupTipWithResource(Activity ctx, View anchor, String text, int resId, boolean showArrow, int direction){
        TipPopup pop = TipPopup.createWithDuration(ctx, resId, R.layout.popup_down_tip, showArrow, direction);
        try {
            pop.showBelow(anchor, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * createWithWidth receives gravity as its last argument, and setDuration runs before
     * showAbove.
     */
    public static TipPopup showPopupTipWithGravity(Activity ctx, View anchor, String message, int duration, boolean showArrow, int direction, int gravity){
        TipPopup pop = TipPopup.createWithWidth(ctx, R.layout.popup_tip, showArrow, direction, gravity);
        pop.setDuration(duration);
        try {
            pop.showAbove(anchor, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * The back key goes to ConsumeBackKeyListener, while touches outside still cancel the dialog.
     */
    public static void showFullDialog(Context ctx, String content, float msgSize, int msgColor, int leftColor, int rightColor, String leftText, String rightText, TwoButtonDialog.TwoButtonListener l){
        if(ctx == null){
            return;
        }
        TwoButtonDialog dialog = new TwoButtonDialog(ctx);
        // Cancel stays enabled, so outside taps close the dialog, while key events first reach the
        // ConsumeBackKeyListener set below.
        dialog.setCancelable(true);
        dialog.setCloseVisible(false);
        dialog.setContentText(content);
        // The title is hidden after content is set; msgColor only takes effect above zero, so 0
        // keeps the layout color, and leftColor or rightColor of -1 keep the button colors.
        dialog.hideTitle();
        dialog.setContentTextSize(msgSize);
        dialog.setContentTextColor(msgColor);

        dialog.setLeftText(leftText);
        dialog.setLeftTextColor(leftColor);
        dialog.setRightText(rightText);
        dialog.setRightTextColor(rightColor);

        dialog.setOnBtnClickListener(l);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new ConsumeBackKeyListener());
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates with cancelable true.
     */
    public static void showTwoButtonDialogColors(Context ctx, String title, String content, String leftText, String rightText, @ColorInt int leftTextColor, @ColorInt int rightTextColor, TwoButtonDialog.TwoButtonListener l){
        showTwoButtonDialogColored(ctx, title, content, true, leftText, rightText, leftTextColor, rightTextColor, l);
    }

    /**
     * Returns the TwoButtonDialog2 typed as Dialog, so it can go straight to dismissDialog; null
     * only when ctx is null.
     */
    public static Dialog showThreeButtonDialogReturn(Context ctx, String text, String message, String btnText, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null){
            return null;
        }
        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.hideTitle();
        dialog.setContentText(text);
        dialog.setCancelText(message);
        dialog.setConfirmText(btnText);
        dialog.setOnBtnClickListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as the TwoButtonDialog2 showThreeButtonDialogReturn, plus cancelable for outside taps.
     */
    public static Dialog showThreeButtonDialogCancelable(Context ctx, String text, String message, String btnText, boolean cancelable, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null){
            return null;
        }
        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.hideTitle();
        dialog.setContentText(text);
        dialog.setCancelText(message);
        dialog.setConfirmText(btnText);
        dialog.setOnBtnClickListener(l);
        dialog.setCanceledOnTouchOutside(cancelable);

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Only the content is set, and the title is hidden; both button texts stay as TwoButtonDialog2
     * provides them.
     */
    public static Dialog showThreeButtonMessage(Context ctx, String text, TwoButtonDialog2.OnTwoButtonClickListener l){
        if(ctx == null){
            return null;
        }
        TwoButtonDialog2 dialog = new TwoButtonDialog2(ctx);
        dialog.hideTitle();
        dialog.setContentText(text);
        dialog.setOnBtnClickListener(l);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same as showEditDialog without applyCommentStyle; also has no null check or try/catch.
     */
    public static void showEditDialogSimple(Context ctx, String title, int maxInputCount, String content, String hint, int maxLines, EditDialog.OnEditConfirmListener l){
        EditDialog mEditDialog = new EditDialog(ctx);
        mEditDialog.setTitleText(title);
        mEditDialog.setMaxLength(maxInputCount);
        mEditDialog.setMinLines(maxLines);
        mEditDialog.setText(content);
        mEditDialog.setTipText(hint);
        mEditDialog.setOnEditListener(l);
        mEditDialog.show();
    }

    /**
     * setCancelable on a Dialog also controls back-key cancel; like the other edit helpers, there
     * is no null check or try/catch.
     */
    public static void showEditDialogCancelable(Context ctx, String title, int maxInputCount, String content, String hint, int maxLines, boolean cancelable, EditDialog.OnEditConfirmListener l){
        EditDialog mEditDialog = new EditDialog(ctx);
        mEditDialog.setTitleText(title);
        mEditDialog.setMaxLength(maxInputCount);
        mEditDialog.setCancelable(cancelable);
        mEditDialog.setMinLines(maxLines);
        mEditDialog.setText(content);
        mEditDialog.setTipText(hint);
        mEditDialog.setOnEditListener(l);
        mEditDialog.show();
    }

    /**
     * Both offsets go to showAtPosition with the caller's layout; no duration is set.
     */
    public static TipPopup showPopupTipWithOffset(Activity ctx, View anchor, String text, boolean showArrow, int direction, int layoutId, int xOffset, int yOffset) {
        TipPopup pop = TipPopup.create(ctx, layoutId, showArrow, direction);
        try {
            pop.showAtPosition(anchor, text, xOffset, yOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pop;
    }

    /**
     * 关闭弹窗
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        try {
            // The null and isShowing checks make a repeat call, or a call for a dialog that never
            // showed, do nothing; any exception from dismiss is printed rather than thrown.
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
