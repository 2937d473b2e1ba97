// Stand-in: Minecraft's DamageSource.
package net.minecraft.world.damagesource;

public class DamageSource {}
