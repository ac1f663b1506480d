/*
 * Vertical index strip that draws a column of letters, circles the one under the finger, and
 * reports letter changes to a listener while showing a floating overlay with that letter. Sizes
 * are fixed at construction: text metrics and padding give a row height and width, and total
 * height is rows times row height, so the view stays GONE with zero height until setData supplies
 * content. setData puts the letters from a resource array ahead of the caller's list, recomputes
 * height, shows the view and posts a SidebarScrollTask, which is also posted on attach. Touch
 * handling maps the y coordinate to a row by integer division and updates selectedIndex, which
 * onDraw reads; release clears it.
 */
package com.wellara.gaia.rmbasecomponent.view.pysidebar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellara.gaia.rmbasecomponent.R;

import androidx.annotation.NonNull;

import app.sidebar.SidebarDialog;
import app.sidebar.SidebarScrollTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：字母列表SideBar
 */
public class PYSideBar extends View {

    /**
     * Kept from the constructor because initAttributes reads styled attributes and builds the
     * overlay dialog from it.
     */
    public Context context;
    //上下左右内边距
    public float sideTextPadding;
    // 选中的位置
    public int selectedIndex = -1;

    /**
     * 普通字母画笔，选中字母画笔，选中字母背景画笔
     */
    public Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Shared by every row in onDraw; its color is set again for each row, so the selected
     * background never carries over to the next row.
     */
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 字母列表数据
    public List<String> data = new ArrayList<>();
    // 每个字母的高度
    public float itemHeight;

    /**
     * 字母列表高度，字体颜色，字体大小,选中字母颜色，dialog字体颜色，dialog字体大小
     */
    public int sideTextColor;
    public float sideTextSize;
    public float dialogTextSize;
    public int dialogTextColor;
    public int sideTextSelectColor;
    public float viewWidth;
    /**
     * Created once in initAttributes; touch handling moves and hides it, and detaching dismisses
     * it.
     */
    public SidebarDialog letterOverlay;
    public int selectTextBgColor;
    public LetterChangeListener listener;
    public Drawable sideBackground;
    /**
     * Resource letters placed ahead of the caller's items on every setData call.
     */
    public CharSequence[] defaultLetters;
    /**
     * 用来设置字体偏移
     */
    public float baselineOffset;

    /**
     * Row height times item count, reported as the measured height, so it is 0 until setData adds
     * items.
     */
    public float totalHeight;

    // 初始化的坐标
    public int location[] = new int[2];

    public PYSideBar(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public PYSideBar(Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public PYSideBar(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * attrs is null when called from the one-argument constructor. Each style attribute falls back
     * to a resource default. Example with ascent -20, descent 5 and padding 8: text height 25,
     * itemHeight 33, viewWidth 33 + 16 = 49.
     */
    private void initAttributes(@NonNull AttributeSet attrs) {
        Resources resources = getResources();
        int default_sideTextColor = resources.getColor(R.color.py_sidebar_text_color);
        int default_sideTextSelectColor = resources.getColor(R.color.py_sidebar_select_color);
        float default_sideTextSize = resources.getDimension(R.dimen.ps_side_bar_text_size);
        float default_sideTextPadding = resources.getDimension(R.dimen.ps_side_bar_text_padding);
        Drawable default_sideBackground = resources.getDrawable(R.color.py_sidebar_background);
        int default_dialogTextColor = resources.getColor(R.color.py_sidebar_dialog_color);
        float default_dialogTextSize = resources.getDimension(R.dimen.ps_side_bar_dialog_text_size);
        int default_selectTextBgColor = resources.getColor(R.color.py_sidebar_select_bg_color);

        defaultLetters = resources.getTextArray(R.array.py_side_bar_def_list2);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PYSideBar);
        sideTextColor = typedArray.getColor(R.styleable.PYSideBar_sideTextColor, default_sideTextColor);
        sideTextSelectColor = typedArray.getColor(R.styleable.PYSideBar_sideTextSelectColor, default_sideTextSelectColor);
        sideTextSize = typedArray.getDimension(R.styleable.PYSideBar_sideTextSize, default_sideTextSize);
        sideTextSelectColor = typedArray.getColor(R.styleable.PYSideBar_sideTextSelectColor, default_sideTextSelectColor);
        sideTextPadding = typedArray.getDimension(R.styleable.PYSideBar_sideTextPadding, default_sideTextPadding);
        selectTextBgColor = typedArray.getColor(R.styleable.PYSideBar_selectTextBgColor, default_selectTextBgColor);
        // getDrawable takes no default value, so the null check below supplies the resource
        // background.
        sideBackground = typedArray.getDrawable(R.styleable.PYSideBar_sideBackground);
        if (sideBackground == null) {
            sideBackground = default_sideBackground;
        }


        dialogTextColor = typedArray.getColor(R.styleable.PYSideBar_dialogTextColor, default_dialogTextColor);
        dialogTextSize = typedArray.getDimension(R.styleable.PYSideBar_dialogTextSize, default_dialogTextSize);

        normalPaint.setColor(sideTextColor);
        normalPaint.setTextSize(sideTextSize);
        normalPaint.setTypeface(Typeface.DEFAULT);

        selectedPaint.setColor(sideTextSelectColor);
        selectedPaint.setTextSize(sideTextSize);
        selectedPaint.setTypeface(Typeface.DEFAULT);
        selectedPaint.setFakeBoldText(true);

        // Example: ascent -20 and descent 5 give 25 / 2 - 5 = 7.5, so a baseline 7.5 below the row
        // center spans center - 12.5 to center + 12.5, putting the glyphs' middle on the center.
        baselineOffset = computeBaselineOffset(normalPaint);//计算绘制字母时的偏移量（确保文字垂直居中）


        float textHeight = measureTextHeight(normalPaint);//普通字母文字高度

        itemHeight = textHeight + sideTextPadding;//每个字母的高度

        viewWidth = itemHeight + sideTextPadding * 2;//PYSideBar的宽度

        updateTotalHeight();

        letterOverlay = new SidebarDialog(context);
        typedArray.recycle();
        // Hidden until setData provides content.
        setVisibility(GONE);
    }

    /**
     * 更新高度
     */
    private void updateTotalHeight() {
        // Must run after any change to data, since onMeasure reports totalHeight as the height.
        totalHeight = itemHeight * data.size();
    }

    // 测量单行文字的高度
    public float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size chosen by super, ignoring the measure specs, so layout params cannot
        // stretch or shrink the strip.
        setMeasuredDimension((int) viewWidth, (int) totalHeight);//设置宽度
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted to the message queue so it runs after attachment; setData posts the same task.
        postUpdate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes the overlay when the view leaves its window, since the dialog is owned by this
        // view.
        if (letterOverlay != null) {
            SidebarDialog sidebarDialog = letterOverlay;
            sidebarDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 绘制字母
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < data.size(); i++) {
            String txt = data.get(i);
            float xPos;//字母x坐标
            float yPos;//字母y坐标
            if (i == selectedIndex) {
                xPos = viewWidth / 2 - selectedPaint.measureText(txt) / 2;
                // Row i is centered at itemHeight / 2 + i * itemHeight; with itemHeight 33, row 2
                // centers at 82.5 and, with an offset of 7.5, its baseline sits at 90.
                yPos = (itemHeight / 2 + i * itemHeight) + baselineOffset;
                //画字母背景
                circlePaint.setColor(selectTextBgColor);
                // Radius is half the row height, so the highlight spans the row's height but is
                // narrower than the view whenever padding is positive.
                canvas.drawCircle(viewWidth / 2, itemHeight / 2 + i * itemHeight, itemHeight / 2, circlePaint);
                canvas.drawText(txt, xPos, yPos, selectedPaint);
            } else {
                xPos = viewWidth / 2 - normalPaint.measureText(txt) / 2;
                yPos = (itemHeight / 2 + i * itemHeight) + baselineOffset;

                // 未选中时背景透明
                circlePaint.setColor(0);
                // Color 0 is fully transparent, so this circle draws nothing visible.
                canvas.drawCircle(viewWidth / 2, itemHeight / 2 + i * itemHeight, itemHeight / 2, circlePaint);

                canvas.drawText(txt, xPos, yPos, normalPaint);
            }
        }
    }

    /**
     * 设置SideBar要显示的数据
     */
    public void setData(@NonNull ArrayList<String> dataList) {
        // Null or empty input returns early, keeping the previous letters and visibility.
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // Replaces rather than appends: the list becomes the resource letters followed by
        // dataList.
        data.clear();
        for (CharSequence letter : defaultLetters) {
            data.add(letter.toString());
        }
        data.addAll(dataList);
        updateTotalHeight();
        setVisibility(VISIBLE);
        invalidate();
        postUpdate();
    }

    private void postUpdate() {
        post(new SidebarScrollTask(this));
    }

    public static int[] getLocation(PYSideBar view) {
        // Returns the field's array itself, so writes by the caller change the coordinates the
        // overlay uses.
        return view.location;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelected = selectedIndex;
        final PYSideBar.LetterChangeListener listener = PYSideBar.this.listener;
        // 触摸点所在字母的索引
        final int currentSelected = (int) (y / itemHeight);
        if (action != MotionEvent.ACTION_UP) {
            // Only a change of row notifies the listener and moves the overlay, so sliding within
            // one row fires once.
            if (oldSelected != currentSelected) {
                if (currentSelected >= 0 && currentSelected < data.size()) {
                    if (listener != null) {
                        listener.onLetterChanged(data.get(currentSelected));
                    }

                    if (letterOverlay != null) {
                        SidebarDialog sidebarDialog = letterOverlay;
                        // Overlay y is the row center plus padding, shifted by location[1];
                        // location[0] is used as its x.
                        float yPos = itemHeight / 2 + currentSelected * itemHeight + sideTextPadding;
                        sidebarDialog.showAt(location[0], (int) yPos + location[1], data.get(currentSelected));
                    }
                    selectedIndex = currentSelected;
                    invalidate();
                }
            }
        } else {
            // Release clears the highlight and hides the overlay without notifying the listener.
            selectedIndex = -1;
            invalidate();
            if (letterOverlay != null) {
                SidebarDialog sidebarDialog = letterOverlay;
                sidebarDialog.hide();
            }
        }
        // Returning true consumes every event, so the strip keeps receiving the whole gesture.
        return true;
    }

    //设置字母切换的监听事件
    public void setOnTouchingLetterChangedListener(PYSideBar.LetterChangeListener listener) {
        PYSideBar.this.listener = listener;
    }

    //字母切换后的回调接口
    public interface LetterChangeListener {
        /**
         * Receives the text of the newly touched row, which may be one of the resource letters at
         * the top.
         */
        void onLetterChanged(String letter);
    }

    private Float computeBaselineOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
    }

    /**
     * Returns the live list that onDraw reads, not a copy.
     */
    public List<String> getData() {
        return data;
    }
}
