// Stand-in: Minecraft's Permissions and PermissionSet.
package net.minecraft.server.permissions;

public record Permissions(boolean op) {
	public static final String COMMANDS_GAMEMASTER = "commands.gamemaster";

	/**
	 * Op grants every permission here.
	 */
	public boolean hasPermission(String permission) { return op; }
}
