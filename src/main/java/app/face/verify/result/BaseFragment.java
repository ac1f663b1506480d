/*
 * Abstract base for fragments that share one layout. onCreateView inflates a base layout holding a
 * title bar and a content container, keeps the inflater and then calls initContent so subclasses
 * can add their own views. Subclasses use addContentView to inflate a layout into the container,
 * and findView or findClickableView to look views up inside it. These helpers need onCreateView to
 * have run first, because contentLayout and inflater are set there.
 */
package app.face.verify.result;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webank.facelight.R;
import com.webank.facelight.ui.component.TitleBar;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public LinearLayout contentLayout;
    public TitleBar titleBar;
    public LayoutInflater inflater;

    @SuppressWarnings("unchecked")
    public <T> T findView(int id) {
        return (T) contentLayout.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findClickableView(int id) {
        // Registering this fragment as the click listener routes clicks to onClick, which
        // subclasses override when they need them.
        View v = contentLayout.findViewById(id);
        v.setOnClickListener(this);
        return (T) v;
    }

    public abstract void initContent();

    /**
     * 如不处理任何点击事件，则不需要手动实现该方法
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 添加主内容视图
     */
    public View addContentView(int id) {
        View v = inflater.inflate(id, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        contentLayout.addView(v);
        return contentLayout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.wbcf_base_fragment_layout, container, false);
        contentLayout = (LinearLayout) view.findViewById(R.id.wbcf_contain);
        titleBar = (TitleBar) findView(R.id.wbcf_title_bar);
        initContent();
        return view;
    }

    /**
     * 隐藏Title Bar
     */
    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }
}
