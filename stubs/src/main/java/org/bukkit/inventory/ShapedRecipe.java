/* Stand-in of the 1.14 game server API (see README): not the real one. */
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {

	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows = new String[0];
	private final Map<Character, Material> ingredients = new HashMap<Character, Material>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result.clone();
	}

	public ItemStack getResult() {
		return result.clone();
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
	}

	/** Whether the nine slots of the grid, row by row (null for empty), fit the shape exactly. */
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			int row = i / 3;
			int column = i % 3;
			char key = row < rows.length && column < rows[row].length() ? rows[row].charAt(column) : ' ';
			if (grid[i] != ingredients.get(key)) {
				return false;
			}
		}
		return true;
	}
}
