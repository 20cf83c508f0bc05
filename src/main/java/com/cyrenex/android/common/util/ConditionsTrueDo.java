/*
 * Queues parameters while the flag is false and hands them to the listener once it is true,
 * flushing the queue in insertion order before any new item is passed on.
 */
package com.cyrenex.android.common.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 条件满足时分发参数，否则先缓存
 *
 * @param <Param>
 */
public class ConditionsTrueDo<Param> {
	/**
	 * Cap on queued items; once it is reached, each add drops the oldest item first. A cap of 0
	 * acts like 1, because nothing is removed from an empty list.
	 */
	int maxCounter = 1000;
	List<Param> mList;
	ConditionsTrueListener<Param> mListener;
	boolean mFlag; // 为true时直接分发参数
	
	public ConditionsTrueDo(ConditionsTrueListener<Param> mListener) {
		this(1000,mListener);
	}

	public ConditionsTrueDo(int maxCounter,
			ConditionsTrueListener<Param> mListener) {
		// A negative cap is ignored and 1000 stays.
		if (maxCounter >= 0)
			this.maxCounter = maxCounter;
		this.mListener = mListener;
		this.mList=Collections.synchronizedList(new LinkedList<Param>());
	}

	public ConditionsTrueDo(List<Param> mList,
			ConditionsTrueListener<Param> mListener) {
		if (mList == null)
			this.mList = Collections.synchronizedList(new ArrayList<Param>());
		else
			this.mList = mList;
		this.mListener = mListener;
	}

	public void setFlag(boolean mFlag) {
		this.mFlag = mFlag;
		if (mFlag)
			dispatchParam();
	}

	public void add(Param obj) {
		if (obj == null)
			return;
		if (mFlag) {
			if (mListener != null) {
				// The queue is flushed before obj so that earlier items reach the listener first.
				dispatchParam();
				mListener.getParam(obj);
			} else {
				if (mList.size() >= maxCounter && !mList.isEmpty())
					mList.remove(0);
				mList.add(obj);
			}

		} else {
			if (mList.size() >= maxCounter && !mList.isEmpty())
				mList.remove(0);
			mList.add(obj);
		}
	}

	private void dispatchParam() {
		if (mList.isEmpty() || mListener == null) {
			return;
		}
		// Iterating a synchronized list needs the list's own lock; each item is removed before its
		// callback, so it is delivered only once.
		synchronized (mList) {
			for (Iterator<Param> iterator = mList.iterator(); iterator.hasNext();) {
				Param item = iterator.next();
				iterator.remove();
				mListener.getParam(item);
			}
		}
	}
	
	public void clear(){
		mList.clear();
	}

	public interface ConditionsTrueListener<Param> {
		public void getParam(Param obj);
	}

}
