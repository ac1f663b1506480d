/*
 * Contract for objects that hold a settable reference to a parent IngKeeBaseView.
 */
package app.ui.view;

import com.quavatro.ingkee.base.ui.suit.IngKeeBaseView;

public interface ParentViewOwner {

	IngKeeBaseView getParentView();
	void setParentView(IngKeeBaseView parentView);

}
