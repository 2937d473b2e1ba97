// Stand-in: Minecraft's Display; implementing the accessors stands in for Mixin.
package net.minecraft.world.entity;

import dev.torrerix.mixin.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public abstract class Display extends Entity implements DisplayAccessor {
	protected Display(ServerLevel level) { super(level); }
	private void setBillboardConstraints(BillboardConstraints billboard) {} // drawn by clients
	public void torrerix$setBillboardConstraints(BillboardConstraints billboard) { setBillboardConstraints(billboard); }
	public enum BillboardConstraints { CENTER }

	public static class TextDisplay extends Display implements TextDisplayAccessor {
		private Component text = Component.literal("");

		/**
		 * The type argument is ignored here.
		 */
		public TextDisplay(String type, ServerLevel level) { super(level); }
		private void setText(Component text) { this.text = text; }
		public Component getText() { return text; }
		public void torrerix$setText(Component text) { setText(text); }
	}
}
