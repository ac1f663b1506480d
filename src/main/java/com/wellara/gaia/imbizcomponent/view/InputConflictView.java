/*
 * Custom ConstraintLayout that watches global layout passes to tell whether the soft keyboard is
 * up, and adjusts the chat input bar to match. Child view ids come from XML attributes read during
 * construction, and the views are looked up once inflation finishes. On each layout pass the inner
 * listener compares the screen height with the bottom of the visible window frame. When the shown
 * state changes it records that state on the view, scrolls the message list to its last item, and
 * swaps the send button for the camera and photo buttons or back again.
 */
package com.wellara.gaia.imbizcomponent.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellara.gaia.imbizcomponent.R;

import app.core.common.storage.prefs.PreferenceUtils;
import app.audio.InputClickListener;

public class InputConflictView extends ConstraintLayout {
    /**
     * Preference key for the last measured keyboard height gap, written only when the keyboard is
     * detected as shown.
     */
    public static final String COLUMN_NAME = "column_name";

    public Context hostContext;

    public EditText editText;
    public MsgRecyclerView msgRecyclerView;
    public TextView sendButton;
    public ImageView cameraButton;
    public ImageView photoButton;

    /**
     * Each id is -1 when its XML attribute is absent; bindViews then leaves the matching view
     * field null.
     */
    public int editTextResId;
    public int listViewResId;
    public int cameraResId;
    public int photoResId;
    public int sendResId;

    public InputMethodManager inputMethodManager;
    public KeyboardLayoutListener keyboardListener;
    /**
     * Written only by the layout listener, through setKeyboardShown; it is the state that later
     * layout passes compare against.
     */
    public boolean keyboardShown = false;

    public InputConflictView(Context context) {
        super(context);
        this.hostContext = context;
        readAttributes(null);
    }

    public InputConflictView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
        readAttributes(attrs);
    }

    public InputConflictView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
        readAttributes(attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must run first, because bindListeners uses the editText it assigns.
        bindViews();
        bindListeners();
    }

    /**
     * 从代码中绑定xml属性
     */
    private void bindViews() {
        if (editTextResId != -1) {
            editText = findViewById(editTextResId);
        }
        if (listViewResId != -1) {
            msgRecyclerView = findViewById(listViewResId);
        }
        if (sendResId != -1) {
            sendButton = findViewById(sendResId);
        }
        if (photoResId != -1) {
            photoButton = findViewById(photoResId);
        }
        if (cameraResId != -1) {
            cameraButton = findViewById(cameraResId);
        }
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        editText.setOnClickListener(new InputClickListener(this));
    }

    private void readAttributes(AttributeSet attributeSet) {
        ViewTreeObserver observer = getViewTreeObserver();
        // Registered during construction, before the child views are bound, so any layout pass
        // that dispatches a state assumes the edit text, list and buttons are already present.
        observer.addOnGlobalLayoutListener(new KeyboardLayoutListener());

        inputMethodManager = (InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.InputConflictView);
        editTextResId = typedArray.getResourceId(R.styleable.InputConflictView_editText, -1);
        listViewResId = typedArray.getResourceId(R.styleable.InputConflictView_listView, -1);
        cameraResId = typedArray.getResourceId(R.styleable.InputConflictView_imgCamera, -1);
        photoResId = typedArray.getResourceId(R.styleable.InputConflictView_imgPhoto, -1);
        sendResId = typedArray.getResourceId(R.styleable.InputConflictView_sendBtn, -1);
        typedArray.recycle();
    }

    /**
     * value is the height gap from the layout listener. For example, a 2000 px screen with a
     * visible bottom at 1200 gives 800, and 800 is stored under COLUMN_NAME.
     */
    private void updateKeyboardState(boolean show, int value) {
        if (show) {
            editText.requestFocus();
            // Keeps the newest message in view as the keyboard takes space; the hide branch
            // scrolls the same way.
            msgRecyclerView.scrollToPosition(msgRecyclerView.getAdapter().getItemCount() - 1);
            showSendButton();
            PreferenceUtils.putInt(hostContext, COLUMN_NAME, value);
        } else {
            msgRecyclerView.scrollToPosition(msgRecyclerView.getAdapter().getItemCount() - 1);
            editText.clearFocus();
            showMediaButtons();
        }
    }

    private void showSendButton() {
        cameraButton.setVisibility(GONE);
        photoButton.setVisibility(GONE);
        sendButton.setVisibility(VISIBLE);
    }

    private void showMediaButtons() {
        cameraButton.setVisibility(VISIBLE);
        photoButton.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
    }

    public void hideKeyboard() {
        ((InputMethodManager) hostContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
    }

    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public int screenHeight = 0;
        public Rect visibleFrame;
        // The first pass dispatches the starting state; later passes only a change.
        public boolean dispatched;

        public KeyboardLayoutListener() {
            visibleFrame = new Rect();
        }

        @Override
        public void onGlobalLayout() {
            getWindowVisibleDisplayFrame(visibleFrame);
            int screenHeightTemp = getScreenHeight();
            // A positive gap is the space below the visible frame, which is mostly taken by the
            // keyboard.
            int heightDiff = screenHeightTemp - visibleFrame.bottom;

            boolean show = false;

            //超过一定高度则代表存在软键盘
            if (Math.abs(heightDiff) > screenHeightTemp / 5) {
                show = true;
            }

            // The first pass always dispatches so that the buttons start in the correct state.
            // After that, only a change of state dispatches, so repeated layouts do not scroll the
            // list again.
            if (!dispatched || show != isKeyboardShown(InputConflictView.this)) {
                dispatched = true;
                setKeyboardShown(InputConflictView.this, show);
                dispatchKeyboardState(InputConflictView.this, isKeyboardShown(InputConflictView.this), heightDiff);
            }
        }

        private int getScreenHeight() {
            // The height is measured once and cached. Zero means not yet measured, so a display
            // that reports 0 is queried again on each call.
            if (screenHeight > 0) {
                return screenHeight;
            }

            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            screenHeight = windowManager.getDefaultDisplay().getHeight();
            return screenHeight;
        }
    }

    //setter and getters
    public static boolean isKeyboardShown(InputConflictView view) {
        return view.keyboardShown;
    }

    public static boolean setKeyboardShown(InputConflictView view, boolean keyboardShown) {
        view.keyboardShown = keyboardShown;
        return keyboardShown;
    }

    public static void dispatchKeyboardState(InputConflictView view, boolean show, int value) {
        view.updateKeyboardState(show, value);
    }

    public static Context getHostContext(InputConflictView view) {
        return view.hostContext;
    }

    public static EditText getEditText(InputConflictView view) {
        return view.editText;
    }
}
