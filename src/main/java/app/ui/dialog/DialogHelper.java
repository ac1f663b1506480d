/*
 * Static factories that build, configure and mostly show dialogs and anchored tip popups. Each
 * Context-based helper except the EditDialog ones first returns, or returns null, on a null
 * context. It then creates a fresh dialog, applies texts, styling, cancel rules and a listener,
 * and calls show inside a try that only prints failures. Helpers that return a Dialog hand it back
 * even when show threw, and createTwoButtonDialog never shows at all. Popup helpers create a
 * TipPopup, place it against an anchor view and return it. The only shared state is the static
 * backKeyListener.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.quavatro.ingkee.base.ui.R;

import app.ui.dialog2.EditDialog;
import app.ui.dialog2.TipDialog;
import app.ui.dialog2.TwoButtonDialog2;
import app.ui.effect.TipPopup;

public class DialogHelper {

	/**
	 * Extends TipDialog to reach its inherited confirmButton and contentView, so showStyledConfirm
	 * can recolor the confirm text and set the content gravity; the static apply methods forward
	 * to the private setters.
	 */
	private static class StyledConfirmDialog extends TipDialog {

		/**
		 * The listener argument is never stored or used and only selects this overload, which
		 * delegates to the one-argument constructor; showStyledConfirm passes null for it.
		 */
		public StyledConfirmDialog(Context context, ConsumeBackKeyListener unused) {
			this(context);
		}

		public static void applyTextColor(StyledConfirmDialog dialog, int color) {
			dialog.setTextColor(color);
		}

		public static void applyGravity(StyledConfirmDialog dialog, int gravity) {
			dialog.setGravity2(gravity);
		}

		public StyledConfirmDialog(Context context) {
			super(context);
		}

		private void setTextColor(int color) {
			confirmButton.setTextColor(color);
		}

		private void setGravity2(int gravity) {
			contentView.setGravity(gravity);
		}
	}

	/**
	 * Texts are set first, then the confirm color and content gravity through the nested static
	 * helpers, then the listener, and show comes last.
	 */
	public static void showStyledConfirm(Context context, String title, int gravity, String content, String text, int color, TipDialog.OnTipConfirmListener listener) {
		/*Show a confirm dialog with custom style.*/
		if (context == null) {
			return;
		}

		StyledConfirmDialog dialog = new StyledConfirmDialog(context, null);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setConfirmText(text);
		DialogHelper.StyledConfirmDialog.applyTextColor(dialog, color);
		DialogHelper.StyledConfirmDialog.applyGravity(dialog, gravity);
		dialog.setOnConfirmListener(listener);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This always allows cancel on outside touch and uses the alternate (overlay window) style.
	 */
	public static void showTwoButtonDialog(Context context, String title, String content, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		DialogHelper.showAlternateTwoButtonDialog(context, title, content, true, leftText, rightText, listener);
	}

	public static TwoButtonDialog showCustomDialog(Context context, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		// The cast always holds because showUntitledDialog only builds a TwoButtonDialog; for a
		// null context it returns null, and casting null yields null.
		return (TwoButtonDialog) DialogHelper.showUntitledDialog(context, content, cancelText, confirmText, listener);
	}

	public static void showCustomDialogNonCancelable(Context context, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		// Only outside touches are turned off here; setCancelable is never called, so back-key
		// cancelling keeps the dialog's default.
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.hideTitle();
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setCanceledOnTouchOutside(false);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Returns the dialog even when show threw, so a non-null result does not prove it is on
	 * screen; null comes back only for a null context.
	 */
	public static TipDialog createSimpleCustomDialog(Context context, String content, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return null;
		}
		TipDialog dialog = new TipDialog(context);
		dialog.setContentText(content);
		dialog.setOnConfirmListener(listener);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Builds the same dialog as createSimpleCustomDialog, with title and confirm label left unset,
	 * but returns nothing to the caller.
	 */
	public static void createCustomDialogOneField(Context context, String content, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.setContentText(content);
		tipDialog.setOnConfirmListener(listener);
		try {
			tipDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Calls hideTitleAndLine instead of setting a title and takes a caller confirm label;
	 * showConfirmWithInt repeats these steps and adds a text color.
	 */
	public static void showTitledConfirm(Context context, String content, String confirmText, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.hideTitleAndLine();
		tipDialog.setContentText(content);
		tipDialog.setConfirmText(confirmText);
		tipDialog.setOnConfirmListener(listener);
		try {
			tipDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The only TipDialog helper that installs the shared backKeyListener, so key events reach
	 * ConsumeBackKeyListener; outside touches are also disabled.
	 */
	public static void createCustomDialogWithFields(Context context, String title, String content, String confirmText, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.setTitleText(title);
		tipDialog.setContentText(content);
		tipDialog.setConfirmText(confirmText);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setOnConfirmListener(listener);
		tipDialog.setOnKeyListener(DialogHelper.backKeyListener);
		try {
			tipDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * showGlobalTip reaches this with a resource title and a new GlobalTipListener.
	 */
	public static void showTipWithTitle(Context context, String title, String content, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.setTitleText(title);
		tipDialog.setContentText(content);
		tipDialog.setOnConfirmListener(listener);
		try {
			tipDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Same steps as createCustomDialogWithFields without the outside-touch setting and the key
	 * listener, so both stay at TipDialog defaults.
	 */
	public static void createCustomDialogThreeFields(Context context, String title, String content, String confirmText, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.setTitleText(title);
		tipDialog.setContentText(content);
		tipDialog.setConfirmText(confirmText);
		tipDialog.setOnConfirmListener(listener);
		try {
			tipDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * This builds the dialog but does not show it, so the caller must call show(). That makes it
	 * the only dialog2 TwoButtonDialog factory here that hands back an unshown dialog.
	 */
	public static Dialog createTwoButtonDialog(Context context, String title, String content, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setLeftText(leftText);
		dialog.setRightText(rightText);
		dialog.setOnBtnClickListener(listener);
		dialog.setCloseVisible(false);
		// Same settings as showCancelableTwoButtonDialog with cancelOnTouchOutside true, minus the
		// show call.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	public static void showAlternateTwoButtonDialog(Context context, String title, String content, boolean cancelOnTouchOutside, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		// The only helper that calls setOverlayWindowType, and it does so before any text is set;
		// the remaining steps match showCancelableTwoButtonDialog.
		dialog.setOverlayWindowType();
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setLeftText(leftText);
		dialog.setRightText(rightText);
		dialog.setOnBtnClickListener(listener);
		dialog.setCloseVisible(false);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * showCustomDialog delegates here and casts the returned Dialog back to TwoButtonDialog;
	 * showContentDialog repeats these steps without delegating.
	 */
	public static Dialog showUntitledDialog(Context context, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog dialog = new TwoButtonDialog(context);
		dialog.hideTitle();
		dialog.setContentText(content);
		dialog.setCancelText(cancelText);
		dialog.setConfirmText(confirmText);
		dialog.setOnBtnClickListener(listener);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return dialog;
	}

	public static void showConfirm(Context context, String title, String content) {
		if (context == null) {
			return;
		}
		// No confirm listener is registered on this dialog.
		TipDialog dialog = new TipDialog(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		// The confirm label is read from R.string.confirm, which needs the non-null context
		// checked above.
		dialog.setConfirmText(context.getResources().getString(R.string.confirm));
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike showTwoButtonDialog, this keeps the default dialog2 TwoButtonDialog style, with outside-touch
	 * cancel on.
	 */
	public static void showPlainTwoButtonDialog(Context context, String title, String content, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		DialogHelper.showCancelableTwoButtonDialog(context, title, content, true, leftText, rightText, listener);
	}

	/**
	 * Uses setTitle followed by setTitleBold(true); createTitledCustomDialog does the same but
	 * hides the content.
	 */
	public static Dialog showBoldTitleDialog(Context context, String title, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.setTitle(title);
		twoButtonDialog.setTitleBold(true);
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * Both setCanceledOnTouchOutside(false) and setCancelable(false) are applied, so under
	 * standard Dialog handling neither an outside touch nor the back key cancels it.
	 */
	public static void showNonCancelableConfirm(Context context, String content, String confirmText, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog dialog = new TipDialog(context);
		dialog.hideTitleAndLine();
		dialog.setContentText(content);
		dialog.setConfirmText(confirmText);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnConfirmListener(listener);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}


	/**
	 * Matches createCustomDialogWithFields without the back-key listener, so back-key handling
	 * stays at the TipDialog default.
	 */
	public static void showConfirmNoOutsideCancel(Context context, String title, String content, String confirmText, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}
		TipDialog tipDialog = new TipDialog(context);
		tipDialog.setTitleText(title);
		tipDialog.setContentText(content);
		tipDialog.setConfirmText(confirmText);
		tipDialog.setCanceledOnTouchOutside(false);
		tipDialog.setOnConfirmListener(listener);
		try {
			tipDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The null check must precede getResources; the title comes from R.string.global_tip, and each
	 * call builds a new GlobalTipListener from the same context.
	 */
	public static void showGlobalTip(Context context, String content) {
		if (context == null) {
			return;
		}
		showTipWithTitle(context, context.getResources().getString(R.string.global_tip), content, new GlobalTipListener(context));
	}

	/**
	 * Neither the activity nor the view is null-checked, and TipPopup.create runs outside the try,
	 * so only failures from showAbove are caught; the popup is returned either way.
	 */
	public static TipPopup showPopupTip(Activity activity, View view, String text, int gravity, boolean arrow, int duration)
	{
		final TipPopup pop =  TipPopup.create(activity, R.layout.popup_tip, arrow, duration);
		// The gravity argument is passed to setDuration, while the duration argument has already
		// gone to create.
		pop.setDuration(gravity);
		try {
			pop.showAbove(view, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * The caller supplies the layout id; placement uses showBelow, as in showPopupDown.
	 */
	public static TipPopup showPopupDownWithLayout(Activity activity, View anchor, String text, boolean arrow, int duration, int layoutId)
	{
		final TipPopup pop =  TipPopup.create(activity, layoutId, arrow, duration);
		try {
			pop.showBelow(anchor, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * Identical steps to showUntitledDialog; the dialog is returned even if show threw.
	 */
	public static Dialog showContentDialog(Context context, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.hideTitle();
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * Same as showContentDialog plus the caller's outside-touch flag; here the content is set
	 * before hideTitle.
	 */
	public static Dialog showOutsideCancelableDialog(Context context, String content, String cancelText, String confirmText, boolean cancelOnTouchOutside, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.setContentText(content);
		twoButtonDialog.hideTitle();
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setOnBtnClickListener(listener);
		twoButtonDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * No cancel or confirm text is set, so both buttons keep whatever labels TwoButtonDialog gives
	 * them.
	 */
	public static Dialog showContentOnlyDialog(Context context, String content, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.hideTitle();
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	public static Dialog showTitledTwoButtonDialog(Context context, String title, String content, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.setTitle(title);
		twoButtonDialog.setContentText(content);
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * hideContent is called before setTitle; button labels are not set.
	 */
	public static Dialog showTitleOnlyDialog(Context context, String title, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.hideContent();
		twoButtonDialog.setTitle(title);
		twoButtonDialog.setOnBtnClickListener(listener);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * showTitleOnlyDialog plus caller button labels and an outside-touch flag.
	 */
	public static Dialog showTitleOnlyChoiceDialog(Context context, String title, String cancelText, String confirmText, boolean cancelOnTouchOutside, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(context);
		twoButtonDialog.hideContent();
		twoButtonDialog.setTitle(title);
		twoButtonDialog.setCancelText(cancelText);
		twoButtonDialog.setConfirmText(confirmText);
		twoButtonDialog.setOnBtnClickListener(listener);
		twoButtonDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			twoButtonDialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return twoButtonDialog;
	}

	/**
	 * Uses TwoButtonDialog2 and its own OnTwoButtonClickListener type rather than either
	 * TwoButtonDialog class.
	 */
	public static void showOptionDialogFour(Context context, String title, String content, String cancelText, String confirmText, TwoButtonDialog2.OnTwoButtonClickListener listener) {
		if (context == null) {
			return;
		}
		TwoButtonDialog2 dialog = new TwoButtonDialog2(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setCancelText(cancelText);
		dialog.setConfirmText(confirmText);
		dialog.setOnBtnClickListener(listener);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Same as showOptionDialogFour without setting the cancel and confirm labels.
	 */
	public static void showOptionDialog(Context context, String title, String content, TwoButtonDialog2.OnTwoButtonClickListener listener) {
		if (context == null) {
			return;
		}
		TwoButtonDialog2 twoButtonDialog2 = new TwoButtonDialog2(context);
		twoButtonDialog2.setTitleText(title);
		twoButtonDialog2.setContentText(content);
		twoButtonDialog2.setOnBtnClickListener(listener);
		try {
			twoButtonDialog2.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * The close button and outside-touch settings keep the dialog2 TwoButtonDialog defaults here. The helpers
	 * around it set both explicitly.
	 */
	public static void showTwoButtonWithTexts(Context context, String title, String content, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		app.ui.dialog2.TwoButtonDialog actionDialog = new app.ui.dialog2.TwoButtonDialog(context);
		actionDialog.setTitleText(title);
		actionDialog.setContentText(content);
		actionDialog.setLeftText(leftText);
		actionDialog.setRightText(rightText);
		actionDialog.setOnBtnClickListener(listener);
		try {
			actionDialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Text colors are applied after their texts; showColoredTwoButtonDialog reaches this with
	 * cancelOnTouchOutside true.
	 */
	public static void showCancelableColoredDialog(Context context, String title, String content, boolean cancelOnTouchOutside, String leftText, String rightText, int leftColor, int rightColor, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setLeftText(leftText);
		dialog.setRightText(rightText);
		dialog.setLeftTextColor(leftColor);
		dialog.setRightTextColor(rightColor);
		dialog.setOnBtnClickListener(listener);
		dialog.setCloseVisible(false);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Each text size is set before its text. Both values go through the dialog2 TwoButtonDialog size setters
	 * unchanged.
	 */
	public static void showSizedTwoButtonDialog(Context context, float titleSize, float contentSize, String title, String content, boolean cancelOnTouchOutside, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		dialog.setTitleTextSize(titleSize);
		dialog.setTitleText(title);
		dialog.setContentTextSize(contentSize);
		dialog.setContentText(content);
		dialog.setLeftText(leftText);
		dialog.setRightText(rightText);
		dialog.setOnBtnClickListener(listener);
		dialog.setCloseVisible(false);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Back-key handling is given to ConsumeBackKeyListener, so what the back key does depends on
	 * that listener, not on setCancelable(true) alone.
	 */
	public static void showStyledTwoButtonDialog(Context context, String content, float contentSize, int contentColor, int leftColor, int rightColor, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}
		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		dialog.setCancelable(true);
		dialog.setCloseVisible(false);
		dialog.setContentText(content);
		// hideTitle follows setContentText, and no title text is ever set in this helper.
		dialog.hideTitle();
		dialog.setContentTextSize(contentSize);
		dialog.setContentTextColor(contentColor);
		dialog.setLeftText(leftText);
		dialog.setLeftTextColor(leftColor);
		dialog.setRightText(rightText);
		dialog.setRightTextColor(rightColor);
		dialog.setOnBtnClickListener(listener);
		dialog.setCanceledOnTouchOutside(true);
		// A new ConsumeBackKeyListener is created for each dialog instead of reusing the shared
		// backKeyListener.
		dialog.setOnKeyListener(new ConsumeBackKeyListener());
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void showColoredTwoButtonDialog(Context context, String title, String content, String leftText, String rightText, int leftColor, int rightColor, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		// The color ints pass through unchanged to setLeftTextColor and setRightTextColor.
		showCancelableColoredDialog(context, title, content, true, leftText, rightText, leftColor, rightColor, listener);
	}

	/**
	 * Shows the dialog before returning it, unlike createTwoButtonDialog; the title is bold, the
	 * content hidden, and outside-touch is left at its default.
	 */
	public static Dialog createTitledCustomDialog(Context context, String title, String cancelText, String confirmText, TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return null;
		}
		TwoButtonDialog dialog = new TwoButtonDialog(context);
		dialog.setTitle(title);
		dialog.setTitleBold(true);
		dialog.hideContent();
		dialog.setCancelText(cancelText);
		dialog.setConfirmText(confirmText);
		dialog.setOnBtnClickListener(listener);
		try {
			dialog.show();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
		return dialog;
	}

	/**
	 * Same as showPopupTipLight except that the layout comes from the caller.
	 */
	public static TipPopup showPopupWithLayout(Activity activity, int layout, View anchor, String text, boolean arrow, int duration) {
		final TipPopup pop =  TipPopup.create(activity, layout, arrow, duration);
		try {
			pop.showAbove(anchor, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * Fixed R.layout.popup_down_tip layout placed with showBelow; showDownPopupTip uses the same
	 * layout with showAbove and a setDuration call.
	 */
	public static TipPopup showPopupDown(Activity activity, View view, String text, boolean arrow, int duration) {
		final TipPopup pop =  TipPopup.create(activity, R.layout.popup_down_tip, arrow, duration);
		try {
			pop.showBelow(view, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * Same layout and showAbove placement as showPopupTip, without the setDuration call.
	 */
	public static TipPopup showPopupTipLight(Activity activity, View anchor, String text, boolean arrow, int duration) {
		final TipPopup pop =  TipPopup.create(activity, R.layout.popup_tip, arrow, duration);
		try {
			pop.showAbove(anchor, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * There is no null check or try here, so a null context or a failing show reaches the caller;
	 * max length and min lines are set before the initial text.
	 */
	public static void showEditDialogSimple(Context context, String title, int maxLength, String text, String tipText, int minLines, EditDialog.OnEditConfirmListener listener) {
		EditDialog editDialog = new EditDialog(context);
		editDialog.setTitleText(title);
		editDialog.setMaxLength(maxLength);
		editDialog.setMinLines(minLines);
		editDialog.setText(text);
		editDialog.setTipText(tipText);
		editDialog.setOnEditListener(listener);
		editDialog.show();
	}

	/**
	 * Same steps as showEditDialogSimple plus applyCommentStyle, applied after the listener and
	 * just before show.
	 */
	public static void showEditDialog(Context context, String title, int maxLength, String text, String tipText, int minLines, EditDialog.OnEditConfirmListener listener) {
		EditDialog editDialog = new EditDialog(context);
		editDialog.setTitleText(title);
		editDialog.setMaxLength(maxLength);
		editDialog.setMinLines(minLines);
		editDialog.setText(text);
		editDialog.setTipText(tipText);
		editDialog.setOnEditListener(listener);
		editDialog.applyCommentStyle();
		editDialog.show();
	}

	/**
	 * Adds setCounterVisible after setMaxLength; setCancelable is not called, so cancelling
	 * follows the EditDialog default.
	 */
	public static void showEditDialogCancelable(Context context, String title, int maxLength, String text, String tipText, int minLines, boolean counterVisible, EditDialog.OnEditConfirmListener listener) {
		EditDialog editDialog = new EditDialog(context);
		editDialog.setTitleText(title);
		editDialog.setMaxLength(maxLength);
		editDialog.setCounterVisible(counterVisible);
		editDialog.setMinLines(minLines);
		editDialog.setText(text);
		editDialog.setTipText(tipText);
		editDialog.setOnEditListener(listener);
		editDialog.show();
	}

	/**
	 * The color int goes straight to setConfirmTextColor; as in showTitledConfirm,
	 * hideTitleAndLine replaces a title.
	 */
	public static void showConfirmWithInt(Context context, String content, String confirmText, int textColor, TipDialog.OnTipConfirmListener listener) {
		if (context == null) {
			return;
		}

		TipDialog dialog = new TipDialog(context);
		dialog.hideTitleAndLine();
		dialog.setContentText(content);
		dialog.setConfirmText(confirmText);
		dialog.setConfirmTextColor(textColor);
		dialog.setOnConfirmListener(listener);
		try {
			dialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The duration argument reaches only create; showBelowOffset receives the fixed value 3000
	 * together with the caller's offset.
	 */
	public static TipPopup showPopupWithDuration(Activity activity, View view, String text, boolean arrow, int duration, int layout, int offset) {
		final TipPopup pop =  TipPopup.create(activity, layout, arrow, duration);
		try {
			pop.showBelowOffset(view, text, 3000, offset);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * xOffset and yOffset pass unchanged to showAtPosition; the popup is returned even if showing
	 * failed.
	 */
	public static TipPopup showPopupAtPosition(Activity activity, View view, String text, boolean arrow, int duration, int layout, int xOffset, int yOffset) {
		final TipPopup pop =  TipPopup.create(activity, layout, arrow, duration);
		try {
			pop.showAtPosition(view, text, xOffset, yOffset);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * The offset is given to createWithWidth at creation, not when the popup is shown. The
	 * gravity argument is passed to setDuration.
	 */
	public static TipPopup showPopupWithLayoutId(Activity activity, View view, String text, int gravity, boolean arrow, int duration, int offset) {
		final TipPopup tipPopup = TipPopup.createWithWidth(activity, R.layout.popup_tip, arrow, duration, offset);
		tipPopup.setDuration(gravity);
		try {
			tipPopup.showAbove(view, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return tipPopup;
	}

	/**
	 * Uses the down-tip layout but places it with showAbove, and passes gravity to setDuration as
	 * showPopupTip does.
	 */
	public static TipPopup showDownPopupTip(Activity activity, View anchor, String text, int gravity, boolean arrow, int duration)
	{
		final TipPopup pop =  TipPopup.create(activity, R.layout.popup_down_tip, arrow, duration);
		pop.setDuration(gravity);
		try {
			pop.showAbove(anchor, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * Gravity is given to createWithDuration at construction, not set afterwards.
	 */
	public static TipPopup showPopupDownLayout(Activity activity, View anchor, String text, int gravity, boolean arrow, int duration)
	{
		final TipPopup pop =  TipPopup.createWithDuration(activity, gravity, R.layout.popup_down_tip, arrow, duration);
		try {
			pop.showBelow(anchor, text);
		} catch(Exception e) {
			e.printStackTrace();
		}
		return pop;
	}

	/**
	 * This is the shared body for showPlainTwoButtonDialog. The default dialog2 TwoButtonDialog style is used
	 * and the close button is hidden.
	 */
	public static void showCancelableTwoButtonDialog(Context context, String title, String content, boolean cancelOnTouchOutside, String leftText, String rightText, app.ui.dialog2.TwoButtonDialog.TwoButtonListener listener) {
		if (context == null) {
			return;
		}

		app.ui.dialog2.TwoButtonDialog dialog = new app.ui.dialog2.TwoButtonDialog(context);
		dialog.setTitleText(title);
		dialog.setContentText(content);
		dialog.setLeftText(leftText);
		dialog.setRightText(rightText);
		dialog.setOnBtnClickListener(listener);
		dialog.setCloseVisible(false);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		try {
			dialog.show();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}

	/**
	 * One instance is shared by every dialog that createCustomDialogWithFields builds;
	 * showStyledTwoButtonDialog creates its own ConsumeBackKeyListener instead.
	 */
	public static final DialogInterface.OnKeyListener backKeyListener = new ConsumeBackKeyListener();

	/**
	 * Only content is set, with no title, confirm label or listener, so all three stay at
	 * TipDialog defaults.
	 */
	public static void showMessage(Context context, String content) {
		if (context == null) {
			return;
		}

		TipDialog dialog = new TipDialog(context);
		dialog.setContentText(content);
		try {
			dialog.show();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing for a null dialog or one that is not showing; an exception from dismiss is
	 * printed, not rethrown.
	 */
	public static void dismissDialog(Dialog dialog) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
