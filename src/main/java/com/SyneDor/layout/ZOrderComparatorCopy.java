package com.SyneDor.layout;

import java.util.Comparator;

/**
 * Sorts inlines by LayoutState.compareZOrder, so smaller absolute zOrder draws first.
 */
class ZOrderComparatorCopy implements Comparator {
	final LayoutState owner;

	ZOrderComparatorCopy(LayoutState layoutstate) {
		owner = layoutstate;
	}

	@Override
	public int compare(Object obj, Object obj1) {
		return compareByZOrder((PlacedItem) obj, (PlacedItem) obj1);
	}

	public int compareByZOrder(PlacedItem placeditem, PlacedItem placeditem1) {
		return owner.compareZOrder(placeditem, placeditem1);
	}
}
