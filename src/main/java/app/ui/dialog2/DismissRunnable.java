/*
 * Posted by TitleBarCancelListener; reaches the EditDialog through that listener's dialog field
 * and dismisses it, which also hides the keyboard.
 */
package app.ui.dialog2;

public class DismissRunnable implements Runnable {
     public final TitleBarCancelListener cancelListener;

     public DismissRunnable(TitleBarCancelListener cancelListener) {
          this.cancelListener = cancelListener;
     }

     @Override
     public void run() {
          this.cancelListener.dialog.dismiss();
     }
}
