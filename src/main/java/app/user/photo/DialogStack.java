/*
 * Deprecated static holders for an Activity and a Dialog stack, both null initially.
 */
package app.user.photo;

import android.app.Activity;
import android.app.Dialog;

import java.util.Stack;

@Deprecated
public class DialogStack {
  public static Activity currentActivity;
  public static Stack<Dialog> dialogStack;
}
