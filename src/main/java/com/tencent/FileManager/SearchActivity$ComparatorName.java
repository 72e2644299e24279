/*
 * Orders search results so that names whose match starts earlier come first, and breaks ties on
 * match position by comparing the text from the match onward with a Chinese-locale Collator.
 */
package com.tencent.FileManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class SearchActivity$ComparatorName implements Comparator {
		final SearchActivity activity;
		private Comparator collator;
		public SearchActivity$ComparatorName(SearchActivity activity) {
			super();
			this.activity = activity;
			collator = Collator.getInstance(Locale.CHINA);
		}

		@Override
		public int compare(Object obj1, Object obj2) {
			DataManager$SearchResultSet s1 = (DataManager$SearchResultSet) obj1;
			DataManager$SearchResultSet s2 = (DataManager$SearchResultSet) obj2;
			if (s1.matchIndex > s2.matchIndex) {
				return 1;
			} else if (s1.matchIndex < s2.matchIndex) {
				return -1;
			} else {
				// matchIndex must lie within fileName's length, or substring throws
				// StringIndexOutOfBoundsException; the text before the match is ignored.
				String v1 = s1.fileName.substring(s1.matchIndex);
				String v2 = s2.fileName.substring(s2.matchIndex);
				return collator.compare(v1, v2);
			}
		}
	}
