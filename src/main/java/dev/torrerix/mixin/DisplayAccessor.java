package dev.torrerix.mixin;

import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@code Display.setBillboardConstraints(BillboardConstraints)} for use from outside
 * the {@code Display} class.
 */
@Mixin(Display.class)
public interface DisplayAccessor {
    /**
     * Call this by casting a Display to this interface; the string must match the target method
     * name.
     */
    @Invoker("setBillboardConstraints")
    void torrerix$setBillboardConstraints(Display.BillboardConstraints billboardConstraints);
}
