package com.privefen.home.adapter;

import android.app.Activity;

import com.privefen.home.model.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each menu's name, one row per menu, through the framework's menu rows.
 */
public class MenuAdapter extends com.zenlanex.base.component.adapter.MenuAdapter {

	public MenuAdapter(Activity activity, List<Menu> menus) {
		super(activity, names(menus));
	}

	private static List<String> names(List<Menu> menus) {
		List<String> names = new ArrayList<String>();
		for (Menu menu : menus) {
			names.add(menu.getName());
		}
		return names;
	}
}
