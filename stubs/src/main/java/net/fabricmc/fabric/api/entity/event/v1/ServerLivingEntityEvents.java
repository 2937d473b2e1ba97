// Stand-in: Fabric API's ServerLivingEntityEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;

public final class ServerLivingEntityEvents {
	public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (entity, source, amount) -> listeners
			.stream().allMatch(l -> l.allowDeath(entity, source, amount)));

	public interface AllowDeath {
		boolean allowDeath(Object entity, Object damageSource, float amount);
	}
}
