// Stand-in for Bukkit's org.bukkit.inventory.Inventory: slots that hold stacks of up to 64.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private static final int MAX_STACK = 64;
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public ItemStack[] getContents() {
		return contents;
	}

	/**
	 * Fills the stacks of the same material, then the empty slots.
	 * @return what did not fit, keyed by the index of its argument
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> rest = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < contents.length && amount > 0; slot++) {
					if (pass == 1 && contents[slot] == null) contents[slot] = new ItemStack(items[i].getType(), 0);
					if (contents[slot] != null && contents[slot].getType() == items[i].getType()) {
						int n = Math.min(amount, MAX_STACK - contents[slot].getAmount());
						contents[slot].setAmount(contents[slot].getAmount() + n);
						amount -= n;
					}
				}
			}
			if (amount > 0) rest.put(i, new ItemStack(items[i].getType(), amount));
		}
		return rest;
	}
}
