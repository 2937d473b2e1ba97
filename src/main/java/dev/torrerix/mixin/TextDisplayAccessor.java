package dev.torrerix.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code Display.TextDisplay.setText(Component)} for use from outside the
 * {@code TextDisplay} class.
 */
@Mixin(Display.TextDisplay.class)
public interface TextDisplayAccessor {
    /**
     * The torrerix$ prefix keeps this name from clashing with TextDisplay's own methods; the
     * string selects setText.
     */
    @Invoker("setText")
    void torrerix$setText(Component text);
}
