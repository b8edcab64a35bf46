/*
 * Applies the config lists to game events. Outside "allowed_worlds", a player's drop is cancelled
 * unless its material is in "allowed", and anything that dies drops nothing.
 */
package com.gmail.panzeri333.nodropintemple;

import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class NoDropListener implements Listener{

	public NoDropInTemple plugin = null;
	
	public NoDropListener(NoDropInTemple plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void onDrop(PlayerDropItemEvent evt){
		if(plugin.getConfig().getStringList("allowed_worlds").contains(evt.getPlayer().getWorld().getName())){
			// Setting false clears any cancel already set on the event.
			evt.setCancelled(false);
		}
		else{
			boolean cancel = ! plugin.getConfig().getStringList("allowed").contains(evt.getItemDrop().getItemStack().getType().toString());
			evt.setCancelled(cancel);
		}
	}
	
	@EventHandler
	public void onEntityDeath(EntityDeathEvent evt){
		Entity deadEntity = evt.getEntity();
		if(plugin.getConfig().getStringList("allowed_worlds").contains(deadEntity.getWorld().getName())){
			//Do nothing when the event is in one of the allowed worlds
		}
		else{
			// The item list is not checked here, so outside the allowed worlds every death drop is
			// removed.
			evt.getDrops().clear();
		}
	}
}
