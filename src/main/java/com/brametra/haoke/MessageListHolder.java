/*
 * Keeps one primary list, a running list that grows with each appended page, and the most recently
 * appended page, all set and read by the caller.
 */
package com.brametra.haoke;

import com.brametra.haoke.types.TagList;

/**
 * 存储消息列表
 */
final class MessageListHolder
{
	/**
	 * 窗口
	 */
	private MessageListActivity activity;
	/**
	 * 主列表
	 */
	private TagList primaryList;
	/**
	 * 累积的列表
	 */
	private TagList accumulatedList;
	/**
	 * 最后添加的列表
	 */
	private TagList lastAppended;

	MessageListHolder(final MessageListActivity activity)
	{
		this.activity = activity;
		primaryList = null;
		accumulatedList = null;
		lastAppended = null;
	}

	public final TagList getPrimaryList()
	{
		return primaryList;
	}

	public final void setPrimaryList(final TagList list)
	{
		primaryList = list;
	}

	public final TagList getAccumulatedList()
	{
		return accumulatedList;
	}

	public final void appendList(final TagList list)
	{
		lastAppended = list;
		// The first appended list is kept by reference, and later appends addAll into it, so that
		// first list object is changed. For example, appending A with 3 items and then B with 2
		// leaves A holding 5 items, and lastAppended is B.
		if (accumulatedList == null)
		{
			accumulatedList = list;
		}
		else
		{
			accumulatedList.addAll(list);
		}
	}

	public final TagList getLastAppended()
	{
		return lastAppended;
	}
}
