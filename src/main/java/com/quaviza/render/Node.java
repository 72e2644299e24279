package com.quaviza.render;

import com.quaviza.canvas.PageCanvas;

/**
 * 페이지에 그려지는 그래픽 요소의 기반 클래스. 프레임과 부모 노드를 가집니다.
 */
public abstract class Node {

	/**
	 * The frame starts as a new Placement, so subclasses may use it without a null check.
	 */
	public Placement frame = new Placement();

	/**
	 * parent is null for top-level nodes. Shape then keeps its own fill.
	 */
	protected Node parent = null;

	/**
	 * Draws this node.
	 */
	public abstract void drawTo(PageCanvas canvas);

	/**
	 * Determines the fill used for this node on the given page.
	 */
	public abstract Fill resolveFill(Page page);

}
