/*
 * Holds the name of one dropdown menu entry, set once at construction.
 */
package com.privefen.home.model;

/**
 * 下拉菜单的一项
 */
public class Menu {
	private String name;

	public Menu(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
