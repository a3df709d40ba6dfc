/*
 * Turns raw touches into button presses for a set of MenuItem children. The menu joins the shared
 * TouchDispatcher in onEnter at its stored priority and leaves it in onExit. touchesBegan picks
 * the first visible item under the finger and claims the touch, and touchesMoved toggles that
 * item's pressed look as the finger leaves it and comes back. touchesEnded and touchesCancelled
 * release the item, and only touchesEnded over the item calls activate. selectedItem_ is the one
 * piece of state the four handlers share.
 */
package com.dralerix.ui;

import android.view.MotionEvent;

import com.dralerix.events.TouchDispatcher;
import com.dralerix.frame.CocosNode;
import com.dralerix.frame.Director;
import com.dralerix.frame.Layer;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCRect;
import com.dralerix.types.CCSize;

/**
 * Holds MenuItems and hands them taps: an item is pressed while the finger is on it and activated
 * when the finger is lifted there. Registers for touches while running.
 */
public class Menu extends Layer {
	/**
	 * Gap in points between stacked items in alignItemsVertically.
	 */
	private static final float kDefaultPadding = 5;

	/**
	 * Kept so that onEnter registers at the last priority asked for, even one set before the menu
	 * ran; it defaults to 0.
	 */
	private int priority_;
	// the item the finger went down on, null when not tracking
	private MenuItem selectedItem_;

	public static Menu menu(MenuItem... items) {
		return new Menu(items);
	}

	protected Menu(MenuItem... items) {
		for (MenuItem item : items)
			addChild(item);
	}

	/**
	 * Stacks the items top to bottom, centred on the menu's origin.
	 */
	public void alignItemsVertically() {
		// Starts one gap short, since n items have n - 1 gaps: heights 20 and 30 at scale 1 give
		// -5 + 25 + 35 = 55.
		float height = -kDefaultPadding;
		for (CocosNode item : children_)
			height += item.getContentSize().height * item.getScale() + kDefaultPadding;

		float y = height / 2;
		for (CocosNode item : children_) {
			float h = item.getContentSize().height * item.getScale();
			// With that total of 55, y starts at 27.5, so the first item goes to 27.5 - 10 = 17.5.
			// y then drops to 2.5, and the second item goes to 2.5 - 15 = -12.5, so the column
			// spans 27.5 down to -27.5.
			item.setPosition(0, y - h / 2);
			y -= h + kDefaultPadding;
		}
	}

	/**
	 * Lower numbers are asked first; a running menu registers again with the new priority.
	 */
	public void registerWithTouchDispatcher(int priority) {
		priority_ = priority;
		// Removing and adding again lets the dispatcher place the menu under its new priority; a
		// menu that is not running only stores the priority for onEnter.
		if (isRunning()) {
			TouchDispatcher.sharedDispatcher().removeDelegate(this);
			TouchDispatcher.sharedDispatcher().addDelegate(this, priority_);
		}
	}

	@Override
	public void onEnter() {
		TouchDispatcher.sharedDispatcher().addDelegate(this, priority_);
		super.onEnter();
	}

	@Override
	public void onExit() {
		TouchDispatcher.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}

	private CCPoint touchPoint(MotionEvent event) {
		return Director.sharedDirector().convertCoordinate(event.getX(), event.getY());
	}

	private boolean isOnItem(MenuItem item, CCPoint p) {
		CCPoint local = item.convertToNodeSpace(p.x, p.y);
		CCSize s = item.getContentSize();
		return CCRect.containsPoint(CCRect.make(0, 0, s.width, s.height), local);
	}

	@Override
	public boolean touchesBegan(MotionEvent event) {
		// A hidden menu declines the touch, so delegates after it in the dispatcher's order still
		// get it.
		if (!getVisible())
			return false;

		CCPoint p = touchPoint(event);
		// Children are tried in list order and the first hit wins; every child must be a MenuItem,
		// or the cast throws.
		for (CocosNode child : children_) {
			MenuItem item = (MenuItem) child;
			if (item.getVisible() && isOnItem(item, p)) {
				selectedItem_ = item;
				item.selected();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchesMoved(MotionEvent event) {
		if (selectedItem_ == null)
			return false;

		// The item stays tracked while the finger is off it, so coming back over it presses it
		// again.
		if (isOnItem(selectedItem_, touchPoint(event)))
			selectedItem_.selected();
		else
			selectedItem_.unselected();
		return true;
	}

	@Override
	public boolean touchesEnded(MotionEvent event) {
		if (selectedItem_ == null)
			return false;

		// Tracking is cleared and the item is unpressed before activate, so a callback that throws
		// still leaves the menu idle.
		MenuItem item = selectedItem_;
		selectedItem_ = null;
		item.unselected();
		if (isOnItem(item, touchPoint(event)))
			item.activate();
		return true;
	}

	@Override
	public boolean touchesCancelled(MotionEvent event) {
		if (selectedItem_ == null)
			return false;

		selectedItem_.unselected();
		selectedItem_ = null;
		return true;
	}
}
