/*
 * Builds string paths that locate a View in its hierarchy. getParentsUntilRoot stops below the
 * content root and feeds getXPathWithIndex. getAllParents walks to the top and feeds
 * getAbsoluteXPath. Both builders add one segment per parent, outermost first, then the view's own
 * segment and a resource-name part from getResourceIdPath. They finish by prefixing the context
 * class name.
 */
package app.image2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ViewTagReader {
  public static final String TAG = "XPathFinder";

  /**
   * Resource name of the view where getParentsUntilRoot stops; that view and everything above it
   * are left out of the list.
   */
  public static String rootResourceName = "android:id/content";

  public static List<ViewParent> getParentsUntilRoot(View view) {
    if (view == null) {
      return null;
    }
    List<ViewParent> viewParents = new ArrayList<>();
    ViewParent p = view.getParent();
    while (p != null) {
      if (p instanceof View) {
        View pView = (View) p;
        int id = pView.getId();
        if (id != View.NO_ID) {
          String resourceName = null;
          try {
            // A failed lookup leaves resourceName null, so this parent can't end the walk and is
            // added like any other.
            resourceName = pView.getResources().getResourceName(id);
          } catch (Throwable throwable) {
            throwable.printStackTrace();
          }
          if (rootResourceName.equals(resourceName)) {
            break;
          }
        }
      }
      // The list is ordered nearest parent first, and callers iterate it backwards to build paths
      // from the top down.
      viewParents.add(p);
      p = p.getParent();
    }
    return viewParents;
  }

  public static List<ViewParent> getAllParents(View view) {
    if (view == null) {
      return null;
    }
    List<ViewParent> viewParents = new ArrayList<>();
    ViewParent p = view.getParent();
    while (p != null) {
      viewParents.add(p);
      p = p.getParent();
    }
    return viewParents;
  }

  /**
   * 返回View的资源ID的路径，如果没有就返回空字符串.
   */
  public static String getResourceIdPath(View v) {
    String resourceIdPath = "";
    try {
      int id = v.getId();
      if (id != View.NO_ID) {

        // A name such as pkg:id/title becomes pkg:id^title. Any exception, including one from a
        // null view, leaves the empty string.
        resourceIdPath = v.getResources().getResourceName(id);

        if (!TextUtils.isEmpty(resourceIdPath)) {
          resourceIdPath = resourceIdPath.replace("/", "^");
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

    return resourceIdPath;
  }

  @SuppressWarnings("unused")
  public static String getXPathWithIndex(View view) {
    if (view == null) {
      return null;
    }

    // If the direct parent is already the root, the list is empty and no path is produced.
    List<ViewParent> parents = getParentsUntilRoot(view);
    if (parents == null || parents.isEmpty()) {
      return null;
    }

    StringBuilder xPath = new StringBuilder();

    //先把有直接索引的路径加进去，路径越深，优先级越高.
    int parent_index;
    // deepest ends up as the list position from the innermost AdapterView or RecyclerView level,
    // because each later level overwrites it. With no such container it stays -1.
    int deepest = -1;
    for (int i = parents.size() - 1; i >= 0; i--) {
      ViewParent parent = parents.get(i);
      ViewParent pXX = parent.getParent();
      parent_index = 0;
      if (pXX instanceof ViewGroup) {
        parent_index = ((ViewGroup) pXX).indexOfChild((View) parent);
      }

      // Children of list containers get no [index], because their position goes into deepest
      // instead. A parent whose own parent is not a ViewGroup gets [0].
      if (pXX instanceof AdapterView) {
        deepest = parent_index + ((AdapterView) pXX).getFirstVisiblePosition();
        xPath.append("/").append(parent.getClass().getSimpleName());
      } else if (pXX instanceof RecyclerView) {
        try {
          deepest = ((RecyclerView) pXX).getChildAdapterPosition((View) parent);
        } catch (Throwable t) {
          t.printStackTrace();
        }
        xPath.append("/").append(parent.getClass().getSimpleName());
      } else {
        xPath.append("/").append(parent.getClass().getSimpleName()).append("[").append(parent_index).append("]");
      }
    }

    //这是获取view自身的路径.
    ViewParent p = view.getParent();
    if (p instanceof ViewGroup) {
      int index = ((ViewGroup) p).indexOfChild(view);
      if (p instanceof AdapterView) {
        deepest = ((AdapterView) p).getFirstVisiblePosition() + index;
        xPath.append("/").append(view.getClass().getSimpleName());
      } else if (p instanceof RecyclerView) {
        try {
          deepest = ((RecyclerView) p).getChildAdapterPosition(view);
        } catch (Throwable t) {
          t.printStackTrace();
        }
        xPath.append("/").append(view.getClass().getSimpleName());
      } else {
        xPath.append("/").append(view.getClass().getSimpleName()).append("[").append(index).append("]");
      }
    } else {
      xPath.append("/").append(view.getClass().getSimpleName());
    }

    String contentDescription = null;
    xPath.append("|").append(contentDescription == null ? "-" : contentDescription);
    xPath.append("|").append(deepest);

    String resourceIdPath = getResourceIdPath(view);
    if (!TextUtils.isEmpty(resourceIdPath)) {
      xPath.append("@").append(resourceIdPath);
    } else {
      xPath.append("@").append("-");
    }
    // Example: a TextView with no id sits at sibling index 2 in a LinearLayout, and that
    // LinearLayout is child 0 of the content root. The result is the context class name followed
    // by /LinearLayout[0]/TextView[2]|-|-1@-.
    xPath.insert(0, "//" + view.getContext().getClass().getName());
    return xPath.toString();
  }


  /**
   * 通过一个view找到它所在的最终的绝对路径.
   * 顺序:
   * 1:先计算所有parent.
   * 2:将自身ID Path和所有parent的ID Path都加入.
   */
  public static String getAbsoluteXPath(View view) {
    if (view == null) {
      return null;
    }

    // Unlike the indexed variant, this walk goes to the very top, so every ancestor contributes a
    // segment.
    List<ViewParent> parents = getAllParents(view);
    if (parents == null || parents.isEmpty()) {
      return null;
    }

    StringBuilder xPath = new StringBuilder();

    //遍历所有的ViewParent，然后，组装它们的相对索引.
    for (int i = parents.size() - 1; i >= 0; i--) {
      ViewParent parent = parents.get(i);
      ViewParent pXX = parent.getParent();
      // A parent with no parent, or whose parent is not a ViewGroup, gets index 0.
      int parent_index = 0;
      if (pXX instanceof ViewGroup) {
        parent_index = ((ViewGroup) pXX).indexOfChild((View) parent);
      }

      //先获取resource id path
      String resourceIdPath = null;
      if (parent instanceof View) {
        resourceIdPath = getResourceIdPath((View) parent);
      }

      xPath.append("/").append(parent.getClass().getSimpleName()).append("[").append(parent_index).append("]");
      // Ancestor segments always carry -1 in the middle slot. The last slot is - when the ancestor
      // has no resource name or is not a View.
      xPath.append("|").append(-1);
      if (!TextUtils.isEmpty(resourceIdPath)) {
        xPath.append("|").append(resourceIdPath);
      } else {
        xPath.append("|").append("-");
      }
    }

    //最后，记录当前View的资源ID
    //这是获取view自身的路径.
    ViewParent p = view.getParent();
    if (p instanceof ViewGroup) {
      int index = ((ViewGroup) p).indexOfChild(view);
      xPath.append("/").append(view.getClass().getSimpleName()).append("[").append(index).append("]");
      // The view's own segment carries its raw numeric id, which is View.NO_ID when unset,
      // followed by its resource path or -.
      xPath.append("|").append(view.getId());
    } else {
      xPath.append("/").append(view.getClass().getSimpleName());
      xPath.append("|").append(view.getId());
    }

    Context context = view.getContext();

    String resourceIdPath = getResourceIdPath(view);
    if (!TextUtils.isEmpty(resourceIdPath)) {
      xPath.append("|").append(resourceIdPath);
    } else {
      xPath.append("|").append("-");
    }

    xPath.insert(0, "//" + context.getClass().getName());
    return xPath.toString();
  }
}
