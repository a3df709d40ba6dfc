/*
 * Scene-graph node: a tree of children kept sorted by z, each with position, anchor, scale,
 * visibility and content size. onEnter and onExit spread the running state down the tree and hand
 * the node's timers to the shared Scheduler, while visit walks the tree inside GL matrix pushes,
 * drawing negative-z children before the node and the rest after. Actions and timers advance only
 * while isRunning_ is true, and cleanup drops both for the whole subtree.
 */
package com.dralerix.frame;

import com.dralerix.action.Action;
import com.dralerix.action.ActionManager;
import com.dralerix.types.CCPoint;
import com.dralerix.types.CCSize;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of every node: children in z order, then in the order added; a position in the parent's
 * coordinates (GL's, y up); scheduled methods and actions that run only while the node runs.
 */
public class CocosNode {
	/**
	 * Tag of a node added without one; getChild(-1) returns the first such child.
	 */
	private static final int kTagInvalid = -1;

	protected ArrayList<CocosNode> children_ = new ArrayList<CocosNode>();
	protected CocosNode parent_;
	/**
	 * Set by the parent's addChild; decides drawing order among siblings.
	 */
	private int zOrder_;
	private int tag_ = kTagInvalid;

	protected float positionX_, positionY_;
	protected float anchorPointX_, anchorPointY_;
	protected boolean relativeAnchorPoint_ = true;
	protected float contentWidth_, contentHeight_;
	protected float scale_ = 1f;
	protected boolean visible_ = true;
	private boolean isRunning_;

	/**
	 * Timers by method name, kept while the node is off stage so onEnter can hand them to the
	 * Scheduler again, in the order they were first scheduled.
	 */
	private LinkedHashMap<String, Timer> timers_ = new LinkedHashMap<String, Timer>();

	protected CocosNode() {
	}

	public void addChild(CocosNode child) {
		addChild(child, 0, child.tag_);
	}

	public void addChild(CocosNode child, int z) {
		addChild(child, z, child.tag_);
	}

	/**
	 * A child goes after the others of its z; on a running node it enters at once.
	 */
	public void addChild(CocosNode child, int z, int tag) {
		int i = 0;
		// Using <= places the child after every sibling of the same z: adding A then B at z 0
		// draws A, then B.
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		child.zOrder_ = z;
		child.tag_ = tag;
		child.parent_ = this;
		// On a node not yet running, the child enters later, with the parent's own onEnter.
		if (isRunning_)
			child.onEnter();
	}

	public CocosNode getChild(int tag) {
		for (CocosNode child : children_) {
			if (child.tag_ == tag)
				return child;
		}
		return null;
	}

	/**
	 * A node that is not a child here is left alone.
	 */
	public void removeChild(CocosNode child, boolean cleanup) {
		// remove returns false for a node that is not a child, so only a real child is detached.
		if (child != null && children_.remove(child))
			detachChild(child, cleanup);
	}

	public void removeAllChildren(boolean cleanup) {
		// Detaching walks a copy after the list is emptied, so changes made by a child's onExit or
		// cleanup cannot disturb the loop.
		ArrayList<CocosNode> old = new ArrayList<CocosNode>(children_);
		children_.clear();
		for (CocosNode child : old)
			detachChild(child, cleanup);
	}

	private void detachChild(CocosNode child, boolean cleanup) {
		// onExit only if running, matching the onEnter the child got when added or when this node
		// entered.
		if (isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.parent_ = null;
	}

	public void setPosition(float x, float y) {
		positionX_ = x;
		positionY_ = y;
	}

	public float getPositionX() {
		return positionX_;
	}

	public float getPositionY() {
		return positionY_;
	}

	/**
	 * Fractions of the content size: 0,0 the bottom-left corner, 0.5,0.5 the centre.
	 */
	public void setAnchorPoint(float x, float y) {
		anchorPointX_ = x;
		anchorPointY_ = y;
	}

	/**
	 * When false (Layer, Scene) the position places the bottom-left corner, not the anchor point.
	 */
	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint_ = relative;
	}

	public void setContentSize(float width, float height) {
		contentWidth_ = width;
		contentHeight_ = height;
	}

	public CCSize getContentSize() {
		// A new CCSize each call, so changing it leaves the node alone.
		return CCSize.make(contentWidth_, contentHeight_);
	}

	public void setScale(float scale) {
		scale_ = scale;
	}

	public float getScale() {
		return scale_;
	}

	/**
	 * A hidden node draws nothing, its children included.
	 */
	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	public boolean isRunning() {
		return isRunning_;
	}

	public void onEnter() {
		// Walks a copy because a child's onEnter may change the children.
		for (CocosNode child : new ArrayList<CocosNode>(children_))
			child.onEnter();
		for (Timer timer : timers_.values())
			Scheduler.sharedScheduler().schedule(timer);
		isRunning_ = true;
	}

	public void onExit() {
		// Timers are unscheduled but kept, so the next onEnter resumes them with their elapsed
		// time intact.
		for (Timer timer : timers_.values())
			Scheduler.sharedScheduler().unschedule(timer);
		isRunning_ = false;
		for (CocosNode child : new ArrayList<CocosNode>(children_))
			child.onExit();
	}

	/**
	 * Stops the actions and scheduled methods of this node and of its children.
	 */
	public void cleanup() {
		// Actions are removed without their stop being called.
		ActionManager.sharedManager().removeAllActions(this);
		for (Timer timer : timers_.values())
			Scheduler.sharedScheduler().unschedule(timer);
		timers_.clear();
		for (CocosNode child : children_)
			child.cleanup();
	}

	/**
	 * Calls the public method name(float dt) every interval seconds (0: every frame) while the
	 * node runs; scheduling the same name again replaces it.
	 */
	public void schedule(String name, float interval) {
		// Unscheduling first means one name never has two timers firing in a frame.
		unschedule(name);
		Timer timer = new Timer(this, name, interval);
		timers_.put(name, timer);
		if (isRunning_)
			Scheduler.sharedScheduler().schedule(timer);
	}

	public void unschedule(String name) {
		Timer timer = timers_.remove(name);
		if (timer != null)
			Scheduler.sharedScheduler().unschedule(timer);
	}

	public Action runAction(Action action) {
		// The action starts at once, even on a node not running; it is only stepped once the node
		// runs.
		ActionManager.sharedManager().addAction(action, this);
		return action;
	}

	public void visit(GL10 gl) {
		// A hidden node skips the matrix push too, so neither its transform nor its children are
		// applied.
		if (!visible_)
			return;
		gl.glPushMatrix();
		transform(gl);
		int i = 0;
		// Children with negative z go beneath the node, z 0 and above over it; children at z -1,
		// 0, 2 draw as -1, the node, 0, 2.
		for (; i < children_.size() && children_.get(i).zOrder_ < 0; i++)
			children_.get(i).visit(gl);
		draw(gl);
		for (; i < children_.size(); i++)
			children_.get(i).visit(gl);
		gl.glPopMatrix();
	}

	/**
	 * Draws the node in its own coordinates, origin at its bottom-left corner.
	 */
	public void draw(GL10 gl) {
	}

	protected void transform(GL10 gl) {
		gl.glTranslatef(originX(), originY(), 0);
		// A scale of 1 would change nothing, so the multiply is skipped.
		if (scale_ != 1f)
			gl.glScalef(scale_, scale_, 1);
	}

	/**
	 * Where the node's bottom-left corner lies in its parent: scaling keeps the anchor point in
	 * place.
	 */
	private float originX() {
		float anchor = anchorPointX_ * contentWidth_;
		// E.g. width 100, anchor 0.5, position 240, scale 2: 240 - 2*50 gives 140, and the anchor
		// at 140 + 2*50 stays on 240; with relativeAnchorPoint_ false the unscaled 50 is added
		// back, giving 190.
		return positionX_ - scale_ * anchor + (relativeAnchorPoint_ ? 0 : anchor);
	}

	private float originY() {
		float anchor = anchorPointY_ * contentHeight_;
		return positionY_ - scale_ * anchor + (relativeAnchorPoint_ ? 0 : anchor);
	}

	/**
	 * A world point in this node's coordinates, origin at its bottom-left corner.
	 */
	public CCPoint convertToNodeSpace(float x, float y) {
		if (parent_ != null) {
			// Converts into the parent's coordinates first, recursively up to the root.
			CCPoint p = parent_.convertToNodeSpace(x, y);
			x = p.x;
			y = p.y;
		}
		// Undoes transform: subtract the origin, divide by the scale; origin 140, scale 2, x 200
		// gives 30.
		return CCPoint.ccp((x - originX()) / scale_, (y - originY()) / scale_);
	}
}
