/*
 * Serializable record for one subject channel: a boxed id, a name, a boxed orderId and selected
 * value, a background resource id, and private current and show-new flags. The constructors box
 * their int arguments and differ in whether the fifth argument is the current flag or the
 * background.
 */
package com.baidu.k12edu.subject.model;

import java.io.Serializable;

public class ChannelItem implements Serializable {

	private static final long serialVersionUID = -6465237897027410019L;

	public ChannelItem() {
	}

	/**
	 * Leaves background at 0 and the current flag false.
	 */
	public ChannelItem(int id, String name, int orderId, int selected) {
		this.id = Integer.valueOf(id);
		this.name = name;
		this.orderId = Integer.valueOf(orderId);
		this.selected = Integer.valueOf(selected);
		this.currentItem = false;
	}

	public ChannelItem(int id, String name, int orderId, int selected,
			boolean isCurrent) {

		this.id = Integer.valueOf(id);
		this.name = name;
		this.orderId = Integer.valueOf(orderId);
		this.selected = Integer.valueOf(selected);
		this.currentItem = isCurrent;
	}

	/**
	 * With an int fifth argument this overload is chosen over the boolean one; currentItem keeps
	 * its default false.
	 */
	public ChannelItem(int id, String name, int orderId, int selected,
			int background) {

		this.id = Integer.valueOf(id);
		this.name = name;
		this.orderId = Integer.valueOf(orderId);
		this.selected = Integer.valueOf(selected);
		this.background = background;
	}

	/**
	 * id
	 */
	public Integer id;
	public String name;
	/**
	 * Drawable resource id; ChannelStore fills it from R.drawable only for its ordered-mode
	 * defaults.
	 */
	public int background;
	public Integer orderId;
	/**
	 * ChannelStore stores 1 for a selected channel and 0 for an unselected one.
	 */
	public Integer selected;

	private boolean currentItem;
	private boolean showNew;

	public boolean isCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(boolean current) {
		this.currentItem = current;
	}

	public int getId() {
		return id;
	}

	public boolean isShowNew() {
		return showNew;
	}

	public void setShowNew(boolean isShowNew) {
		showNew = isShowNew;
	}

	public String getName() {
		return name;
	}

	public int getOrderId() {
		return orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setId(int id) {
		this.id = Integer.valueOf(id);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = Integer.valueOf(orderId);
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "ChannelItem [id=" + id + ", name=" + name + ", selected="
				+ selected + "]";
	}

}
