/*
 * A looping sound that follows an entity; ProjectileControlClient starts one per active field and
 * can end it with finish.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.GeneratedMod;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public final class ProjectileControlSound extends AbstractTickableSoundInstance {
	private final Entity owner;

	public ProjectileControlSound(Entity owner) {
		super(GeneratedMod.PROJECTILE_CONTROL_SOUND.get(), SoundSource.PLAYERS, RandomSource.create());
		this.owner = owner;
		this.looping = true;
		this.delay = 0;
		this.volume = .65f;
		this.pitch = 1f;
		updatePosition();
	}

	public void finish() {
		stop();
	}

	private void updatePosition() {
		x = owner.getX();
		y = owner.getY();
		z = owner.getZ();
	}

	@Override
	public void tick() {
		// The sound also stops on its own once the entity is gone or its field is no longer
		// active.
		if (owner.isRemoved() || !ProjectileControlClient.active(owner.getId())) {
			stop();
			return;
		}
		updatePosition();
	}
}
