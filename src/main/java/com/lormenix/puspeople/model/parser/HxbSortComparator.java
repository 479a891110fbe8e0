/*
 * Sorts HxbPublish items with the newest publish date first; a pair where either date is null
 * compares as equal.
 */
package com.lormenix.puspeople.model.parser;

import com.lormenix.puspeople.model.bean.HxbPublish;

import java.util.Comparator;

/**
 * 按发布时间排序：新发布的在前，发布时间为空时视为相等
 */
public class HxbSortComparator implements Comparator {

	public HxbSortComparator() {

	}

	@Override
	public int compare(Object lhs, Object rhs) {

		int result = 0;
		HxbPublish temp1 = (HxbPublish) lhs;
		HxbPublish temp2 = (HxbPublish) rhs;

		if(null!=temp2.getPublishDate()&&null!=temp1.getPublishDate()){	
			long distance = temp2.getPublishDate().getTime()
					- temp1.getPublishDate().getTime();
			// Mapped to its sign because the long gap could overflow an int.
			result = distance > 0 ? 1 : distance < 0 ? -1 : 0;
		}
		return result;
	}
}
