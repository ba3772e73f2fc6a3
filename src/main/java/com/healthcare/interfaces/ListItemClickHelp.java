/*
 * Three overloads let one listener receive clicks as a position, as an id pair, or as a name.
 */
package com.healthcare.interfaces;

/**
 * 列表条目点击回调：适配器在条目被点击时回调所在界面
 */
public interface ListItemClickHelp {

	void ListItemClick(int item, int position);

	void ListItemClick(String FirstId, int SecondId);

	void ListItemClick(String name);
}
