package dev.torrerix.mixin;

import dev.torrerix.TorreRix;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Packs the inventory into a grave once death is certain, before vanilla drops it.
 */
@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
	@Inject(method = "die", at = @At("HEAD"))
	private void torrerix$createGrave(DamageSource source, CallbackInfo ci) {
		// At runtime this is the dying player; the cast through Object satisfies the compiler.
		TorreRix.createGrave((ServerPlayer) (Object) this);
	}
}
