package com.SyneDor.layout;

import java.util.Comparator;

/**
 * Sorts blocks and inlines by LayoutState.compareZOrder, so smaller absolute zOrder draws first.
 */
class ZOrderComparator implements Comparator {
	final LayoutState owner;

	ZOrderComparator(LayoutState layoutstate) {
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
