/*
 * Builds an IngKeeBaseView subclass by reflection through its Context constructor, even a
 * non-public one. It then hands the view its ViewParam and calls onInit before returning it.
 */
package app.ui.view;

import android.content.Context;

import com.quavatro.ingkee.base.ui.suit.IngKeeBaseView;
import com.quavatro.ingkee.base.ui.suit.ViewParam;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ViewFactory {

	public static IngKeeBaseView createView(Context context, Class<?> cls, ViewParam p) {
		IngKeeBaseView view = null;
		try {
			// cls must declare a constructor taking exactly one Context. A failed reflective step
			// is only printed, and view stays null.
			Constructor<?> c = cls.getDeclaredConstructor(Context.class);
			c.setAccessible(true);
			view = (IngKeeBaseView) c.newInstance(context);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// The param is set before onInit runs.
		view.setViewParam(p);
		view.onInit();
		return view;
	}

}
