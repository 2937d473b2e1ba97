// Stand-in: Mixin's @Mixin.
package org.spongepowered.asm.mixin;

public @interface Mixin {
	Class<?> value();
}
