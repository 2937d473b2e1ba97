// Stand-in: Minecraft's ServerPlayer and authlib's GameProfile.
package net.minecraft.server.level;

import java.util.UUID;
import dev.torrerix.mixin.ServerPlayerMixin;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class ServerPlayer extends Entity {
	private final GameProfile profile;
	private final Inventory inventory = new Inventory();
	private boolean op, skipDropExperience;
	private int xp;

	public record GameProfile(UUID id, String name) {}

	public ServerPlayer(ServerLevel level, GameProfile profile) {
		super(level);
		this.profile = profile;
		setPos(0, 64, 0);
	}
	public UUID getUUID() { return profile.id(); }
	public GameProfile getGameProfile() { return profile; }
	public Inventory getInventory() { return inventory; }
	public float getYRot() { return 0; }
	/**
	 * Ground here is any non-replaceable block directly below, not Minecraft's collision flag.
	 */
	public boolean onGround() { return !level.getBlockState(blockPosition().offset(0, -1, 0)).canBeReplaced(); }
	public boolean isSpectator() { return false; }
	public void setOp(boolean op) { this.op = op; }
	public Permissions permissions() { return new Permissions(op); }
	public int getExperienceReward(ServerLevel level, Entity killer) { return xp; }
	public void skipDropExperience() { skipDropExperience = true; }
	public void giveExperiencePoints(int points) { xp += points; }
	public void sendSystemMessage(Component message) { System.out.println("[" + profile.name() + "] " + message.getString()); }

	/**
	 * Drops every slot where the player stands, prints rather than spawns orbs, and moves to 0 64
	 * 0 at once without a respawn.
	 */
	public void die() throws Exception {
		var inject = ServerPlayerMixin.class.getDeclaredMethods()[0]; // woven in at the head
		inject.setAccessible(true);
		inject.invoke(this, null, null);
		for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
			if (!inventory.getItem(slot).isEmpty()) Block.popResource(level, blockPosition(), inventory.getItem(slot));
			inventory.setItem(slot, ItemStack.EMPTY);
		}
		if (xp > 0 && !skipDropExperience) System.out.println(profile.name() + " drops " + xp + " XP as orbs");
		xp = 0;
		skipDropExperience = false;
		setPos(0, 64, 0);
	}
}
