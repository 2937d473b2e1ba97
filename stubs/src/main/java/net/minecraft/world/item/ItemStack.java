// Stand-in: Minecraft's ItemStack.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import java.util.*;

public class ItemStack {
	public static final ItemStack EMPTY = new ItemStack("minecraft:air", 0);
	/**
	 * Encodes a stack as the string "count id", unlike Minecraft's object with id and count
	 * fields, and drops all components.
	 */
	public static final Codec<ItemStack> CODEC = Codec.STRING.xmap(
			s -> new ItemStack(s.split(" ")[1], Integer.parseInt(s.split(" ")[0])), ItemStack::toString);
	private final String item;
	private int count;
	private final Map<String, Object> components = new HashMap<>();

	public ItemStack(String item) { this(item, 1); }
	public ItemStack(String item, int count) {
		this.item = item;
		this.count = count;
	}
	public boolean isEmpty() { return count <= 0 || item.equals("minecraft:air"); }
	public ItemStack copy() {
		var copy = new ItemStack(item, count);
		copy.components.putAll(components);
		return copy;
	}
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public boolean is(String item) { return this.item.equals(item); }
	public void set(String component, Object value) { components.put(component, value); }
	public Object get(String component) { return components.get(component); }
	public String toString() { return count + " " + item; }
}
