// Stand-in for Forge's net.minecraftforge.event.entity.player.AttackEntityEvent (a player melee-attacks an entity; cancel = no attack).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class AttackEntityEvent extends PlayerEvent {
    /**
     * target dropped; Forge offers getTarget().
     */
    public AttackEntityEvent(Player player, Entity target) {
        super(player);
    }
}
